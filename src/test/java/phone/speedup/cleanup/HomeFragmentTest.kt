/*
 * Robolectric tests of the home screen inside MainActivity's nav host. Each test starts from
 * TestSupport.paidFromHome and clears the purchase afterwards. It builds a fresh MainActivity and
 * reads the home views through the dashboard binding of the primary navigation fragment. The tests
 * cover the ring drawables, badges and colours in the due and nothing-due states, the battery
 * label, the scale animation, the screen each tile opens, and the remove-ads button.
 */
package phone.speedup.cleanup

import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import app.files.AppPrefs
import billing.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import phone.speedup.cleanup.TestSupport.app
import phone.speedup.cleanup.TestSupport.nextStarted
import phone.speedup.cleanup.cleanjunk.JunkFilesActivity
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.folders.jbc.NormalModeActivity
import phone.speedup.cleanup.folders.jbc.ScanCpuActivity
import phone.speedup.cleanup.main.MainActivity
import ui.binding.ShimmerAdDashboardBinding

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Before
    fun paid() = TestSupport.paidFromHome()

    /**
     * Clears the purchase so that no later test inherits it.
     */
    @After
    fun unpaid() = Billing.setPurchased(false)

    /**
     * setup drives the activity through create, start, resume and visible, so the home fragment
     * has a view when this returns.
     */
    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()

    private fun home(controller: ActivityController<MainActivity>): ShimmerAdDashboardBinding {
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment is the current destination, which is the home fragment
        // here; requireView throws if it has no view yet.
        return ShimmerAdDashboardBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
    }

    /**
     * The resource id Robolectric records for the drawable, so rings are compared by resource
     * rather than by pixels.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    @Test
    fun ringsAndBadgesFollowTheDueState() {
        // The due state left by paidFromHome: the variant-2 layers with running animations, both
        // badges visible, and the due label colour.
        val due = home(start())
        assertEquals(R.drawable.layer_outer2, due.fourthIcon.resId())
        assertEquals(R.drawable.layer_mid2, due.secondIcon.resId())
        assertEquals(R.drawable.layer_inner2, due.thirdIcon.resId())
        assertNotNull(due.fourthIcon.animation)
        assertNotNull(due.secondIcon.animation)
        assertEquals(View.VISIBLE, due.fifthIcon.visibility)
        assertEquals(Color.parseColor("#F83030"), due.ninthLabel.currentTextColor)
        assertEquals(View.VISIBLE, due.firstIcon.visibility)

        TestSupport.nothingDue()
        // A fresh activity is started so the home screen is laid out again from the nothing-due
        // state.
        val done = home(start())
        assertEquals(R.drawable.layer_outer, done.fourthIcon.resId())
        assertEquals(R.drawable.layer_mid, done.secondIcon.resId())
        assertEquals(R.drawable.layer_inner, done.thirdIcon.resId())
        assertEquals(View.GONE, done.fifthIcon.visibility)
        assertEquals(Color.parseColor("#212833"), done.ninthLabel.currentTextColor)
        assertEquals(View.GONE, done.firstIcon.visibility)
    }

    @Test
    fun batteryLevelAndItsBadge() {
        // Sent as sticky, so the home screen's battery read receives it although it was sent
        // before the activity started. A level of 45 on a scale of 50 is 45 * 100 / 50 = 90%.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
        )
        val binding = home(start())
        assertEquals("90%", binding.eighthLabel.text.toString())
        assertEquals(View.VISIBLE, binding.firstIcon.visibility)
        // With "batterytest" at 0 or below the badge also hides at 50% or more.
        AppPrefs.prefs.edit().putInt("batterytest", 0).commit()
        // The preference was written with commit, which finishes before returning, so this new
        // activity reads 0.
        assertEquals(View.GONE, home(start()).firstIcon.visibility)
    }

    @Test
    fun scaleRunsToItsTargetInItsColours() {
        // In the due state the scale ends at 25, 26 or 27%, and the check accepts any of the
        // three.
        val dueText = home(start()).seventhLabel.text.toString()
        assertTrue(dueText, dueText in listOf("25%", "26%", "27%"))

        TestSupport.nothingDue()
        // Built without setup so the colour check can be queued before the activity exists. The
        // assertion after setup shows that it ran exactly once, while setup advanced the looper
        // past 1.5 s.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val midway = mutableListOf<Int>()
        // Half way through its 3 s the scale is near 50: orange.
        Handler(Looper.getMainLooper()).postDelayed({ midway.add(home(controller).seventhLabel.currentTextColor) }, 1500)
        controller.setup()
        val done = home(controller)
        // Exactly one midway sample, taken in the middle colour. At the end the label and the oval
        // scale share the final colour.
        assertEquals(listOf(Color.parseColor("#FEA40B")), midway)
        assertEquals("100%", done.seventhLabel.text.toString())
        assertEquals(Color.parseColor("#32CE56"), done.seventhLabel.currentTextColor)
        assertEquals(Color.parseColor("#32CE56"), done.ovalScale.scaleColor)
    }

    @Test
    fun clicksOpenTheirScreens() {
        // Granted first, so the permission step is already satisfied when a tile is clicked.
        TestSupport.grantStorage()
        val controller = start()
        val binding = home(controller)
        // Clicks, lets the main looper run whatever the click posted, then takes the next started
        // intent; !! fails the test if nothing was started.
        val opened = { view: View -> view.performClick(); shadowOf(Looper.getMainLooper()).idle(); nextStarted()!! }
        // Three different views lead to the same junk-files screen in wizard mode.
        for (view in listOf(binding.seventhLayout, binding.fourthIcon, binding.eighthLayout)) {
            val intent = opened(view)
            assertEquals(JunkFilesActivity::class.java.name, intent.component!!.className)
            assertEquals("wizard", intent.getStringExtra("junk"))
        }
        val scan = opened(binding.ninthLayout)
        assertEquals(JunkScanActivity::class.java.name, scan.component!!.className)
        assertEquals("speedup", scan.getStringExtra("mod"))
        val cooler = opened(binding.firstLayout)
        assertEquals(ScanCpuActivity::class.java.name, cooler.component!!.className)
        assertEquals("wizard", cooler.getStringExtra("junk"))
        assertFalse(cooler.getBooleanExtra("show", true))

        // This tile first sends the user to the system write-settings screen. Returning from it,
        // even with result 0 (RESULT_CANCELED), goes on to NormalModeActivity.
        val writeSettings = opened(binding.secondLayout)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.action)
        shadowOf(controller.get()).receiveResult(writeSettings, 0, null)
        assertEquals(NormalModeActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun removeAdsButtonHidesOnceAdsAreRemoved() {
        val controller = start()
        assertEquals(View.GONE, home(controller).tenthIcon.visibility)
        // Clearing the purchase and cycling pause and resume shows the button, so its visibility
        // is checked again on resume.
        Billing.setPurchased(false)
        controller.pause().resume()
        val binding = home(controller)
        assertEquals(View.VISIBLE, binding.tenthIcon.visibility)
        // The purchase flow of the stand-in buys nothing.
        binding.tenthIcon.performClick()
        controller.pause().resume()
        assertEquals(View.VISIBLE, binding.tenthIcon.visibility)
    }
}
