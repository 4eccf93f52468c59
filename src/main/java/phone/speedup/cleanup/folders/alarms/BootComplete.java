package phone.speedup.cleanup.folders.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.text.StringsKt;

import phone.speedup.cleanup.main.TriggersService;

import kotlin.jvm.internal.Intrinsics;

public final class BootComplete extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Starts the service only for the boot broadcast and only when it is not already running,
        // so a repeated broadcast does not start a second copy.
        if (StringsKt.equals(intent.getAction(), "android.intent.action.BOOT_COMPLETED", false) && !TriggersService.companion.isRunning()) {
            // Any failure to start is ignored, so boot handling never crashes the receiver.
            try {
                // From API 26 a background start must go through startForegroundService.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(new Intent(context, TriggersService.class));
                } else {
                    context.startService(new Intent(context, TriggersService.class));
                }
            } catch (Exception unused) {
            }
        }
    }
}
