/*
 * Checks the reminder notifications posted by the three alarm receivers and what tapping them
 * does. post calls a receiver directly with an empty intent and reads back the notification under
 * its id, and tap takes the intent saved in its content PendingIntent. The second test starts
 * MainActivity with each tap intent, checking that the reminder is cancelled and the matching scan
 * screen opened.
 */
package phone.speedup.cleanup

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import billing.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import phone.speedup.cleanup.TestSupport.app
import phone.speedup.cleanup.TestSupport.nextStarted
import phone.speedup.cleanup.folders.alarms.ABCExtraReceiver2
import phone.speedup.cleanup.folders.alarms.ABCReceiver
import phone.speedup.cleanup.folders.alarms.ClsAlarmReceiver
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @After
    fun unpaid() = Billing.setPurchased(false)

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun post(receiver: BroadcastReceiver, id: Int): Notification {
        receiver.onReceive(app, Intent())
        return notifications.getNotification(id)!!
    }

    private fun tap(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun eachReceiverPostsItsReminder() {
        // ClsAlarmReceiver posts id 1 with pushType 5 and ABCReceiver posts id 2 with pushType 4;
        // both use the optimize title, auto-cancel, and open MainActivity as a rich push.
        for ((receiver, id, type) in listOf(Triple(ClsAlarmReceiver(), 1, 5), Triple(ABCReceiver(), 2, 4))) {
            val notification = post(receiver, id)
            val intent = tap(notification)
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals("openRichPush", intent.getStringExtra("clickActionPush"))
            assertEquals(type, intent.getIntExtra("pushType", 0))
            assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
            assertEquals(app.getString(R.string.push_optimize_title), shadowOf(notification).contentTitle)
        }
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("reminders"))

        val titles = mapOf(1 to R.string.push_internet_title, 2 to R.string.push_runout_title, 3 to R.string.push_notenough_title)
        val seen = HashSet<Int>()
        // Sixty posts must between them cover all three pushTypes of ABCExtraReceiver2, and each
        // type must come with its own title.
        repeat(60) {
            val notification = post(ABCExtraReceiver2(), 3)
            val type = tap(notification).getIntExtra("pushType", 0)
            assertEquals(app.getString(titles.getValue(type)), shadowOf(notification).contentTitle)
            seen.add(type)
        }
        assertEquals(setOf(1, 2, 3), seen)
    }

    @Test
    fun tapCancelsItsReminderAndOpensItsScreen() {
        Billing.setPurchased(true)
        TestSupport.grantStorage()
        val taps = listOf(post(ClsAlarmReceiver(), 1), post(ABCReceiver(), 2), post(ABCExtraReceiver2(), 3)).map { tap(it) }
        // Taps run from id 3 down to 1, so after each one the active ids are exactly those below
        // it: opening index 2 leaves {1, 2}, and opening index 0 leaves (1..0), an empty set.
        for ((index, intent) in taps.withIndex().reversed()) {
            Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            assertEquals((1..index).toSet(), notifications.activeNotifications.map { it.id }.toSet())
            val opened = nextStarted()!!
            assertEquals(JunkScanActivity::class.java.name, opened.component!!.className)
            // pushType 2 and 3 lead to trash and every other type to speedup, the same mapping the
            // routing cases in MainActivityTest expect.
            val expectedMod = if (intent.getIntExtra("pushType", 0) in 2..3) "trash" else "speedup"
            assertEquals(expectedMod, opened.getStringExtra("mod"))
        }
    }
}
