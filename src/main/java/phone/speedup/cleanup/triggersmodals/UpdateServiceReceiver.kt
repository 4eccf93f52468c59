/*
 * Accepts broadcasts without acting on them, because onReceive does nothing with the context or
 * intent it gets.
 */
package phone.speedup.cleanup.triggersmodals

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UpdateServiceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
    }

}
