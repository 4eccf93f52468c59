/*
 * Shared Robolectric helpers for the tests. They read which activity was started, reach a layout's
 * root and advance the main looper's clock. They also fix state that outlives a single test before
 * an activity or service is built: the static billing and start mode, granted permissions, the
 * write-settings app op and the persisted optimisation deadlines.
 */
package phone.speedup.cleanup

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.files.AppPrefs
import billing.Billing
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phone.speedup.cleanup.main.MainActivity
import java.time.Duration

/** Helpers shared by the tests. */
object TestSupport {
    /**
     * This is read anew on each access, so it follows the application that Robolectric creates for
     * each test.
     */
    val app: Context get() = RuntimeEnvironment.getApplication()

    /** The next activity started from anywhere in the app, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The root of the activity's own layout. */
    fun contentRoot(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** A paid user whose plain start opens home: the start mode is static, so a tools screen of another test would leak. */
    fun paidFromHome() {
        Billing.setPurchased(true)
        MainActivity.updateStartMode(0)
    }

    /**
     * Runs the main-looper tasks that fall due within the given seconds of simulated time, moving
     * the clock forward.
     */
    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
    )

    /** Grants or refuses WRITE_SETTINGS the way the system's special-access screen does (app op 23). */
    fun allowWriteSettings(allowed: Boolean) {
        val appOps = app.getSystemService(AppOpsManager::class.java)
        val mode = if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        shadowOf(appOps).setMode(23, android.os.Process.myUid(), app.packageName, mode)
    }

    /** Puts every optimisation deadline in the future, so nothing is due. */
    fun nothingDue() {
        // This is 600,000 ms, which is ten minutes after now.
        val later = System.currentTimeMillis() + 600_000
        // The edit ends in commit rather than apply, so it is written synchronously and the test's
        // next read already sees the deadlines.
        AppPrefs.prefs.edit().apply {
            listOf("needSpeedOptimize", "needBatteryOptimize", "needTemperatureOptimize", "needTrashOptimize", "needSafetyOptimize")
                .forEach { putLong(it, later) }
        }.commit()
    }
}
