/*
 * Checks the trigger path from end to end. A boot broadcast starts TriggersService, and the
 * running service posts a foreground notification with four actions and turns system broadcasts
 * into dialog activities. Each dialog's single button then starts MainActivity with its own code.
 * The tests share the application shadow's queue of started intents, which each read empties by
 * one entry, and the static running flag of TriggersService.
 */
package phone.speedup.cleanup

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import app.files.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import phone.speedup.cleanup.TestSupport.app
import phone.speedup.cleanup.TestSupport.nextStarted
import phone.speedup.cleanup.folders.alarms.BootComplete
import phone.speedup.cleanup.main.MainActivity
import phone.speedup.cleanup.main.TriggersService
import phone.speedup.cleanup.triggersmodals.AddedPackageDialogActivity
import phone.speedup.cleanup.triggersmodals.LowBatteryDialogActivity
import phone.speedup.cleanup.triggersmodals.OzuFullDialogActivity
import phone.speedup.cleanup.triggersmodals.PowerDialogActivity
import phone.speedup.cleanup.triggersmodals.RemovedPackageDialogActivity
import phone.speedup.cleanup.triggersmodals.TempDialogActivity
import ui.binding.TextButtonImagesAltBinding

@RunWith(RobolectricTestRunner::class)
class TriggersTest {
    private val application get() = app as android.app.Application

    /**
     * Drains the main looper so the service's handlers run before the started activity is read. It
     * returns null when nothing was started, and because each read takes its intent off the queue,
     * a later call sees only its own start.
     */
    private fun send(intent: Intent): Intent? {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        return nextStarted()
    }

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree, so a value of 400 means 40.0 °C.
     */
    private fun battery(tenths: Int) = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths)

    /**
     * totalMem is fixed at 1000, so the argument is free memory out of 1000. With 500, screen-on
     * opens nothing, while 100 brings up OzuFullDialogActivity.
     */
    private fun memory(available: Long) = shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
        ActivityManager.MemoryInfo().apply { availMem = available; totalMem = 1000 }
    )

    @Test
    fun bootStartsTheServiceUnlessItRuns() {
        // A service of an earlier test may still count as running.
        Robolectric.buildService(TriggersService::class.java).create().destroy()
        BootComplete().onReceive(app, Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED))
        assertNull(shadowOf(application).nextStartedService)
        BootComplete().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(TriggersService::class.java.name, shadowOf(application).nextStartedService.component!!.className)
        // Creating the service directly makes it count as running, so the next boot broadcast
        // queues no service start.
        Robolectric.buildService(TriggersService::class.java).create()
        assertTrue(TriggersService.isRunning())
        BootComplete().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(application).nextStartedService)
    }

    @Test
    fun notificationButtonsOpenTheFourScreens() {
        // startCommand drives onStartCommand, which posts the foreground notification that is read
        // below.
        val service = Robolectric.buildService(TriggersService::class.java).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        // The actions carry the codes 1 to 4 in order in the fromTriggersService extra, and every
        // one targets MainActivity.
        assertEquals(listOf(1, 2, 3, 4), notification.actions.map {
            val intent = shadowOf(it.actionIntent).savedIntent
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            intent.getIntExtra("fromTriggersService", 0)
        })
        // Screens refresh it through a new instance.
        TriggersService().setupNotificationViews(app)
        // single() fails if the refresh posted a second notification instead of replacing the
        // first.
        assertEquals(4, shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single().actions.size)
    }

    @Test
    fun eachTriggerOpensItsDialogOnlyWhileNoScreenIsShown() {
        Robolectric.buildService(TriggersService::class.java).create()
        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app"))
        val removed = Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app"))
        memory(500)
        // The cases run in order against one service. Only the first battery reading above
        // HOT_BATTERY_TENTHS opens TempDialogActivity, and the hotter reading after it opens
        // nothing. A replacing install opens nothing either.
        val cases = listOf(
            Intent(Intent.ACTION_POWER_CONNECTED) to PowerDialogActivity::class.java,
            added to AddedPackageDialogActivity::class.java,
            Intent(added).putExtra(Intent.EXTRA_REPLACING, true) to null,
            removed to RemovedPackageDialogActivity::class.java,
            Intent(Intent.ACTION_BATTERY_LOW) to LowBatteryDialogActivity::class.java,
            battery(TriggersService.HOT_BATTERY_TENTHS - 50) to null,
            battery(TriggersService.HOT_BATTERY_TENTHS + 10) to TempDialogActivity::class.java,
            battery(TriggersService.HOT_BATTERY_TENTHS + 20) to null,
            Intent(Intent.ACTION_SCREEN_ON) to null,
        )
        for ((intent, dialog) in cases) {
            val opened = send(intent)
            // The intent's text serves as the failure message, naming the case that failed.
            assertEquals(intent.toString(), dialog?.name, opened?.component?.className)
            // The dialogs are started from a service context, which needs FLAG_ACTIVITY_NEW_TASK.
            if (opened != null) assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        memory(100)
        assertEquals(OzuFullDialogActivity::class.java.name, send(Intent(Intent.ACTION_SCREEN_ON))!!.component!!.className)

        // With app_is_closed set to false, a screen counts as shown, so both a dialog trigger and
        // the memory trigger are suppressed.
        AppPrefs.putBoolean("app_is_closed", false)
        assertNull(send(Intent(Intent.ACTION_POWER_CONNECTED)))
        assertNull(send(Intent(Intent.ACTION_SCREEN_ON)))
    }

    @Test
    fun dialogButtonsOpenTheMainScreenWithTheirCode() {
        val dialogs = listOf(
            PowerDialogActivity::class.java, AddedPackageDialogActivity::class.java, RemovedPackageDialogActivity::class.java,
            LowBatteryDialogActivity::class.java, TempDialogActivity::class.java, OzuFullDialogActivity::class.java,
        )
        // index + 1 is the expected code, so the list order is the mapping from
        // PowerDialogActivity (1) to OzuFullDialogActivity (6).
        dialogs.forEachIndexed { index, type ->
            val dialog: Activity = Robolectric.buildActivity(type).setup().get()
            val attributes = dialog.window.attributes
            assertEquals(Gravity.TOP, attributes.gravity)
            assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attributes.width)
            // single() also asserts that each dialog has exactly one button among its touchable
            // views.
            dialog.window.decorView.touchables.filterIsInstance<Button>().single().performClick()
            val main = nextStarted()!!
            assertEquals(MainActivity::class.java.name, main.component!!.className)
            assertEquals(type.name, index + 1, main.getIntExtra("from_triggers_intent", 0))
            assertTrue(dialog.isFinishing)
        }
    }

    @Test
    fun removedPackageMessageShowsTheFreedSize() {
        val dialog = Robolectric.buildActivity(RemovedPackageDialogActivity::class.java).setup().get()
        val text = TextButtonImagesAltBinding.bind(TestSupport.contentRoot(dialog)).textView.text.toString()
        val template = app.getString(R.string.removed_dialog_message)
        // The template marks the size with {1}, so only the text around it is compared literally.
        val prefix = template.substringBefore("{1}")
        assertTrue(text, text.startsWith(prefix) && text.endsWith(template.substringAfter("{1}")))
        // The size is the text after the prefix up to the first space: for example, the prefix
        // followed by "42 " gives 42, which passes.
        assertTrue(text, text.removePrefix(prefix).substringBefore(" ").toInt() in 20..69)
    }
}
