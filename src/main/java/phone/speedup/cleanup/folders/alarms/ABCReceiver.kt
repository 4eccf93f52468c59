package phone.speedup.cleanup.folders.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ABCReceiver : BroadcastReceiver() {

    companion object

    /**
     * Does nothing with the broadcast; every delivered intent is ignored.
     */
    override fun onReceive(context: Context, intnt: Intent) {
    }

}
