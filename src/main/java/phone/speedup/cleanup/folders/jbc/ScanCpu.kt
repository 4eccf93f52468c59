/*
 * Plays a seven-second scanning screen, kills background processes, and then opens MainActivity.
 * onCreate stores two preference deadlines, starts the animations and the CountDownTimer in
 * startScanAnimation, and then calls killBackgroundApps. The timer drives the rest: onTick steps
 * the card colour and scales the divider, and onFinish hides the scan views and calls finishScan,
 * which opens MainActivity in a cleared task. onDestroy cancels the timer so that a closed screen
 * never reaches onFinish.
 */
package phone.speedup.cleanup.folders.jbc

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity

import ui.binding.ShimmerAdBannerBinding

import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity
import phone.speedup.cleanup.main.TriggersService

import app.files.AppPrefs

class ScanCpu : AppCompatActivity() {

    private lateinit var binding: ShimmerAdBannerBinding
    private var countDownTimer: CountDownTimer? = null
    private var scanning = false
    private var extras: Bundle? = null
    /**
     * Length in ms shared by the height animator, the icon rotations and the countdown, so all
     * three end together.
     */
    private val duration: Long = 7000L

    private fun startScanAnimation() {
        scanning = true
        // Grows closeIcon's height from its current layout value to 140 px over 7 s; from a start
        // of 0 it would reach 70 px halfway through.
        val animator = ValueAnimator.ofInt(binding.closeIcon.layoutParams.height, 140).setDuration(duration)
        animator.addUpdateListener { updateProgressHeight(this, it) }
        animator.start()

        // 3600 degrees over 7 s is ten full turns.
        binding.fourthIcon.animate().rotation(3600f).setDuration(duration)
        binding.fifthIcon.animate().rotation(3600f).setDuration(duration)
        binding.secondIcon.animate().rotation(3600f).setDuration(duration)
        binding.thirdIcon.animate().rotation(3600f).setDuration(duration)
        binding.firstIcon.animate().rotation(3600f).setDuration(duration)
        binding.sideIcon.visibility = View.VISIBLE
        val animationSlideImage: android.view.animation.Animation =
            AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.slide_vertical_animation
            )

        binding.sideIcon.startAnimation(animationSlideImage)
        var isScaled = false
        // Ticks every 500 ms until 7000 ms have passed.
        countDownTimer = object : CountDownTimer(duration, 500) {
            override fun onFinish() {
                setScanning(false)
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
                binding.actionRow.visibility = View.INVISIBLE
                binding.topDivider.visibility = View.INVISIBLE
                binding.bottomDivider.visibility = View.INVISIBLE
                finishScan()
            }

            override fun onTick(millisUntilFinished: Long) {
                // True once 2000 ms or less remain (7000 − 5000), and isScaled keeps the scale-up
                // from being started more than once.
                if (millisUntilFinished <= duration - 5000 && !isScaled) {
                    binding.topDivider.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setListener(null)
                        .setDuration(700)

                    isScaled = true

                }

                // The checks run from the lowest threshold upward and each later match overwrites
                // the colour, so the highest threshold met wins. With 5000 ms left, the ≥4290
                // colour is the last one set. Below 715 ms no colour is set, so the ≥715 colour
                // stays.
                if (millisUntilFinished >= 715) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#6a65c4"))
                }
                if (millisUntilFinished >= 1430) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#7f62b3"))
                }
                if (millisUntilFinished >= 2145) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#945ea3"))
                }
                if (millisUntilFinished >= 2860) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#a95b93"))
                }
                if (millisUntilFinished >= 3575) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#be5882"))
                }
                if (millisUntilFinished >= 4290) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#d35472"))
                }
                // Holds only on a tick where the full 7000 ms are still left.
                if (millisUntilFinished >= duration) {
                    binding.cardView.setCardBackgroundColor(Color.parseColor("#e75161"))
                }
            }
        }

        countDownTimer?.start()
    }

    /**
     * Changing layoutParams alone does not re-measure the view; requestLayout makes the new height
     * take effect.
     */
    private fun updateProgressHeight(activity: ScanCpu, animation: ValueAnimator) {
        activity.binding.closeIcon.layoutParams.height = animation.animatedValue as Int
        activity.binding.closeIcon.requestLayout()
    }

    /**
     * Unlike JunkScan there is no finish() call here; CLEAR_TASK with NEW_TASK removes this
     * activity along with the rest of the old task.
     */
    private fun openMainActivity() {
        val justjunk = extras!!.getString("junk")
        val show = extras!!.getBoolean("show")
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("junk", justjunk)
        intent.putExtra("show", show)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Back navigation is disabled while the scan runs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShimmerAdBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        extras = intent.extras

        // Both keys store a deadline ten minutes ahead (600000 ms) in epoch milliseconds.
        AppPrefs.prefs.edit().putLong("tempIsOk", System.currentTimeMillis()+600000)
            .apply()

        AppPrefs.prefs.edit().putLong("needTemperatureOptimize", System.currentTimeMillis()+600000)
            .apply()

        if (TriggersService.isRunning())
            try{ TriggersService().setupNotificationViews(this) }catch (e: Exception){}

        startScanAnimation()

        // Runs on the UI thread after the animations have started, and any exception from the
        // system calls is ignored.
        try {
            killBackgroundApps()
        }catch (e: Exception){}
    }

    fun finishScan() {
        openMainActivity()
    }

    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, onFinish could still fire after the screen is gone and open MainActivity.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Asks the system to kill background processes for each non-system app except this one, and a
     * failure for one package does not stop the loop.
     */
    private fun killBackgroundApps() {
        val packages: MutableList<ApplicationInfo>
        val pm: PackageManager = this.applicationContext.packageManager
        //get a list of installed apps.
        packages = pm.getInstalledApplications(0)
        val mActivityManager = this.applicationContext
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val myPackage = this.applicationContext.applicationContext.packageName
        for (packageInfo in packages) {
            // FLAG_SYSTEM is the lowest bit, so this skips every system app.
            if ((packageInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 1)
                continue
            if (packageInfo.packageName == myPackage)
                continue
            try {
                mActivityManager.killBackgroundProcesses(packageInfo.packageName)
            } catch (e: Exception) {
            }
        }
    }
}
