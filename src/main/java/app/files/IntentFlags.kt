/*
 * Supplies PendingIntent flags: immutable, and replacing the extras of a matching existing intent.
 */
package app.files

import android.app.PendingIntent

class IntentFlags {
    fun getIntentFlags(): Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
}
