/*
 * Plays a timed "optimizing" screen, then hands off to MainActivity and applies device settings.
 * onCreate inflates the layout, starts the rotation and slide animations, and starts a 7-second
 * countdown that reveals three status rows in turn. When the slide of likeIcon ends, its listener
 * clears the animations, stores two deadlines, launches MainActivity in a new task, and writes
 * auto-rotate, brightness and master sync. Each setting write is guarded by the system
 * write-settings permission, so none of them happens without it.
 */
package phone.speedup.cleanup.folders.jbc

import android.animation.Animator
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.files.AppPrefs
import ui.binding.RippleHeaderBinding
import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity

class NormalModeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onDestroy reads it, so every path that creates the screen must inflate
     * it first.
     */
    private lateinit var binding: RippleHeaderBinding

    /**
     * Only the value 1 makes onResume apply settings and close the screen.
     */
    private var mode = 0

    private var lightAnimation: Animation? = null

    private var isTimerActive = false
    private var timer: CountDownTimer? = null
    /**
     * Shared by the countdown and both slide animations, so the last status row appears close to
     * when the slide ends and hands off.
     */
    private val durationMillis: Long = 7000


    // region   ==================== Helper Methods ====================

    private fun animateTranslationY(view: ImageView, translationYValue: Float, shouldAnimate: Boolean) {
        // When the flag is false, nothing is animated and the view keeps its current offset.
        if (shouldAnimate) {
            view.animate().translationYBy(translationYValue).setDuration(durationMillis)
                .setInterpolator(DecelerateInterpolator())
        }
    }

    /**
     * Runs after MainActivity has been launched, so the settings are written while this screen is
     * being replaced.
     */
    private fun applySystemSettings() {
        setAutoRotate(applicationContext, true)
        setScreenBrightness()
        // Master sync has no write of its own here, so it is guarded inline by the same permission
        // check.
        if (canWriteSettings(this@NormalModeActivity)) {
            ContentResolver.setMasterSyncAutomatically(true)
        }
    }

    private fun setAutoRotate(context: Context, enable: Boolean) {
        if (canWriteSettings(this@NormalModeActivity)) {
            Settings.System.putInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                if (enable) 1 else 0
            )
        }
    }

    /**
     * Both keys get the same deadline, ten minutes ahead: now plus 600000 ms.
     */
    private fun saveBatteryTimestamps() {
        AppPrefs.prefs.edit().putLong("needBatteryOptimize", System.currentTimeMillis() + 600000).apply()
        AppPrefs.prefs.edit().putLong("batteryFix", System.currentTimeMillis() + 600000).apply()
        launchMainActivity()
    }

    private fun startAnimations() {
        binding.topDivider.startAnimation(AnimationUtils.loadAnimation(this@NormalModeActivity, R.anim.rotate_animation))
        // A rotation of 3600 degrees over 20000 ms is ten full turns, which outlasts the 7000 ms
        // slide, so the icons are still spinning at hand-off.
        binding.avatarImage.animate().rotation(3600f).duration = 20000
        binding.badgeImage.animate().rotation(3600f).duration = 20000
        binding.secondaryImage.animate().rotation(3600f).duration = 20000
        binding.menuIcon.animate().rotation(3600f).duration = 20000
        binding.tertiaryImage.animate().rotation(-3600f).duration = 20000
        binding.backIcon.animate().rotation(-3600f).duration = 20000

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The distance is in pixels and negative, so the icons move up: 400 px on displays 768 px
        // wide or narrower, otherwise 542 px.
        val moveDistance = if (displayMetrics.widthPixels <= 768) -400f else -542f

        // Only likeIcon carries the listener, so its slide alone decides when the screen hands
        // off; leftIcon moves in step but has no callback.
        animateTranslationWithListener(binding.likeIcon, moveDistance, true)
        animateTranslationY(binding.leftIcon, moveDistance, true)

        // This is loaded after the listener is registered, but the animator starts on a later
        // frame, so onAnimationStart sees the loaded blink.
        lightAnimation = AnimationUtils.loadAnimation(this@NormalModeActivity, R.anim.blink)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun onAnimationsFinished() {
        binding.topDivider.clearAnimation()
        saveBatteryTimestamps()
    }

    private fun launchMainActivity() {
        // The extras must exist, which createIntent ensures; without them the !! throws before
        // MainActivity starts.
        val junk = intent.extras!!.getString("junk")
        val show = intent.extras!!.getBoolean("show")

        val intent = Intent(this@NormalModeActivity, MainActivity::class.java)
        intent.putExtra("junk", junk)
        intent.putExtra("show", show)
        // Clearing the task removes this screen from the back stack, so back from MainActivity
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun canWriteSettings(context: Context): Boolean {
        // Below API 23 this is always false, so every settings write in this class is skipped
        // there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(
            context
        )
    }

    private fun setScreenBrightness() {
        if (canWriteSettings(this@NormalModeActivity)) {
            // The fixed level is 200 on the system brightness scale; automatic brightness mode is
            // not changed here.
            Settings.System.putInt(
                contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                200
            )
        }
    }

    private fun animateTranslationWithListener(
        view: ImageView,
        translationYValue: Float,
        shouldAnimate: Boolean
    ) {
        if (shouldAnimate) {
            view.animate().translationYBy(translationYValue).setDuration(durationMillis)
                .setInterpolator(DecelerateInterpolator()).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.primaryImage.startAnimation(lightAnimation)
                    }

                    // The order is: stop the blink, save deadlines and launch MainActivity, then
                    // write settings.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.primaryImage.clearAnimation()
                        onAnimationsFinished()
                        applySystemSettings()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
        }
    }

    /**
     * Only onFinish calls this, and nothing in this class reads the flag.
     */
    fun setTimerActive(active: Boolean) {
        isTimerActive = active
    }

    // endregion======================================================

    // region   ===================== Override Methods =====================
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Settings are applied and the screen closed only if request 1 comes back with write
        // permission now granted.
        if (requestCode == 1 && Settings.System.canWrite(this@NormalModeActivity)) {
            applySystemSettings()
            finish()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reads the first grant result only, and assumes request 1 returns at least one entry.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applySystemSettings()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen destroyed mid-run neither ticks on nor hands back and writes settings later.
        timer?.cancel()
        // The listener is removed before cancel, because cancel fires onAnimationEnd, which would
        // otherwise launch MainActivity and write settings.
        binding.likeIcon.animate().setListener(null).cancel()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // The screen closes whether or not applying the settings throws; the catch only makes
        // finish run earlier.
        if (mode == 1) {
            try {
                applySystemSettings()
            } catch (e: Exception) {
                finish()
            }
            finish()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RippleHeaderBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // When opened from the battery-test flow, the footer is hidden and the first status row is
        // never revealed.
        if (intent.getBooleanExtra("from_batterytest_optimize", false)) {
            binding.footerRow.visibility = View.GONE
        }
        startAnimations()

        // Timer for managing UI text transitions
        timer = object : CountDownTimer(durationMillis, 500) {
            override fun onTick(millisUntilFinished: Long) {
                // A tick every 500 ms is split into three bands: 4500 ms or more shows the first
                // row, 3000 to 4499 ms the second, and under 1500 ms the third. For example, a
                // tick at 4000 ms reveals only the second row. Ticks between 1500 and 2999 ms
                // change nothing.
                if (millisUntilFinished >= 4500 && !intent.getBooleanExtra("from_batterytest_optimize", false)) {
                    binding.subtitleText.animate().alpha(1.0f)
                    binding.subtitleText.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.starIcon.setImageResource(R.drawable.baseline_check_circle_24)
                    binding.starIcon.animate().alpha(1.0f)
                }
                if (millisUntilFinished in 3000..<4500) {
                    binding.countText.animate().alpha(1.0f)
                    binding.countText.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.flagIcon.setImageResource(R.drawable.baseline_check_circle_24)
                    binding.flagIcon.animate().alpha(1.0f)
                }
                if (millisUntilFinished < 1500) {
                    binding.titleText.animate().alpha(1.0f)
                    binding.titleText.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.moreIcon.setImageResource(R.drawable.baseline_check_circle_24)
                    binding.moreIcon.animate().alpha(1.0f)
                }
            }

            override fun onFinish() {
                setTimerActive(false)
            }
        }.start()

        // Back presses are consumed and ignored
        onBackPressedDispatcher.addCallback {
        }
    }
    // endregion==================================================

    companion object {
        /**
         * Supplies the junk and show extras that launchMainActivity reads with !! and forwards to
         * MainActivity.
         */
        fun createIntent(context: Context, junk: String, show: Boolean): Intent {
            val intent = Intent(context, NormalModeActivity::class.java)
            intent.putExtra("junk", junk)
            intent.putExtra("show", show)
            return intent
        }
    }
}
