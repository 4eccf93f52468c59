/*
 * Shows an animated scanning screen, optionally starts work for the chosen mode, then hands over
 * to MainActivity. onCreate stores ten-minute timestamps in AppPrefs and starts the ripple, gear
 * and line animations. It then either finishes at once when isScanned is set or runs a ticker that
 * prints installed app source paths every 80 ms. After six legs, the upward line animation sends
 * message 3 to handler, which calls finishScan. finishScan stops the ripple, opens MainActivity
 * with junk and show (junk can become "safety") and finishes this activity. handler is assigned in
 * onCreate, well before the first 1250 ms leg can end.
 */
package phone.speedup.cleanup.folders.jbc

import android.animation.Animator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.skyfishjy.library.RippleBackground
import ui.binding.RippleBannerBinding
import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity
import app.files.AppPrefs
import app.files.EventLogger
import utils.JunkCategories
import app.files.MediaFiles

class JunkScanActivity : AppCompatActivity() {


    private lateinit var contentStrokeRippleBackground: RippleBackground
    private lateinit var gear1: ImageView
    private lateinit var gear2: ImageView
    private lateinit var lightElement: ImageView
    private var scannedItems: MutableList<Any?> = ArrayList()
    /**
     * Position in installedApps of the next path the ticker shows.
     */
    var currentIndex = 0
    var installedApps: List<ApplicationInfo> = emptyList()
        private set
    /**
     * Carries only the path ticker's posts, so clearing it with null stops the ticker and nothing
     * else.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * The line animation and the isScanned path send it message 3 to finish the scan.
     */
    private var handler: Handler? = null
    private lateinit var binding: RippleBannerBinding


    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticker posts so they can't update views after destruction, and stops the
        // line animation and its message 3 so a recreated screen hands back only once.
        uiHandler.removeCallbacksAndMessages(null)
        lightElement.animate().setListener(null).cancel()
        handler?.removeCallbacksAndMessages(null)
    }

    private fun startScan() {
        scannedItems = ArrayList()
        setupViews()
        installedApps = packageManager.getInstalledApplications(0)
        // Shows the source path of each installed app in turn, one every 80 ms
        uiHandler.postDelayed(object : Runnable {
            override fun run() {
                // With 120 apps the ticker would need 9.6 s. The line animation clears uiHandler
                // after six 1250 ms legs, about 7.5 s, so only about 93 paths appear.
                if (currentIndex < installedApps.size) {
                    binding.titleOne.text = installedApps[currentIndex].sourceDir
                    currentIndex++
                    uiHandler.postDelayed(this, 80)
                } else {
                    uiHandler.removeCallbacksAndMessages(null)
                }
            }
        }, 80)
    }

    private fun setupViews() {
        contentStrokeRippleBackground = findViewById(R.id.content_stroke_ripple_background)
        contentStrokeRippleBackground.startRippleAnimation()
        gear1 = findViewById(R.id.gear_1)
        gear2 = findViewById(R.id.gear_2)
        // rotation is an absolute target: 3600 degrees, ten full turns, over 20 s.
        gear1.animate().rotation(360f * 10).setDuration((1000 * 20).toLong())
        gear2.animate().rotation(360f * 10).setDuration((1000 * 20).toLong())
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceWidth = displayMetrics.widthPixels
        val top: Float = if (deviceWidth <= 768) {
            -400f
        } else {
            -540f
        }
        lightElement = findViewById(R.id.exp_element_you)
        val lightElementTwo = findViewById<ImageView>(R.id.potent)
        // Only the first line's chain ends the scan; the second line just moves.
        animateElementUp(lightElement, top, true, 0)
        animateElementDown(lightElementTwo, top, true, 0)
    }

    private fun finishScan() {
        contentStrokeRippleBackground.stopRippleAnimation()
        // An already-scanned run ends before its line animation, which must not end it again.
        lightElement.animate().setListener(null).cancel()
        resetProgressText()
    }

    private fun resetProgressText() {
        openMainActivity()
        binding.titleOne.text = ""
    }


    private fun openMainActivity() {
        val junk = intent.extras!!.getString("junk")
        val mod = intent.extras!!.getString("mod")
        val show = intent.extras!!.getBoolean("show")
        var openJunk = junk
        // In safety mode, open the safety screen when there is something to report
        if (mod == "safety" && JunkCategories.findIssues(this).size > 0) {
            openJunk = "safety"
        }

        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtra("junk", openJunk)
        mainIntent.putExtra("show", show)
        // NEW_TASK with CLEAR_TASK discards the existing task, so MainActivity becomes its only
        // activity and back cannot return here.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mainIntent)
        finish()
    }

    private fun prepareSpeedup() {
        stopBackgroundApps(this)
    }


    fun animateElementUp(
        movableView: ImageView,
        distance: Float,
        shouldContinue: Boolean,
        count: Int,
    ) {
        var moves = count
        // Runs six legs: count 0 yields legs 1 to 6, and the call made with 6 takes the else
        // branch. The legs alternate sign, e.g. -400, +400, and so on, ending where the line
        // began.
        if (shouldContinue && moves < 6) {
            moves++
            val decelerateInterpolator = DecelerateInterpolator()
            movableView.animate().translationYBy(distance).setDuration(1250)
                .setInterpolator(decelerateInterpolator).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        // Each leg starts the next from its end callback. onAnimationCancel does
                        // nothing, so cancelling the animator breaks the chain without finishing
                        // the scan.
                        animateElementUp(movableView, -distance, true, moves)
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
        } else {
            // Stops the path ticker, then asks handler to finish the scan on the main thread.
            uiHandler.removeCallbacksAndMessages(null)

            handler!!.sendEmptyMessage(3)
        }
    }

    fun animateElementDown(
        movableView: ImageView,
        distance: Float,
        shouldContinue: Boolean,
        count: Int,
    ) {
        var moves = count
        // The same six-leg chain as animateElementUp, but it ends without clearing the ticker or
        // sending any message.
        if (shouldContinue && moves < 6) {
            moves++
            val decelerateInterpolator = DecelerateInterpolator()
            movableView.animate().translationYBy(distance).setDuration(1250)
                .setInterpolator(decelerateInterpolator).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        animateElementDown(movableView, -distance, true, moves)
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RippleBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventLogger.logEvent("optimize_open")
        // Stores now plus 600,000 ms under cleaningIsOk; the per-mode keys below use the same
        // ten-minute offset.
        AppPrefs.prefs.edit().putLong("cleaningIsOk", System.currentTimeMillis() + 1000 * 60 * 10).apply()
        setupViews()


        // A mode other than the three below gets only the animation and the hand-off.
        val mod = intent.extras!!.getString("mod")
        if (mod != null) {
            when (mod) {
                "speedup" -> {
                    AppPrefs.prefs.edit().putLong("needSpeedOptimize", System.currentTimeMillis() + 1000 * 60 * 10).apply()
                    // Runs on the main thread and loops over every installed app before onCreate
                    // returns.
                    prepareSpeedup()
                }
                "safety" -> {
                    AppPrefs.prefs.edit().putLong("needSafetyOptimize", System.currentTimeMillis() + 1000 * 60 * 10).apply()

                }
                "trash" -> {
                    AppPrefs.prefs.edit().putLong("needTrashOptimize", System.currentTimeMillis() + 1000 * 60 * 10).apply()

                    MediaFiles.startScan(this)
                }
            }
        }

        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                super.handleMessage(message)
                when (message.what) {
                    // Message 1 is forwarded as 3, so both end the same way.
                    1 ->
                        handler!!.sendEmptyMessage(3)
                    // An exception from finishScan is caught and ignored, which leaves this screen
                    // as it is.
                    3 -> try {
                        finishScan()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Already-scanned runs skip the path ticker and finish at once; finishScan stops the
        // animations setupViews has started.
        if (intent.getBooleanExtra("isScanned", false)) {
            handler!!.sendEmptyMessage(3)
        } else {
            startScan()
        }

        // Back presses are ignored on this screen
        onBackPressedDispatcher.addCallback {
        }
    }

    companion object {
        /** Stops the background processes of every installed non-system app but this one. */
        fun stopBackgroundApps(context: Context) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (app in context.packageManager.getInstalledApplications(0)) {
                // Skips apps that carry the system flag, and this app's own package.
                if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0 || app.packageName == context.packageName) continue
                // One failure does not stop the rest.
                try {
                    // Without the kill-background-processes permission this throws
                    // SecurityException, which is caught here.
                    activityManager.killBackgroundProcesses(app.packageName)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Sets the extras that onCreate and openMainActivity read. isScanned is not set, so the
         * activity runs the path ticker.
         */
        fun createIntent(context: Context, junk: String, mod: String, show: Boolean): Intent {
            val intent = Intent(context, JunkScanActivity::class.java)
            intent.putExtra("junk", junk)
            intent.putExtra("mod", mod)
            intent.putExtra("show", show)
            return intent
        }

    }
}
