/*
 * Each activity is built from the intent the previous one started, with setup() run and the main
 * looper advanced 15 s, then followed by reading the next started activity, so timed hand-overs
 * chain on their own. A main-looper task posted before each setup draws the window at the 2 s
 * mark, so the bitmap kept comes from the last screen still open then.
 */
package phone.speedup.cleanup

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as the system would (the README's start command): the Application, then the
 * manifest's launcher activity, each activity it starts in turn, with the main looper run long
 * enough for timed screens to move on. Writes the last window shown to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shot: Bitmap? = null
        // Up to four hand-overs are followed; once no activity was started, intent is null and the
        // remaining rounds return at once.
        repeat(4) {
            val started = intent ?: return@repeat
            println("started: ${started.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(started.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, started)
            // Timed screens run on while the window is shown, so the picture is taken 2 s in.
            Handler(Looper.getMainLooper()).postDelayed({
                // A screen already finishing at 2 s keeps the earlier picture, so a screen that
                // hands straight over does not replace it.
                if (!controller.get().isFinishing) shot = draw(controller.get().window.decorView)
            }, 2000)
            controller.setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            intent = shadowOf(app).nextStartedActivity
        }
        // Fails with a null error if no screen was still open at its 2 s mark.
        File("target/screenshot.png").outputStream().use { shot!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
    }

    private fun draw(root: View): Bitmap {
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }
}
