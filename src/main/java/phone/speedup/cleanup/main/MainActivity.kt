/*
 * Hosts the app's main navigation screen and routes each launch to a feature screen, decided by
 * intent extras from trigger services, push notifications and widgets. Non-premium users are sent
 * to AnaliseActivity before anything else runs. For premium users, onCreate handles the launch
 * extras, schedules three repeating push alarms, then navigates the nav host using the "junk"
 * extra or the shared startMode. The open* helpers start separate activities, some only after a
 * runtime permission or the system write-settings screen returns. skipAd is computed from four
 * "due" timestamps in preferences before any screen opens, and is passed along to every screen
 * that accepts it.
 */
package phone.speedup.cleanup.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import app.files.AdsManager
import app.files.AppPrefs
import app.files.EventLogger
import app.files.IntentFlags
import app.files.PermissionHelper

import base.BaseActivity

import com.zipoapps.premiumhelper.b_2

import java.util.Calendar

import ui.binding.ContainerBinding

import phone.speedup.cleanup.R
import phone.speedup.cleanup.classes.volume.SettingsFragment
import phone.speedup.cleanup.classes.volume.SuccessFragment
import phone.speedup.cleanup.folders.alarms.ABCExtraReceiver2
import phone.speedup.cleanup.folders.alarms.ABCReceiver
import phone.speedup.cleanup.folders.alarms.ClsAlarmReceiver
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.folders.jbc.NormalModeActivity
import phone.speedup.cleanup.folders.jbc.ScanCpuActivity

import permissions.PermissionUtils

/**
 * Every feature launch passes through handleLaunchIntent, so onCreate and onNewIntent route extras
 * the same way.
 */
class MainActivity : BaseActivity() {
    private lateinit var binding: ContainerBinding

    /**
     * Opens the system write-settings screen. Its callback re-checks the permission itself instead
     * of reading the result code.
     */
    private val settingsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onWriteSettingsResult(result) }

    /**
     * Registered as a field so it exists before the activity starts. Its callback opens the trash
     * scan or shows a toast.
     */
    private val permissionLauncher = PermissionHelper.createRequester(
        this
    ) { granted -> onPermissionResult(granted) }

    // Set when none of the optimizations is due yet
    private var skipAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the layout: the nav host's start destination resets it while inflating.
        val savedStartMode = startMode
        binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When isPremium() returns false, the user is sent to AnaliseActivity and this activity
        // finishes before scheduling or navigation, so none of the alarms are set.
        if (!isPremium()) {
            startActivity(Intent(this, AnaliseActivity::class.java))
            finish()
            return
        }

        b_2.j(true)


        // When "triggers_test" is true, every premium launch overwrites "show_triggers_time" with
        // the current time.
        if (AppPrefs.prefs.getBoolean("triggers_test", false)) {
            AppPrefs.prefs.edit().putLong("show_triggers_time", System.currentTimeMillis())
                .apply()

        }
        // Runs before the alarms are scheduled and before navigation, so skipAd is already set
        // when any feature screen is opened.
        handleLaunchIntent(intent)
        // Called on every create. The same PendingIntent is reused each time, so AlarmManager
        // replaces the previous alarm instead of adding another.
        scheduleDailyPush()
        scheduleRandomPush()
        scheduleExtraPush()

        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        // A missing "junk" extra becomes "" and falls through to the startMode branch.
        val junk = intent.getStringExtra("junk") ?: ""
        val showAd = intent.getBooleanExtra("show", false)

        when (junk) {
            "wizard" -> {
                val args = Bundle().apply { putBoolean("show", showAd) }
                findNavController(R.id.nav_host_fragment).navigate(R.id.speedOptimizeFragment, args)
            }

            "tools" -> findNavController(R.id.nav_host_fragment)
                .navigate(R.id.toolsFragment)

            else -> {
                // Only 0 and 1 navigate. Any other value leaves the nav graph's start destination
                // showing.
                when (savedStartMode) {
                    0 -> findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.homeFragment)

                    1 -> {
                        findNavController(R.id.nav_host_fragment)
                            .navigate(R.id.toolsFragment)
                    }
                }
            }
        }
        onBackPressedDispatcher.addCallback { handleBack() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the trigger and push extras are handled here. The "junk" navigation in onCreate
        // does not run again for a reused activity.
        handleLaunchIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Writes "0" to all four button keys whenever this activity is destroyed.
        resetButtonStates()
    }


    /**
     * Both handlers read separate extras, so one intent carrying both kinds can open two screens
     * in a row.
     */
    private fun handleLaunchIntent(intent: Intent?) {
        handleFromTriggersIntent(intent)

        handleClickActionPush(intent)
    }

    private fun handleFromTriggersIntent(intent: Intent?) {

        // A missing due-time key reads as 0, so that optimization counts as due. skipAd is only
        // ever set to true here and stays true for the life of this activity instance.
        if (!isSpeedOptimizeDue() && !isBatteryOptimizeDue() &&
            !isTemperatureOptimizeDue() && !isTrashOptimizeDue()
        ) {
            skipAd = true
        }


        // A null intent yields null, which matches no branch. An absent extra yields 0, which also
        // matches nothing.
        when (intent?.getIntExtra("fromTriggersService", 0)) {
            1 -> {
                openSpeedOptimize()
                Log.d("open_from_service", "1")
            }

            2 -> {
                openBatteryScreen()
                Log.d("open_from_service", "2")
            }

            3 -> {
                openCpuCooling()
                Log.d("open_from_service", "3")
            }

            4 -> {
                openTrashCleaner()
                Log.d("open_from_service", "4")
            }
        }

        // Codes are mapped onto the four screens: 1 and 4 open battery, 2 and 6 open speed, 3
        // opens trash and 5 opens CPU cooling. Each click is logged as an event first.
        when (intent?.getIntExtra("from_triggers_intent", 0)) {
            1 -> {
                EventLogger.logEvent("trigger_charge_connected_click")
                openBatteryScreen()
                Log.d("triggers_service", "trigger_charge_connected_click")
            }

            2 -> {
                EventLogger.logEvent("trigger_package_added_click")
                openSpeedOptimize()
                Log.d("triggers_service", "trigger_package_added_click")
            }

            3 -> {
                EventLogger.logEvent("trigger_package_removed_click")
                openTrashCleaner()
                Log.d("triggers_service", "trigger_package_removed_click")
            }

            4 -> {
                EventLogger.logEvent("trigger_low_battery_click")
                openBatteryScreen()
                Log.d("triggers_service", "trigger_low_battery_click")
            }

            5 -> {
                EventLogger.logEvent("trigger_temp_click")
                openCpuCooling()
                Log.d("triggers_service", "trigger_temp_click")
            }

            6 -> {
                EventLogger.logEvent("trigger_ozu_click")
                openSpeedOptimize()
                Log.d("triggers_service", "trigger_ozu_click")
            }
        }
    }

    private fun handleClickActionPush(intent: Intent?) {
        when (intent?.getStringExtra("clickActionPush")) {
            "openPush" -> {
                // An unknown pushType hits else -> return, which leaves the whole method, so
                // nothing is logged to push_check.
                val type = intent.getIntExtra("pushType", 0)
                val value = when (type) {
                    1 -> {
                        EventLogger.logEvent("push_internet_open")
                        openSpeedOptimize()
                        "push_internet_open"
                    }

                    2 -> {
                        EventLogger.logEvent("push_runout_open")
                        openTrashCleaner()
                        "push_runout_open"
                    }

                    3 -> {
                        EventLogger.logEvent("push_notenough_open")
                        openTrashCleaner()
                        "push_notenough_open"
                    }

                    4 -> {
                        EventLogger.logEvent("push_optimize_open2")
                        openSpeedOptimize()
                        "push_optimize_open2"
                    }

                    5 -> {
                        EventLogger.logEvent("push_optimize_open1")
                        openSpeedOptimize()
                        "push_optimize_open1"
                    }

                    else -> return
                }
                Log.d("push_check", value)
            }

            "widgetViewBattery" -> {
                EventLogger.logEvent("energy_open_widget")
                // Each widget entry gives a short 35 ms haptic pulse before opening its screen.
                vibrate(35)
                openBatteryScreen()
            }

            "widgetViewCputemp" -> {
                EventLogger.logEvent("cpucooling_open_widget")
                vibrate(35)
                openCpuCooling()
            }

            "widgetViewSpeed" -> {
                EventLogger.logEvent("optimize_open_widget")
                vibrate(35)
                openSpeedOptimize()
            }

            "widgetViewTrash" -> {
                EventLogger.logEvent("trash_open_widget")
                vibrate(35)
                openTrashCleaner()
            }

            "openRichPush" -> {
                val type = intent.getIntExtra("pushType", 0)
                val result = when (type) {
                    1 -> {
                        EventLogger.logEvent("rich_push_internet_open")
                        // Rich pushes cancel their own notification (tag null) before opening a
                        // screen: id 3 for types 1 to 3, id 2 for type 4 and id 1 for type 5.
                        NotificationManagerCompat.from(this).cancel(null, 3)
                        openSpeedOptimize()
                        "rich_push_internet_open"
                    }

                    2 -> {
                        EventLogger.logEvent("rich_push_runout_open")
                        NotificationManagerCompat.from(this).cancel(null, 3)
                        openTrashCleaner()
                        "rich_push_runout_open"
                    }

                    3 -> {
                        EventLogger.logEvent("rich_push_notenough_open")
                        NotificationManagerCompat.from(this).cancel(null, 3)
                        openTrashCleaner()
                        "rich_push_notenough_open"
                    }

                    4 -> {
                        EventLogger.logEvent("rich_push2_open_optimize")
                        NotificationManagerCompat.from(this).cancel(null, 2)
                        openSpeedOptimize()
                        "rich_push2_open_optimize"
                    }

                    5 -> {
                        EventLogger.logEvent("rich_push1_open_optimize")
                        NotificationManagerCompat.from(this).cancel(null, 1)
                        openSpeedOptimize()
                        "rich_push1_open_optimize"
                    }

                    else -> return
                }
                Log.d("push_check", result)
            }
        }
    }

    private fun resetButtonStates() {
        AppPrefs.prefs.edit()
            .putString("button1", "0")
            .putString("button2", "0")
            .putString("button3", "0")
            .putString("button4", "0")
            .apply()
    }

    /**
     * May open NormalModeActivity right away, or only after the write-settings round trip.
     */
    private fun openBatteryScreen() {
        startWizardIfWritable(this)
    }

    private fun openSpeedOptimize() {
        // Speed and trash both go to JunkScanActivity and differ only in the "speedup" or "trash"
        // mode string.
        startActivity(JunkScanActivity.createIntent(this, "wizard", "speedup", skipAd))
    }


    private fun openCpuCooling() {
        startActivity(ScanCpuActivity.createIntent(this, "wizard", skipAd))
    }

    private fun handleBackPress() {
        // If the last fragment is not a NavHostFragment, the !! throws and the empty catch
        // swallows it, so the back press does nothing.
        val lastFragment = supportFragmentManager.fragments.lastOrNull() as? NavHostFragment
        try {
            val childFragments = lastFragment?.childFragmentManager?.fragments
            // The action runs once per child fragment: SuccessFragment handles its own back press,
            // SettingsFragment returns home, and any other fragment asks AdsManager.handleExit
            // whether to finish.
            for (childFragment in childFragments!!) {
                when (childFragment) {
                    is SuccessFragment -> childFragment.handleBackPressed()
                    is SettingsFragment -> findNavController(
                        R.id.nav_host_fragment
                    ).navigate(R.id.homeFragment)

                    else -> if (AdsManager.handleExit(this)) finish()
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun openTrashCleaner() {
        // Permission results arrive asynchronously in onPermissionResult, which opens the trash
        // scan only if the permission was granted.
        permissionLauncher.request()
    }

    private fun requestWriteSettings() {
        // From API 23, write-settings access is granted through a per-app system screen, not a
        // runtime dialog. Below that, the normal mode screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
            }
            // AdsManager is notified just before the app leaves for the system settings screen.
            AdsManager.beforeExternalLaunch()
            settingsResultLauncher.launch(intent)
        } else {
            openNormalModeScreen()
        }
    }

    private fun onWriteSettingsResult(result: ActivityResult) {
        // The permission is checked only after returning from settings. If it was not granted,
        // nothing opens. This is only reached on API 23+, where canWrite exists.
        if (Settings.System.canWrite(this)) {
            openNormalModeScreen()
        }
    }

    private fun isBatteryOptimizeDue(): Boolean {
        val dueTime = AppPrefs.prefs.getLong("needBatteryOptimize", 0)
        // Due once the current time reaches the stored timestamp. For example, a stored 1000 is
        // due at any time of 1000 or later.
        return System.currentTimeMillis() >= dueTime
    }

    private fun isSpeedOptimizeDue(): Boolean {
        val dueTime = AppPrefs.prefs.getLong("needSpeedOptimize", 0)
        return System.currentTimeMillis() >= dueTime
    }

    private fun isTemperatureOptimizeDue(): Boolean {
        val dueTime = AppPrefs.prefs.getLong("needTemperatureOptimize", 0)
        return System.currentTimeMillis() >= dueTime
    }

    private fun isTrashOptimizeDue(): Boolean {
        val dueTime = AppPrefs.prefs.getLong("needTrashOptimize", 0)
        return System.currentTimeMillis() >= dueTime
    }

    @SuppressLint("ScheduleExactAlarm")
    private fun scheduleDailyPush() {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 15)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        if (Calendar.getInstance().after(calendar)) calendar.add(Calendar.DATE, 1)

        val intent = Intent(this, ClsAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            101,
            intent,
            IntentFlags().getIntentFlags()
        )

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // The first fire is 20 seconds after scheduling, then roughly once a day. RTC_WAKEUP can
        // wake the device.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 20000,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )

        Log.d("push_set", "push №1 set")
    }

    private fun vibrate(ms: Long) {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION") vibrator.vibrate(ms)
        }
    }

    @SuppressLint("ScheduleExactAlarm")
    private fun scheduleRandomPush() {
        // (6 + random * 18) truncated gives 6..23. For example, random 0.5 gives 15, so the hour
        // is 15. The minute uses the same formula, so it is also 6..23.
        val randomHour = (6 + Math.random() * 18).toInt()
        val randomMinute = (6 + Math.random() * 18).toInt()
        val intent = Intent(this, ABCReceiver::class.java)
        // Request code 0 is also used by scheduleExtraPush, but the two intents name different
        // receivers, so their PendingIntents stay distinct.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            intent,
            IntentFlags().getIntentFlags()
        )

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val currentTimeCalendar = Calendar.getInstance()

        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, randomHour)
            set(Calendar.MINUTE, randomMinute)
            set(Calendar.SECOND, 0)
        }
        // If the chosen time has already passed today, it moves to tomorrow. For example, 09:10
        // picked at 14:00 becomes 09:10 the next day.
        if (calendar.timeInMillis < currentTimeCalendar.timeInMillis) calendar.add(
            Calendar.DATE,
            1
        )

        // RTC does not wake the device, so a fire that falls during sleep is delivered at the next
        // wake-up.
        alarmManager.setRepeating(
            AlarmManager.RTC,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )

        Log.d("push_set", "push №2 set")
    }

    @SuppressLint("ScheduleExactAlarm")
    private fun scheduleExtraPush() {
        // Gives a minute in 0..59, so the alarm lands somewhere in the 20:00 hour.
        val randomMinute = (Math.random() * 60).toInt()
        val currentTimeInMillis = Calendar.getInstance().timeInMillis
        val intent = Intent(this, ABCExtraReceiver2::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            intent,
            IntentFlags().getIntentFlags()
        )
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 20)
            set(Calendar.MINUTE, randomMinute)
            set(Calendar.SECOND, 0)
        }
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // For example, at 20:45 with minute 30, 20:30 has passed, so the first fire is 20:30
        // tomorrow.
        if (calendar.timeInMillis < currentTimeInMillis) calendar.add(Calendar.DATE, 1)

        alarmManager.setRepeating(
            AlarmManager.RTC,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )

        Log.d("push_set", "push №3 set")
    }


    /**
     * Called by the permission requester after openTrashCleaner. Denial shows a short toast and
     * opens nothing.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            openTrashScanScreen()
        } else {
            Toast.makeText(this, getString(R.string.no_permissions), Toast.LENGTH_SHORT).show()
        }
    }

    private fun openTrashScanScreen() {
        startActivity(JunkScanActivity.createIntent(this, "wizard", "trash", skipAd))
    }

    private fun handleBack() {
        handleBackPress()
    }

    private fun openNormalModeScreen() {
        startActivity(NormalModeActivity.createIntent(this, "wizard", skipAd))
    }

    companion object {
        /**
         * Static, so it is shared by every MainActivity instance and kept across activity
         * recreation within the process. 0 selects home and 1 selects tools in onCreate.
         */
        private var startMode: Int = 0

        /**
         * Changes the destination the next onCreate navigates to when no "junk" extra is present.
         */
        fun updateStartMode(mode: Int) {
            startMode = mode
        }
    }

    private fun startWizardIfWritable(activity: Activity) {
        // From API 23, the per-app special-access flag is checked. Below that, WRITE_SETTINGS is
        // checked as an ordinary permission.
        val canWrite = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(activity)
        } else {
            PermissionUtils.hasPermission(
                this,
                Manifest.permission.WRITE_SETTINGS
            )
        }

        if (canWrite) {
            // When access is already granted, false is passed instead of skipAd. After a settings
            // round trip, openNormalModeScreen passes skipAd.
            startActivity(NormalModeActivity.createIntent(this, "wizard", false))
        } else {
            requestWriteSettings()
        }
    }
}
