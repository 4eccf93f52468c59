package phone.speedup.cleanup.folders.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ClsAlarmReceiver : BroadcastReceiver() {
    /**
     * Does nothing with the broadcast; every delivered intent is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
    }

    companion object
}
