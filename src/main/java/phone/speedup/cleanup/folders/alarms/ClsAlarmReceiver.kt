/*
 * Turns an alarm broadcast into a tap-to-open reminder and shares the posting routine with the
 * other alarm receivers. onReceive posts id 1 as type 5. postPush makes sure the reminders channel
 * exists, builds an intent that opens MainActivity with the click action and push type as extras,
 * wraps it in a PendingIntent keyed by the notification id, and posts it. A later post with the
 * same id replaces the one shown.
 */
package phone.speedup.cleanup.folders.alarms

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.files.IntentFlags
import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity

class ClsAlarmReceiver : BroadcastReceiver() {
    /**
     * Push 1: the "optimize" reminder, notification id 1, opened as rich push type 5.
     */
    override fun onReceive(context: Context, intent: Intent) {
        postPush(context, 1, 5, R.string.push_optimize_title, R.string.push_optimize_text)
    }

    companion object {
        /**
         * Used both to create the channel and to build each notification, so the two must stay the
         * same string.
         */
        private const val CHANNEL_ID = "reminders"

        /** Posts a reminder whose tap opens MainActivity as "openRichPush" of the given type. */
        fun postPush(context: Context, id: Int, pushType: Int, title: Int, text: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT)
                context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
            }
            val open = Intent(context, MainActivity::class.java)
                .putExtra("clickActionPush", "openRichPush")
                .putExtra("pushType", pushType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Passing id as the request code gives each notification id its own PendingIntent,
            // because extras alone do not make two PendingIntents distinct.
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.circ_ok)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setContentIntent(PendingIntent.getActivity(context, id, open, IntentFlags().getIntentFlags()))
                .setAutoCancel(true)
                .build()
            try {
                NotificationManagerCompat.from(context).notify(id, notification)
            } catch (e: SecurityException) {
                // Notifications are not allowed: the reminder is dropped.
            }
        }
    }
}
