/*
 * Shows a fixed 7-second scanning screen, then passes the caller's "junk" and "show" extras on to
 * MainActivity. onCreate pushes two preference timestamps ten minutes ahead and starts the
 * animations and a CountDownTimer together. It then calls JunkScanActivity.stopBackgroundApps and
 * swallows back presses. All animations share scanDuration, so the timer's onFinish comes when
 * they are due to end. onFinish cancels and hides the animated views and calls finishScan, which
 * opens MainActivity in a cleared task. onDestroy cancels the timer, so a screen that is destroyed
 * early does not go on to open MainActivity.
 */
package phone.speedup.cleanup.folders.jbc

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import ui.binding.ShimmerAdBannerBinding
import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity
import app.files.AppPrefs

class ScanCpuActivity : AppCompatActivity() {

    companion object {
        /**
         * Puts both keys that openMainActivity later reads back with a non-null assertion on
         * extras, so a launch without them crashes when the timer ends.
         */
        fun createIntent(context: Context, junk: String, show: Boolean): Intent {
            return Intent(context, ScanCpuActivity::class.java).apply {
                putExtra("junk", junk)
                putExtra("show", show)
            }
        }
    }

    private lateinit var binding: ShimmerAdBannerBinding
    /**
     * Set true when the scan animation starts and false in the timer's onFinish; setScanning is
     * the only writer.
     */
    private var scanning = false
    /**
     * Kept so onDestroy can cancel it; null until startScanAnimation runs.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Shared length in milliseconds of the height animation, all five rotations and the countdown,
     * so they end together.
     */
    private val scanDuration = 7000L

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShimmerAdBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Update temperature check timestamps
        AppPrefs.prefs.edit()
            .putLong("tempIsOk", System.currentTimeMillis() + 600000L)
            .apply()
        // Both keys get the current time plus 600000 ms, ten minutes ahead; each uses its own
        // editor and the asynchronous apply.
        AppPrefs.prefs.edit()
            .putLong("needTemperatureOptimize", System.currentTimeMillis() + 600000L)
            .apply()

        // The animations and timer start first, and any exception from initScanState is caught and
        // dropped, so a failure there does not stop the countdown that leads to MainActivity.
        startScanAnimation()

        try {
            initScanState()
        } catch (e: Exception) {
            // Ignore
        }

        // An enabled callback with an empty body consumes each back press, so the back button
        // cannot close the screen during the scan.
        onBackPressedDispatcher.addCallback { ignoreBackPress(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from running after destruction, when it would still start
        // MainActivity.
        countDownTimer?.cancel()
    }
    // endregion

    // region Initialization
    private fun initScanState() {
        JunkScanActivity.stopBackgroundApps(this)
    }
    // endregion

    // region Scan Animation
    private fun startScanAnimation() {
        // Marks the scan as running, then animates closeIcon's height from its current layout
        // value to 140 px over the whole scan.
        setScanning(true)

        // Progress animation
        val animator = ValueAnimator.ofInt(
            binding.closeIcon.layoutParams.height,
            140
        ).apply {
            duration = scanDuration
            addUpdateListener { animation ->
                val height = animation.animatedValue as Int
                // Writing the height into layoutParams does not resize the view by itself;
                // requestLayout makes each frame's value take effect.
                binding.closeIcon.layoutParams.height = height
                binding.closeIcon.requestLayout()
            }
            start()
        }

        // Rotation animations for various icons
        binding.fourthIcon.animate()
            .rotation(3600f)
            .setDuration(scanDuration)

        // Rotating to 3600 degrees is ten full turns in 7000 ms; ViewPropertyAnimator starts these
        // without an explicit start call.
        binding.fifthIcon.animate()
            .rotation(3600f)
            .setDuration(scanDuration)

        binding.secondIcon.animate()
            .rotation(3600f)
            .setDuration(scanDuration)

        binding.thirdIcon.animate()
            .rotation(3600f)
            .setDuration(scanDuration)

        binding.firstIcon.animate()
            .rotation(3600f)
            .setDuration(scanDuration)

        // Side icon visibility and animation
        binding.sideIcon.visibility = View.VISIBLE
        val shakeAnimation = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.shake
        )
        // sideIcon shakes until onFinish clears the animation and hides it again.
        binding.sideIcon.startAnimation(shakeAnimation)

        // Local flag captured by the timer object so the divider scale runs once.
        var scaleApplied = false

        // CountDownTimer with interval of 500ms
        countDownTimer = object : CountDownTimer(scanDuration, 500L) {
            // Runs once after 7000 ms: stops the rotations, hides the icons, dividers and action
            // row, recolors the footer, then leaves through finishScan.
            override fun onFinish() {
                setScanning(false)

                // Clean up animations
                binding.fourthIcon.animate().cancel()
                binding.fifthIcon.animate().cancel()
                binding.fourthIcon.visibility = View.INVISIBLE
                binding.fifthIcon.visibility = View.INVISIBLE

                binding.secondIcon.animate().cancel()
                binding.thirdIcon.animate().cancel()
                binding.firstIcon.animate().cancel()

                binding.sideIcon.clearAnimation()
                binding.sideIcon.visibility = View.INVISIBLE
                binding.footerRow.setBackgroundColor(Color.parseColor("#F3F4F8"))

                // Hide the action row and dividers
                binding.actionRow.visibility = View.INVISIBLE
                binding.topDivider.visibility = View.INVISIBLE
                binding.bottomDivider.visibility = View.INVISIBLE

                finishScan()
            }

            // Called about every 500 ms. The color checks run in ascending order and each match
            // overwrites the one before, so the highest threshold reached wins. At 3000 ms left,
            // the 715, 1430, 2145 and 2860 checks pass and the 2860 color stays. Below 715 ms no
            // color is set, so the last one remains.
            override fun onTick(millisRemaining: Long) {
                // Scale up the top divider once near the end
                if (millisRemaining <= 2000L && !scaleApplied) {
                    // The first tick at or under 2000 ms left, such as 1500, scales topDivider to
                    // 110% over 700 ms; the flag blocks repeats.
                    binding.topDivider.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setListener(null)
                        .duration = 700L
                    scaleApplied = true
                }

                // Color transitions based on remaining time
                if (millisRemaining >= 715L) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#6a65c4"))
                }
                if (millisRemaining >= 1430L) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#7f62b3"))
                }
                if (millisRemaining >= 2145L) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#945ea3"))
                }
                if (millisRemaining >= 2860L) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#a95b93"))
                }
                if (millisRemaining >= 3575L) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#be5882"))
                }
                if (millisRemaining >= 4290L) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#d35472"))
                }
                // Matches only a tick that reports the full 7000 ms still left.
                if (millisRemaining >= scanDuration) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#e75161"))
                }
            }
        }.start()
    }

    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }
    // endregion

    // region Activity Management
    fun finishScan() {
        openMainActivity()
    }

    private fun openMainActivity() {
        // Read before the local val intent below shadows the activity's intent; the !! throws if
        // the activity was started without extras.
        val junk = intent.extras!!.getString("junk")
        val shouldShow = intent.extras!!.getBoolean("show")

        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra(
                "junk",
                junk
            )
            putExtra(
                "show",
                shouldShow
            )
            // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so back from
            // MainActivity cannot return to the scan and no finish call is needed.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }

    /**
     * The parameter exists only to match addCallback's lambda, hence the suppression.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreBackPress(callback: OnBackPressedCallback) {
        // Back press is ignored during scan
    }
    // endregion
}
