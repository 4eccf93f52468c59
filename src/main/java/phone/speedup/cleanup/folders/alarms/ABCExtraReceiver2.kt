package phone.speedup.cleanup.folders.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ABCExtraReceiver2 : BroadcastReceiver() {
    /**
     * Does nothing with the broadcast; every delivered intent is ignored.
     */
    override fun onReceive(context: Context, intnt: Intent) {
    }

    companion object
}
