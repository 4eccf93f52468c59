/*
 * Starts TriggersService after the device finishes booting, unless it already reports running, as
 * a foreground service on Android O and later and as a plain service before that, and ignores any
 * exception thrown while starting it.
 */
package phone.speedup.cleanup.folders.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import phone.speedup.cleanup.main.TriggersService;

public final class BootComplete extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && !TriggersService.Companion.isRunning()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, TriggersService.class));
                } else {
                    context.startService(new Intent(context, TriggersService.class));
                }
            } catch (Exception unused) {
            }
        }
    }
}
