/*
 * A started foreground service that listens for device events and opens a dialog activity for each
 * one: a charger connected, an app installed or removed (but not updated), a low battery, the
 * battery turning hot, and the screen turning on while free memory is low. onCreate registers one
 * receiver under two filters and onDestroy unregisters it. onStartCommand puts up the ongoing
 * notification, whose four actions reopen MainActivity with an index. The companion reports
 * whether an instance is alive. Dialogs open only while the app_is_closed preference is true or
 * unset.
 */
package phone.speedup.cleanup.main

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.files.AppPrefs
import app.files.IntentFlags
import phone.speedup.cleanup.R
import phone.speedup.cleanup.triggersmodals.AddedPackageDialogActivity
import phone.speedup.cleanup.triggersmodals.LowBatteryDialogActivity
import phone.speedup.cleanup.triggersmodals.OzuFullDialogActivity
import phone.speedup.cleanup.triggersmodals.PowerDialogActivity
import phone.speedup.cleanup.triggersmodals.RemovedPackageDialogActivity
import phone.speedup.cleanup.triggersmodals.TempDialogActivity

/** Keeps the ongoing notification and opens a trigger dialog when the device reports one of its events. */
class TriggersService : Service() {
    /**
     * Temperature from the previous battery broadcast, in tenths of a degree; it is 0 until the
     * first broadcast arrives.
     */
    private var lastTemperature = 0

    private val triggerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> openDialog(PowerDialogActivity::class.java)
                // EXTRA_REPLACING is true when a package is updated, so an update counts as
                // neither added nor removed.
                Intent.ACTION_PACKAGE_ADDED -> if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    openDialog(AddedPackageDialogActivity::class.java)
                }
                Intent.ACTION_PACKAGE_REMOVED -> if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    openDialog(RemovedPackageDialogActivity::class.java)
                }
                Intent.ACTION_BATTERY_LOW -> openDialog(LowBatteryDialogActivity::class.java)
                Intent.ACTION_BATTERY_CHANGED -> {
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    // Battery broadcasts repeat often, so the dialog opens only on the crossing:
                    // the previous reading from 1 to 399 and this one 400 or more. For example,
                    // 395 then 402 opens it, but 402 then 410 does not. The first reading after
                    // start never opens it, because lastTemperature starts at 0.
                    if (lastTemperature in 1 until HOT_BATTERY_TENTHS && temperature >= HOT_BATTERY_TENTHS) {
                        openDialog(TempDialogActivity::class.java)
                    }
                    lastTemperature = temperature
                }
                // The memory check runs only on screen-on, not on every broadcast.
                Intent.ACTION_SCREEN_ON -> if (isMemoryNearlyFull()) openDialog(OzuFullDialogActivity::class.java)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Set as soon as the service is created, so isRunning is true from then on; onDestroy
        // clears it.
        running = true
        registerReceiver(triggerReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_SCREEN_ON)
        })
        // A second filter with the package scheme, because package broadcasts carry a package:
        // URI, and a filter without a data scheme would not match them. Both filters feed the same
        // receiver, and the single unregisterReceiver call removes it from both.
        registerReceiver(triggerReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command. START_STICKY asks the system to recreate the service after
        // it is killed, with a null intent.
        startForeground(NOTIFICATION_ID, buildNotification(this))
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        unregisterReceiver(triggerReceiver)
    }

    /** Builds and posts the ongoing notification again, for screens whose work changed it. */
    fun setupNotificationViews(context: Context) {
        // When notifications are disabled for the app, nothing is posted.
        if (isNotificationEnabled()) {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification(context))
        }
    }

    private fun buildNotification(context: Context): android.app.Notification {
        // Creating a channel with an id that already exists does not add a second one, so this can
        // run on every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.circ_ok)
            .setContentTitle(context.getString(R.string.app_name))
            .setOngoing(true)
        // Each label becomes one action. The request code and the fromTriggersService extra are
        // both index + 1, from 1 to 4, which keeps the four PendingIntents distinct. With a shared
        // request code, FLAG_UPDATE_CURRENT would merge them into one intent carrying the last
        // extra.
        listOf(R.string.notification_speed, R.string.notification_battery, R.string.notification_cooling, R.string.notification_trash)
            .forEachIndexed { index, label ->
                val open = Intent(context, MainActivity::class.java)
                    .putExtra("fromTriggersService", index + 1)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val pending = PendingIntent.getActivity(context, index + 1, open, IntentFlags().getIntentFlags())
                builder.addAction(0, context.getString(label), pending)
            }
        return builder.build()
    }

    private fun openDialog(dialog: Class<*>) {
        // The preference defaults to true, so dialogs may open before it has ever been written.
        if (AppPrefs.prefs.getBoolean("app_is_closed", true)) {
            startActivity(Intent(this, dialog).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun isMemoryNearlyFull(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // Nearly full means free memory below 20% of the total: with 8 GB total, less than 1.6 GB
        // free.
        return memoryInfo.availMem < memoryInfo.totalMem * LOW_MEMORY_SHARE
    }

    companion object {
        private const val CHANNEL_ID = "triggers"
        private const val NOTIFICATION_ID = 100

        /** Battery temperature, in tenths of a degree, past which the battery counts as hot. */
        const val HOT_BATTERY_TENTHS = 400

        /** Share of the total memory below which the free memory counts as nearly full. */
        const val LOW_MEMORY_SHARE = 0.2

        /**
         * A static flag shared by all callers, kept by the onCreate and onDestroy of whichever
         * instance runs.
         */
        private var running = false

        fun isRunning(): Boolean = running

        fun isNotificationEnabled(): Boolean =
            NotificationManagerCompat.from(MyApplication.instance).areNotificationsEnabled()
    }
}
