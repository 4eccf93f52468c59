/*
 * Checks how MainActivity routes on start: unpaid to AnaliseActivity, paid to home, each trigger,
 * push and widget extra to its scan screen, and the junk extra and stored start mode to a
 * navigation destination. It also covers the three daily alarms, back handling, the button prefs
 * reset on destroy and app_is_closed following the process lifecycle. Each test launches through
 * start(), which forces the MainActivity component onto the intent, and reads launches in order
 * with nextStarted(). Setup runs TestSupport.paidFromHome and teardown clears the purchase, so
 * purchase state does not leak between tests.
 */
package phone.speedup.cleanup

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.files.AppPrefs
import billing.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import phone.speedup.cleanup.TestSupport.app
import phone.speedup.cleanup.TestSupport.nextStarted
import phone.speedup.cleanup.classes.volume.HomeFragment
import phone.speedup.cleanup.folders.alarms.ABCExtraReceiver2
import phone.speedup.cleanup.folders.alarms.ABCReceiver
import phone.speedup.cleanup.folders.alarms.ClsAlarmReceiver
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.folders.jbc.NormalModeActivity
import phone.speedup.cleanup.folders.jbc.ScanCpuActivity
import phone.speedup.cleanup.main.AnaliseActivity
import phone.speedup.cleanup.main.MainActivity
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun paid() = TestSupport.paidFromHome()

    @After
    fun unpaid() = Billing.setPurchased(false)

    /**
     * setClass replaces any component on the given intent, so the test intents only carry extras;
     * setup() takes the activity through create, start and resume.
     */
    private fun start(intent: Intent = Intent()) =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()

    /**
     * The !! fails the test outright if the nav controller has no current destination.
     */
    private fun destination(activity: MainActivity) = activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    @Test
    fun unpaidStartHandsOverToAnalise() {
        // Overrides the paid state from setup; an unpaid start finishes MainActivity at once and
        // launches AnaliseActivity instead.
        Billing.setPurchased(false)
        val activity = start().get()
        assertTrue(activity.isFinishing)
        assertEquals(AnaliseActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun paidStartShowsHome() {
        val activity = start().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun analiseHandsOverAfterItsAnimationOrAtOnceWhenScanned() {
        val controller = Robolectric.buildActivity(AnaliseActivity::class.java)
        val seen = mutableListOf<Boolean>()
        val handler = Handler(Looper.getMainLooper())
        // These two probes are posted before setup and bracket the hand-over: at 12 s the
        // animation is still running and at 13 s the activity is finishing, so seen must read
        // false then true.
        handler.postDelayed({ seen.add(controller.get().isFinishing) }, 12_000)
        handler.postDelayed({ seen.add(controller.get().isFinishing) }, 13_000)
        controller.setup()
        TestSupport.idle(2)
        assertEquals(listOf(false, true), seen)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)

        // With isScanned the screen still hands over exactly once; the following assertNull checks
        // that no second start was queued.
        val scanned = Robolectric.buildActivity(AnaliseActivity::class.java, Intent().putExtra("isScanned", true)).setup()
        TestSupport.idle(15)
        assertTrue(scanned.get().isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertNull(nextStarted())

        // Back in the animation's last leg leaves the screen, and nothing opens after it.
        val left = Robolectric.buildActivity(AnaliseActivity::class.java)
        // The controller is taken through pause, stop and destroy, as the system would do after
        // back, so anything the animation left queued runs against a destroyed activity.
        handler.postDelayed({ left.get().onBackPressedDispatcher.onBackPressed(); left.pause().stop().destroy() }, 12_000)
        left.setup()
        TestSupport.idle(2)
        assertTrue(left.get().isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun routingExtrasOpenTheirScreens() {
        // Storage and write-settings are granted first so trash and battery routes open their scan
        // screens directly, not a permission request.
        TestSupport.grantStorage()
        TestSupport.allowWriteSettings(true)
        // Each expectation pairs a scan activity with the mod extra it must carry; a null mod is
        // not checked, and a null pair means nothing may open.
        val speedup = JunkScanActivity::class.java.name to "speedup"
        val trash = JunkScanActivity::class.java.name to "trash"
        val battery = NormalModeActivity::class.java.name to null
        val cooling = ScanCpuActivity::class.java.name to null
        // The two trigger extras number their targets differently: fromTriggersService 2 opens
        // battery, while from_triggers_intent 2 opens speedup. Unknown numbers such as 9 or 7 and
        // an unknown clickActionPush open nothing, and openPush and openRichPush map pushType
        // alike, with 2 and 3 going to trash.
        val cases = listOf(
            Intent().putExtra("fromTriggersService", 1) to speedup,
            Intent().putExtra("fromTriggersService", 2) to battery,
            Intent().putExtra("fromTriggersService", 3) to cooling,
            Intent().putExtra("fromTriggersService", 4) to trash,
            Intent().putExtra("fromTriggersService", 9) to null,
            Intent().putExtra("from_triggers_intent", 1) to battery,
            Intent().putExtra("from_triggers_intent", 2) to speedup,
            Intent().putExtra("from_triggers_intent", 3) to trash,
            Intent().putExtra("from_triggers_intent", 4) to battery,
            Intent().putExtra("from_triggers_intent", 5) to cooling,
            Intent().putExtra("from_triggers_intent", 6) to speedup,
            Intent().putExtra("from_triggers_intent", 7) to null,
            Intent().putExtra("clickActionPush", "openPush").putExtra("pushType", 1) to speedup,
            Intent().putExtra("clickActionPush", "openPush").putExtra("pushType", 2) to trash,
            Intent().putExtra("clickActionPush", "openPush").putExtra("pushType", 3) to trash,
            Intent().putExtra("clickActionPush", "openPush").putExtra("pushType", 4) to speedup,
            Intent().putExtra("clickActionPush", "openPush").putExtra("pushType", 5) to speedup,
            Intent().putExtra("clickActionPush", "openPush").putExtra("pushType", 9) to null,
            Intent().putExtra("clickActionPush", "openRichPush").putExtra("pushType", 1) to speedup,
            Intent().putExtra("clickActionPush", "openRichPush").putExtra("pushType", 2) to trash,
            Intent().putExtra("clickActionPush", "openRichPush").putExtra("pushType", 3) to trash,
            Intent().putExtra("clickActionPush", "openRichPush").putExtra("pushType", 4) to speedup,
            Intent().putExtra("clickActionPush", "openRichPush").putExtra("pushType", 5) to speedup,
            Intent().putExtra("clickActionPush", "widgetViewBattery") to battery,
            Intent().putExtra("clickActionPush", "widgetViewCputemp") to cooling,
            Intent().putExtra("clickActionPush", "widgetViewSpeed") to speedup,
            Intent().putExtra("clickActionPush", "widgetViewTrash") to trash,
            Intent().putExtra("clickActionPush", "unknown") to null,
        )
        for ((extras, expected) in cases) {
            val controller = start(Intent(extras))
            val opened = nextStarted()
            // The extras bundle's text labels each assertion, so a failing case names its intent.
            val label = extras.extras.toString()
            assertEquals(label, expected?.first, opened?.component?.className)
            if (expected?.second != null) assertEquals(label, expected.second, opened!!.getStringExtra("mod"))
            // The same extras on a reused instance route again.
            if (expected != null) {
                // newIntent delivers to the already resumed instance; idling the main looper lets
                // any routing it posts run before the check.
                controller.newIntent(Intent(extras))
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(label, expected.first, nextStarted()?.component?.className)
            }
            // Each delivery may start only one screen, so routing must not fire twice for one
            // intent.
            assertNull(label, nextStarted())
        }
    }

    @Test
    fun screensGetShowOnlyWhenNothingIsDue() {
        // Each read defaults to the opposite of the expected value, so a missing show extra fails
        // the check; only after TestSupport.nothingDue does the same route carry show true.
        start(Intent().putExtra("fromTriggersService", 1))
        assertFalse(nextStarted()!!.getBooleanExtra("show", true))
        TestSupport.nothingDue()
        start(Intent().putExtra("fromTriggersService", 1))
        assertTrue(nextStarted()!!.getBooleanExtra("show", false))
    }

    @Test
    fun batteryAsksForWriteSettingsFirstAndTrashForStorage() {
        // Without write-settings permission, the battery route first opens the system's
        // manage-write-settings screen for this package.
        TestSupport.allowWriteSettings(false)
        val controller = start(Intent().putExtra("fromTriggersService", 2))
        val activity = controller.get()
        val request = nextStarted()!!
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.action)
        assertEquals("package:" + app.packageName, request.dataString)
        // The result code is not what counts; what counts is the permission at the time the result
        // arrives: denied opens nothing, granted opens NormalModeActivity.
        shadowOf(activity).receiveResult(request, 0, null)
        assertNull(nextStarted())
        TestSupport.allowWriteSettings(true)
        shadowOf(activity).receiveResult(request, 0, null)
        assertEquals(NormalModeActivity::class.java.name, nextStarted()!!.component!!.className)

        // The trash route on the same instance requests storage permission, and answering every
        // permission with -1 (denied) must show the no_permissions toast.
        controller.newIntent(Intent().putExtra("fromTriggersService", 4))
        val permissions = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, IntArray(permissions.requestedPermissions.size) { -1 })
        assertEquals(app.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast())
        // Only the system's permission request was started, no scan.
        assertNull(nextStarted()!!.component)
        assertNull(nextStarted())
    }

    @Test
    fun junkExtraAndStartModeChooseTheDestination() {
        // The wizard junk extra opens speedOptimizeFragment, and the show extra is passed on as
        // its navigation argument.
        val wizard = start(Intent().putExtra("junk", "wizard").putExtra("show", true)).get()
        assertEquals(R.id.speedOptimizeFragment, destination(wizard))
        val args = wizard.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!.arguments!!
        assertTrue(args.getBoolean("show"))
        assertEquals(R.id.toolsFragment, destination(start(Intent().putExtra("junk", "tools")).get()))
        // The tools screen records start mode 1, so the next plain start opens it again.
        assertEquals(R.id.toolsFragment, destination(start().get()))
        // Start mode persists across instances, so it is reset by hand before a plain start can
        // land on home again.
        MainActivity.updateStartMode(0)
        assertEquals(R.id.homeFragment, destination(start().get()))
    }

    @Test
    fun threeDailyAlarmsAreSet() {
        val before = System.currentTimeMillis()
        start()
        // Exactly three repeating alarms are expected, one per receiver and keyed by the receiver
        // class in the PendingIntent, each daily and immutable.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        val byReceiver = alarms.associateBy { shadowOf(it.operation).savedIntent.component!!.className }
        assertEquals(3, alarms.size)
        alarms.forEach {
            assertEquals(AlarmManager.INTERVAL_DAY, it.intervalMs)
            assertTrue(shadowOf(it.operation).flags and PendingIntent.FLAG_IMMUTABLE != 0)
        }
        val daily = byReceiver.getValue(ClsAlarmReceiver::class.java.name)
        assertEquals(101, shadowOf(daily.operation).requestCode)
        // ClsAlarmReceiver fires 20 s after the start; the window runs from before + 20 000 to now
        // + 20 000 ms to allow for the time setup took.
        assertTrue(daily.triggerAtMs in before + 20_000..System.currentTimeMillis() + 20_000)
        // hour turns a trigger time into the local hour of day. ABCReceiver's may fall anywhere
        // from 6 to 23, while ABCExtraReceiver2's is exactly 20 and never in the past.
        val hour = { ms: Long -> Calendar.getInstance().apply { timeInMillis = ms }.get(Calendar.HOUR_OF_DAY) }
        assertTrue(hour(byReceiver.getValue(ABCReceiver::class.java.name).triggerAtMs) in 6..23)
        val extra = byReceiver.getValue(ABCExtraReceiver2::class.java.name).triggerAtMs
        assertEquals(20, hour(extra))
        assertTrue(extra >= before)
    }

    @Test
    fun backFollowsTheShownFragment() {
        val success = start(Intent().putExtra("junk", "wizard")).get()
        success.onBackPressedDispatcher.onBackPressed()
        // SuccessFragment navigates home on top of itself; a pop would leave nothing behind home.
        assertEquals(R.id.homeFragment, destination(success))
        val previous = success.findNavController(R.id.nav_host_fragment).previousBackStackEntry!!
        assertEquals(R.id.speedOptimizeFragment, previous.destination.id)
        assertFalse(success.isFinishing)

        // From tools, back returns to home and keeps the activity open; only back from home
        // finishes it.
        val tools = start(Intent().putExtra("junk", "tools")).get()
        tools.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.homeFragment, destination(tools))
        assertFalse(tools.isFinishing)

        val home = start().get()
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun destroyResetsTheButtonFlags() {
        // commit writes synchronously, so both flags are stored before the activity starts.
        AppPrefs.prefs.edit().putString("button1", "1").putString("button4", "1").commit()
        start().pause().stop().destroy()
        assertEquals("0", AppPrefs.prefs.getString("button1", null))
        assertEquals("0", AppPrefs.prefs.getString("button4", null))
    }

    @Test
    fun appIsClosedFollowsTheProcessLifecycle() {
        // Robolectric does not install the manifest's providers; the system would.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "phone.speedup.cleanup.lifecycle-process")
        // ProcessLifecycleOwner reports the process stopped only after a short delay once the last
        // activity stops, which is why the looper is idled before app_is_closed is read.
        val controller = start()
        assertFalse(AppPrefs.prefs.getBoolean("app_is_closed", true))
        controller.pause().stop()
        TestSupport.idle(2)
        assertTrue(AppPrefs.prefs.getBoolean("app_is_closed", false))
    }
}
