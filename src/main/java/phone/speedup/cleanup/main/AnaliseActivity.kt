/*
 * Plays a scan animation of ripples, two spinning gears and two bouncing images, then opens
 * MainActivity and finishes. setupCallbacks creates a ScanFinishHandler on the main looper. If the
 * launch intent has isScanned set, it sends message 3 at once; otherwise setupViews starts the
 * animations. bounceUp chains ten 1250 ms moves through its end listener and then sends message 3,
 * which the handler turns into openMainActivity.
 */
package phone.speedup.cleanup.main

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import base.BaseActivity
import phone.speedup.cleanup.R
import ui.binding.RippleScreenBinding
import com.skyfishjy.library.RippleBackground

class AnaliseActivity : BaseActivity() {

    private lateinit var binding: RippleScreenBinding
    private lateinit var contentStrokeRippleBackground: RippleBackground
    private lateinit var gear1: ImageView
    private lateinit var gear2: ImageView
    private lateinit var lightElement: ImageView
    /**
     * Assigned in setupCallbacks; bounceUp and the handler's message 1 path dereference it with
     * !!, so it must exist before either runs.
     */
    private var scanFinishHandler: Handler? = null
    private val resultHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RippleScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupCallbacks()
    }

    override fun onDestroy() {
        super.onDestroy()
        resultHandler.removeCallbacksAndMessages(null)
        // Leaving mid-scan stops the animations, so neither they nor a pending message 3 open
        // the main screen afterwards.
        if (::lightElement.isInitialized) {
            contentStrokeRippleBackground.stopRippleAnimation()
            lightElement.animate().setListener(null).cancel()
        }
        scanFinishHandler?.removeCallbacksAndMessages(null)
    }

    private fun setupCallbacks() {
        // The handler is built before either path is chosen, since both paths end in a message to
        // scanFinishHandler.
        runWithCallback {
            scanFinishHandler = ScanFinishHandler(this@AnaliseActivity, Looper.getMainLooper())

            // A finished scan goes straight to the main screen and starts no animation.
            if (intent.getBooleanExtra("isScanned", false)) {
                scanFinishHandler!!.sendEmptyMessage(3)
            } else {
                startAnimations()
            }
        }
    }

    private fun startAnimations() {
        setupViews()
    }

    private fun setupViews() {
        contentStrokeRippleBackground = findViewById(R.id.content_stroke_ripple_background)
        contentStrokeRippleBackground.startRippleAnimation()

        gear1 = findViewById(R.id.gear_1)
        gear2 = findViewById(R.id.gear_2)

        // 3600 degrees is ten turns over 20000 ms, longer than the 12500 ms of bouncing, so the
        // gears are still turning when message 3 opens MainActivity.
        gear1.animate().apply {
            rotation(3600f)
            duration = 20000L
        }

        gear2.animate().apply {
            rotation(3600f)
            duration = 20000L
        }

        val metrics = DisplayMetrics().apply {
            windowManager.defaultDisplay.getMetrics(this)
        }

        // Screen width in pixels picks the bounce distance: a 720 px wide screen moves by -400 px
        // and a 1080 px one by -540 px, negative being upward.
        val translationY =
            if (metrics.widthPixels <= 768) -400f else -540f

        lightElement = findViewById(R.id.exp_element_you)
        val secondLightElement = findViewById<ImageView>(R.id.potent)
        // Both images start with the same offset and direction; only bounceUp reports completion,
        // so lightElement's chain decides when the screen ends.
        bounceUp(lightElement, translationY, true, 0)
        bounceDown(secondLightElement, translationY, true, 0)
    }


    private fun openMainActivity() {
        // A plain intent without flags, so finish is what removes this screen from the back stack.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Each move calls back with the offset negated and counter plus one, so counter 0 moves by
     * offset and counter 1 moves back. After ten moves, an even number, the view is back where it
     * started.
     */
    fun bounceUp(
        movableView: ImageView,
        offset: Float,
        shouldContinue: Boolean,
        counter: Int
    ) {
        // Reached at counter 10, about 12.5 s after the first move; clears resultHandler's queue
        // and sends message 3 on scanFinishHandler.
        if (!shouldContinue || counter >= 10) {
            with(resultHandler) {
                removeCallbacksAndMessages(null)
                scanFinishHandler!!.sendEmptyMessage(3)
            }
            return
        }

        movableView.animate().apply {
            translationYBy(offset)
            duration = 1250L
            interpolator = DecelerateInterpolator()
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The next move starts from the end listener, so each one begins only after
                    // the previous has finished.
                    bounceUp(movableView, -offset, true, counter + 1)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }
    }

    fun bounceDown(
        movableView: ImageView,
        offset: Float,
        shouldContinue: Boolean,
        counter: Int
    ) {
        // Same chain as bounceUp, but it stops silently at ten moves and sends no message.
        if (!shouldContinue || counter >= 10) return

        movableView.animate().apply {
            translationYBy(offset)
            duration = 1250L
            interpolator = DecelerateInterpolator()
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    bounceDown(movableView, -offset, true, counter + 1)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }
    }

    // Message 3 opens the main screen; message 1 does so directly up to API 25 and re-posts 3 above it
    class ScanFinishHandler(
        private val activity: AnaliseActivity,
        looper: Looper
    ) : Handler(looper) {
        /**
         * Runs on the looper it was given, the main one here, so openMainActivity runs on the UI
         * thread; the handler holds a strong reference to the activity.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Values of what other than 1 and 3 are ignored.
            when (msg.what) {
                1 -> {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        activity.scanFinishHandler!!.sendEmptyMessage(3)
                    } else {
                        activity.openMainActivity()
                    }
                }
                3 -> activity.openMainActivity()
                else -> {
                }
            }
        }
    }
}
