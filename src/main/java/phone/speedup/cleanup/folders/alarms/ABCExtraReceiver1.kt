/*
 * Accepts a broadcast and returns at once without reading the context or the intent.
 */
package phone.speedup.cleanup.folders.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ABCExtraReceiver1 : BroadcastReceiver() {
    companion object {
        private const val CHANNEL_ID = "com.sampleauthor.notificationDemo.channelId1"
    }

    override fun onReceive(context: Context, intent: Intent) {
    }
}
