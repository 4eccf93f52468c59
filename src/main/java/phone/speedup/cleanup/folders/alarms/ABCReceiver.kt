package phone.speedup.cleanup.folders.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import phone.speedup.cleanup.R

class ABCReceiver : BroadcastReceiver() {

    /**
     * Push 2: the "optimize" reminder, notification id 2, opened as rich push type 4.
     */
    override fun onReceive(context: Context, intent: Intent) {
        ClsAlarmReceiver.postPush(context, 2, 4, R.string.push_optimize_title, R.string.push_optimize_text)
    }

}
