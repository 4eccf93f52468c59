/*
 * Checks the tools screen that a paid MainActivity shows for junk tools. tools() binds to the
 * fragment the nav host currently shows. click performs a click, drains the main looper and
 * returns the next started intent, so each check reads what one row opened. The tests cover
 * exclamation marks driven by due timestamps in AppPrefs, the scan rows, the rows that open system
 * screens, the web fallback for rating, and rows that depend on purchase state.
 */
package phone.speedup.cleanup

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.files.AdsManager
import app.files.AppPrefs
import billing.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import phone.speedup.cleanup.TestSupport.app
import phone.speedup.cleanup.TestSupport.nextStarted
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.folders.jbc.NormalModeActivity
import phone.speedup.cleanup.main.MainActivity
import ui.binding.ShimmerBannerBinding

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Before
    fun paid() = Billing.setPurchased(true)

    @After
    fun unpaid() = Billing.setPurchased(false)

    private fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(
        MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("junk", "tools")
    ).setup()

    private fun tools(controller: ActivityController<MainActivity>): ShimmerBannerBinding {
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return ShimmerBannerBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
    }

    private fun click(view: View): Intent? {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return nextStarted()
    }

    @Test
    fun exclamationMarksShowOnlyWhileDue() {
        // Only the speed and safety keys get a timestamp ten minutes ahead; commit writes them
        // before the screen reads them.
        AppPrefs.prefs.edit().putLong("needSpeedOptimize", System.currentTimeMillis() + 600_000)
            .putLong("needSafetyOptimize", System.currentTimeMillis() + 600_000).commit()
        val binding = tools(start())
        assertEquals(View.GONE, binding.imageTwo.visibility)
        assertEquals(View.VISIBLE, binding.imageThree.visibility)
        assertEquals(View.VISIBLE, binding.imageFour.visibility)
        assertEquals(View.GONE, binding.imageFive.visibility)
    }

    @Test
    fun scanEntriesOpenTheirScreens() {
        TestSupport.grantStorage()
        val controller = start()
        val binding = tools(controller)
        // The speedup, safety and trash rows open JunkScanActivity directly with their mod, and
        // storage is granted first so trash does not ask for it.
        for ((view, mod) in listOf(binding.containerEight to "speedup", binding.containerSix to "safety", binding.containerTen to "trash")) {
            val intent = click(view)!!
            assertEquals(JunkScanActivity::class.java.name, intent.component!!.className)
            assertEquals(mod, intent.getStringExtra("mod"))
        }
        // The battery row first opens the write-settings request, and its returned result then
        // continues to NormalModeActivity.
        val writeSettings = click(binding.containerThree)!!
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.action)
        shadowOf(controller.get()).receiveResult(writeSettings, 0, null)
        assertEquals(NormalModeActivity::class.java.name, nextStarted()!!.component!!.className)

        // imageOne navigates inside the activity instead of starting one, so the nav destination
        // is checked instead of a started intent.
        click(binding.imageOne)
        assertEquals(R.id.speedOptimizeFragment, controller.get().findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun serviceEntriesOpenSystemScreens() {
        val binding = tools(start())
        val pkg = app.packageName
        // Each service row opens a fixed URI built from the package name or a string resource:
        // subscriptions, the feedback mail, the store page, app details and the privacy policy.
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions?package=$pkg"), click(binding.containerThirteen)!!.data)
        val feedback = click(binding.containerFifteen)!!
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto:" + app.getString(R.string.support_email), feedback.dataString)
        assertEquals(Uri.parse("market://details?id=$pkg"), click(binding.containerFive)!!.data)
        val permissions = click(binding.containerSeventeen)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permissions.action)
        assertEquals("package:$pkg", permissions.dataString)
        assertEquals(app.getString(R.string.privacy_policy_url), click(binding.containerSixteen)!!.dataString)
        // Removing ads goes to the billing stand-in, which opens no screen.
        assertNull(click(binding.containerFourteen))
    }

    @Test
    fun rateFallsBackToTheWebStoreWithoutAStoreApp() {
        val activity = start().get()
        // Only the https store page can be resolved, and checkActivities(true) makes starting an
        // unresolvable intent throw, so rateApp must fall back to the web address.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")), ResolveInfo()
        )
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        AdsManager.rateApp(activity)
        assertEquals("https", nextStarted()!!.data!!.scheme)
    }

    @Test
    fun removeAdsAndConsentRowsFollowTheirState() {
        val controller = start()
        var binding = tools(controller)
        assertEquals(app.getString(R.string.tb__remove_ads), binding.titleFourteen.text.toString())
        assertEquals(View.GONE, binding.containerFourteen.visibility)
        // While paid, the remove-ads row and containerSeven are both hidden.
        assertEquals(View.GONE, binding.containerSeven.visibility)
        Billing.setPurchased(false)
        // Pausing and resuming is enough for the rows to pick up the changed purchase flag, and
        // the binding is taken again from the shown fragment afterwards.
        controller.pause().resume()
        binding = tools(controller)
        assertEquals(app.getString(R.string.tb__remove_ads_buy), binding.titleFourteen.text.toString())
        assertEquals(View.VISIBLE, binding.containerFourteen.visibility)
    }
}
