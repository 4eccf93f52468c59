package phone.speedup.cleanup

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import billing.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import phone.speedup.cleanup.classes.volume.HomeFragment
import phone.speedup.cleanup.main.AnaliseActivity
import phone.speedup.cleanup.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun unpay() = Billing.setPurchased(false)

    @Test
    fun unpaidStartHandsOverToAnalise() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AnaliseActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun paidStartShowsHome() {
        Billing.setPurchased(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }
}
