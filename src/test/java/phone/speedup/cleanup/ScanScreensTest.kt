/*
 * Runs the scan screens end to end: JunkScanActivity in speedup, trash and safety modes,
 * ScanCpuActivity and NormalModeActivity. Each screen plays its animation on the main looper and
 * applies its effect, such as stopping another app's background processes, requesting a media scan
 * or writing system settings. It then stores due timestamps about ten minutes ahead in AppPrefs
 * and hands back to MainActivity with its junk and show extras on a new, cleared task. Helpers
 * install fake packages, read the last package the ActivityManager shadow was told to kill, and
 * check the hand-back intent and deadlines.
 */
package phone.speedup.cleanup

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.files.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import phone.speedup.cleanup.TestSupport.app
import phone.speedup.cleanup.TestSupport.nextStarted
import phone.speedup.cleanup.folders.jbc.JunkScan
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.folders.jbc.NormalModeActivity
import phone.speedup.cleanup.folders.jbc.ScanCpuActivity
import phone.speedup.cleanup.main.MainActivity
import ui.binding.RippleBannerBinding
import ui.binding.RippleHeaderBinding
import ui.binding.ShimmerAdBannerBinding
import utils.JunkCategories

@RunWith(RobolectricTestRunner::class)
class ScanScreensTest {
    /**
     * FLAG_SYSTEM marks a package as a system app, and sourceDir is the apk path the speedup
     * banner shows while it ticks through apps.
     */
    private fun install(name: String, system: Boolean) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        applicationInfo = ApplicationInfo().apply {
            packageName = name
            sourceDir = "/data/app/$name/base.apk"
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
        }
    })

    /**
     * The last package passed to killBackgroundProcesses, or null when none was.
     */
    private fun stoppedPackage() = shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage

    /** The MainActivity intent the screen ends with; checks it carries the screen's extras. */
    private fun assertHandsBack(junk: String, show: Boolean) {
        val main = nextStarted()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(junk, main.getStringExtra("junk"))
        // Defaulting to !show makes a missing extra fail the check instead of passing.
        assertEquals(show, main.getBooleanExtra("show", !show))
        // Only the two task flags are masked out, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    private fun assertDeadline(key: String) {
        // A deadline written just now is 600 000 ms (ten minutes) ahead, and the range allows up
        // to 10 s for the test to reach this read.
        val deadline = AppPrefs.prefs.getLong(key, 0) - System.currentTimeMillis()
        assertTrue("$key in $deadline ms", deadline in 590_000..600_000)
    }

    @Test
    fun speedupStopsOtherAppsTicksTheirPathsAndHandsBack() {
        // With only a system app installed nothing is stopped, so system packages are skipped.
        install("com.system.app", system = true)
        Robolectric.buildActivity(JunkScanActivity::class.java, JunkScanActivity.createIntent(app, "wizard", "speedup", true)).setup()
        assertNull(stoppedPackage())
        assertHandsBack("wizard", true)

        install("com.other.app", system = false)
        val controller = Robolectric.buildActivity(JunkScanActivity::class.java, JunkScanActivity.createIntent(app, "wizard", "speedup", false))
        val ticked = mutableListOf<String>()
        val handler = Handler(Looper.getMainLooper())
        // Probes every 80 ms, from 50 ms to 1 970 ms, record the banner's first title, which must
        // show the other app's apk path at some point.
        for (ms in 50L..2000L step 80) handler.postDelayed({ ticked.add(RippleBannerBinding.bind(TestSupport.contentRoot(controller.get())).titleOne.text.toString()) }, ms)
        controller.setup()
        assertEquals("com.other.app", stoppedPackage())
        assertTrue(ticked.toString(), "/data/app/com.other.app/base.apk" in ticked)
        assertHandsBack("wizard", false)
        // Speedup sets both the needSpeedOptimize and cleaningIsOk deadlines.
        assertTrue(controller.get().isFinishing)
        assertDeadline("needSpeedOptimize")
        assertDeadline("cleaningIsOk")
    }

    @Test
    fun trashAsksForAMediaScan() {
        Robolectric.buildActivity(JunkScanActivity::class.java, JunkScanActivity.createIntent(app, "wizard", "trash", false)).setup()
        // The scan is requested for the root of external storage.
        assertTrue(Environment.getExternalStorageDirectory().absolutePath in ShadowMediaScannerConnection.getSavedPaths())
        assertDeadline("needTrashOptimize")
        assertHandsBack("wizard", false)
    }

    @Test
    fun safetyIssuesAreFoundAndRedirectTheResult() {
        val resolver = app.contentResolver
        // With default settings the only issue found is the missing screen lock, and the safety
        // screen then hands back with junk set to safety instead of the junk it was given.
        assertEquals(listOf("no_screen_lock"), JunkCategories.findIssues(app))
        Robolectric.buildActivity(JunkScanActivity::class.java, JunkScanActivity.createIntent(app, "wizard", "safety", false)).setup()
        assertHandsBack("safety", false)
        assertDeadline("needSafetyOptimize")

        // Turning on USB debugging, developer options and unknown sources while the device is
        // secured yields those three issues in that order, with no_screen_lock gone.
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1)
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        assertEquals(listOf("usb_debugging", "developer_options", "unknown_sources"), JunkCategories.findIssues(app))

        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 0)
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // With no issues left, the safety screen hands back with the junk it was started with.
        assertEquals(emptyList<String>(), JunkCategories.findIssues(app))
        Robolectric.buildActivity(JunkScanActivity::class.java, JunkScanActivity.createIntent(app, "wizard", "safety", false)).setup()
        assertHandsBack("wizard", false)
    }

    @Test
    fun handsBackOnceAndBackIsIgnored() {
        val scanned = JunkScanActivity.createIntent(app, "tools", "speedup", false).putExtra("isScanned", true)
        // With isScanned, both scan activity classes finish at once and start MainActivity exactly
        // once.
        for (type in listOf(JunkScanActivity::class.java, JunkScan::class.java)) {
            val scan = Robolectric.buildActivity(type, scanned).setup().get()
            assertTrue(scan.isFinishing)
            // The line animation setupViews started does not hand back a second time.
            assertHandsBack("tools", false)
            assertNull(nextStarted())
        }
        // Turned in the animation's last leg, the old screen does not hand back beside the new one.
        for (type in listOf(JunkScanActivity::class.java, JunkScan::class.java)) {
            val turned = Robolectric.buildActivity(type, JunkScanActivity.createIntent(app, "wizard", "speedup", false))
            // recreate at 7 s destroys the first instance and starts a new one with the same
            // intent, so the two run their animations in turn.
            Handler(Looper.getMainLooper()).postDelayed({ turned.recreate() }, 7000)
            turned.setup()
            TestSupport.idle(10)
            assertHandsBack("wizard", false)
            assertNull(nextStarted())
        }

        for (type in listOf(JunkScanActivity::class.java, ScanCpuActivity::class.java, NormalModeActivity::class.java)) {
            val intent = Intent(app, type).putExtra("junk", "wizard").putExtra("mod", "speedup")
            // Stopped at resume, before any animation could hand back; every scan screen must
            // ignore back and stay open.
            val activity = Robolectric.buildActivity(type, intent).create().start().resume().get()
            activity.onBackPressedDispatcher.onBackPressed()
            assertFalse(type.name, activity.isFinishing)
        }
    }

    @Test
    fun coolingRunsSevenSecondsThenHandsBackUnlessDestroyed() {
        install("com.other.app", system = false)
        val controller = Robolectric.buildActivity(ScanCpuActivity::class.java, ScanCpuActivity.createIntent(app, "wizard", true))
        val startedEarly = mutableListOf<Intent?>()
        // peekNextStartedActivity reads without consuming, so the probe at 6.5 s must see nothing
        // started, while the hand-back checked afterwards must still be there.
        Handler(Looper.getMainLooper()).postDelayed({ startedEarly.add(shadowOf(app as android.app.Application).peekNextStartedActivity()) }, 6500)
        controller.setup()
        TestSupport.idle(2)
        assertEquals(listOf<Intent?>(null), startedEarly)
        assertHandsBack("wizard", true)
        assertEquals("com.other.app", stoppedPackage())
        assertDeadline("tempIsOk")
        assertDeadline("needTemperatureOptimize")
        // The banner's close icon is given a height of 140 in its layout params.
        assertEquals(140, ShimmerAdBannerBinding.bind(TestSupport.contentRoot(controller.get())).closeIcon.layoutParams.height)

        // Destroyed right after resume, the cooling screen must not hand back when its timer ends.
        Robolectric.buildActivity(ScanCpuActivity::class.java, ScanCpuActivity.createIntent(app, "wizard", false)).create().start().resume().destroy()
        TestSupport.idle(10)
        assertNull(nextStarted())
    }

    @Test
    fun batteryModeWritesSettingsOnlyWhenAllowed() {
        val resolver = app.contentResolver
        // Brightness starts at 50, so any write by the screen would show.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 50)
        TestSupport.allowWriteSettings(false)
        val refused = Robolectric.buildActivity(NormalModeActivity::class.java, NormalModeActivity.createIntent(app, "wizard", false)).setup()
        assertHandsBack("wizard", false)
        assertDeadline("needBatteryOptimize")
        assertDeadline("batteryFix")
        // When refused, brightness, auto-rotate and master sync stay as they were, yet all three
        // steps still show the check icon and both deadlines are set.
        assertEquals(50, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0))
        assertFalse(ContentResolver.getMasterSyncAutomatically())
        val steps = RippleHeaderBinding.bind(TestSupport.contentRoot(refused.get()))
        for (step in listOf(steps.starIcon, steps.flagIcon, steps.moreIcon)) {
            assertEquals(R.drawable.baseline_check_circle_24, shadowOf(step.drawable).createdFromResId)
        }

        TestSupport.allowWriteSettings(true)
        val intent = NormalModeActivity.createIntent(app, "tools", true).putExtra("from_batterytest_optimize", true)
        val allowed = Robolectric.buildActivity(NormalModeActivity::class.java, intent).setup()
        assertHandsBack("tools", true)
        // When allowed, brightness becomes 200, auto-rotate is switched on and master sync is
        // turned on.
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION))
        assertTrue(ContentResolver.getMasterSyncAutomatically())
        // From the battery test the first step is not shown.
        val skipped = RippleHeaderBinding.bind(TestSupport.contentRoot(allowed.get()))
        assertEquals(R.drawable.placeholder, shadowOf(skipped.starIcon.drawable).createdFromResId)
        assertEquals(View.GONE, skipped.footerRow.visibility)
    }
}
