package phone.speedup.cleanup.folders.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import phone.speedup.cleanup.R
import random.RandomProvider

class ABCExtraReceiver2 : BroadcastReceiver() {
    /**
     * Push 3, notification id 3: a random one of types 1 (internet), 2 (storage running out) and
     * 3 (not enough space).
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (RandomProvider.instance.nextInt(1, 4)) {
            1 -> ClsAlarmReceiver.postPush(context, 3, 1, R.string.push_internet_title, R.string.push_internet_text)
            2 -> ClsAlarmReceiver.postPush(context, 3, 2, R.string.push_runout_title, R.string.push_runout_text)
            else -> ClsAlarmReceiver.postPush(context, 3, 3, R.string.push_notenough_title, R.string.push_notenough_text)
        }
    }
}
