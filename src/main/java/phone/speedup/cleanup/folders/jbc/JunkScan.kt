/*
 * Shows an animated scanning screen, runs the cleanup step chosen by the "mod" extra, and then
 * hands off to MainActivity. onCreate stores preference deadlines and starts the ripple, gear and
 * bounce animations in setupViews. It then either lists installed app paths on a timer or, with
 * "isScanned", ends at once. The end is driven by bounceLine: after its sixth move it stops the
 * timer and posts message 3 to the main-thread handler, whose onScanHandled stops the animations
 * and calls openMainActivity. The extras bundle is shared state that is read on exit and carried
 * across recreation by onSaveInstanceState and onRestoreInstanceState.
 */
package phone.speedup.cleanup.folders.jbc

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.skyfishjy.library.RippleBackground

import ui.binding.RippleBannerBinding

import java.util.Timer
import java.util.TimerTask

import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity
import phone.speedup.cleanup.main.TriggersService

import app.files.EventLogger
import app.files.AppPrefs
import utils.JunkCategories
import app.files.MediaFiles

class JunkScan : AppCompatActivity() {
    private lateinit var binding: RippleBannerBinding
    /**
     * Position in installedApps of the next path to show; only the timer task advances it, and it
     * does so on the UI thread.
     */
    var scanIndex: Int = 0
    private var handler: Handler? = null
    lateinit var scanTimer: Timer
    private var extras: Bundle? = null
    private lateinit var rippleBackground: RippleBackground
    private lateinit var firstGear: ImageView
    private lateinit var secondGear: ImageView
    private lateinit var lightElement: ImageView
    /**
     * Filled by startScan and checked against scanIndex on every tick, so an empty list makes the
     * first tick cancel the timer.
     */
    var installedApps: List<ApplicationInfo> = emptyList()
        private set
    private var pendingItems: MutableList<Any> = ArrayList()


    private fun startScan() {
        pendingItems = ArrayList()

        setupViews()

        installedApps = packageManager.getInstalledApplications(0)

        scanTimer = Timer()
        // After an 80 ms delay, and every 80 ms after that, the task hops to the UI thread because
        // views may only be touched there. With 50 apps the listing takes about 4 s, and a listing
        // still running when bounceLine ends is cut off by cancelScanTimer.
        scanTimer.scheduleAtFixedRate(object : TimerTask() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                runOnUiThread {
                    if (scanIndex < installedApps.size) {

                        binding.titleOne.text = installedApps[scanIndex].sourceDir
                        scanIndex = scanIndex + 1

                    } else {
                        // purge drops the cancelled task from the timer's queue.
                        scanTimer.cancel()
                        scanTimer.purge()
                    }
                }
            }
        }, 80, 80)
    }

    /**
     * Asks the system to kill the background processes of each installed non-system app other than
     * this one; a failure for one package is swallowed so the loop goes on to the next.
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
            // FLAG_SYSTEM is the lowest bit, so masking and comparing with 1 skips every app that
            // has it set.
            if ((packageInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 1)
                continue
            if (packageInfo.packageName == myPackage)
                continue
            try {
                // killBackgroundProcesses throws SecurityException when the
                // KILL_BACKGROUND_PROCESSES permission is missing.
                mActivityManager.killBackgroundProcesses(packageInfo.packageName)
            } catch (e: Exception) {
            }
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled while the scan runs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RippleBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        extras = intent.extras
        EventLogger.logEvent("optimize_open")

        // Stores a deadline ten minutes ahead (600000 ms), in epoch milliseconds.
        AppPrefs.prefs.edit()
            .putLong("cleaningIsOk", System.currentTimeMillis()+600000)
            .apply()

        setupViews()

        // extras must be present here; a missing or unknown "mod" runs no cleanup step.
        when (extras!!.getString("mod")){
            "trash" -> {
                AppPrefs.prefs.edit().putLong("needTrashOptimize", System.currentTimeMillis()+600000).apply()
                MediaFiles.startScan(this@JunkScan)
            }
            "speedup" -> {
                AppPrefs.prefs.edit().putLong("needSpeedOptimize", System.currentTimeMillis()+600000).apply()
                killBackgroundApps()
            }
            "safety" -> AppPrefs.prefs.edit().putLong("needSafetyOptimize", System.currentTimeMillis()+600000).apply()
        }

        // Refreshes the notification views only while the service reports itself running, and any
        // error there is ignored so the scan screen still opens.
        if (TriggersService.isRunning())
            try{ TriggersService().setupNotificationViews(this) }catch (e: Exception){}

        // Bound to the main looper so that onScanHandled, which touches views and starts an
        // activity, always runs on the UI thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    1 -> {
                        // Message 1 is forwarded as 3, so both codes end in onScanHandled.
                        handler!!.sendEmptyMessage(3)
                    }
                    3 -> {
                        try {
                            onScanHandled()
                        } catch (e: Exception){}
                    }
                }
            }
        }
        // "isScanned" skips the path listing but still ends through message 3, which stops the
        // animations setupViews has started.
        if (intent.getBooleanExtra("isScanned", false)) {
            handler!!.sendEmptyMessage(3)
        } else {
            startScan()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // All extras are saved, so after restore "junk", "mod" and "show" read as before.
        outState.putAll(extras!!)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recreated or left screen stops its path listing, line animation and pending message 3.
        try {
            // scanTimer is lateinit and is never set on the "isScanned" path, so this access can
            // throw; the catch covers that case.
            cancelScanTimer()
        }catch (e: Exception){}
        // Detaching the listener before cancel keeps onAnimationEnd from starting another bounce
        // or, after the sixth move, posting message 3.
        this.lightElement.animate().setListener(null).cancel()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Replaces extras with the whole restored bundle, which holds every key that putAll copied
        // in.
        setExtras(savedInstanceState)
    }

    fun cancelScanTimer() {
        scanTimer.cancel()
        scanTimer.purge()
    }

    private fun setExtras(extras: Bundle) {
        this.extras = extras
    }

    /**
     * openMainActivity runs first, so the text is cleared on a screen that has already called
     * finish.
     */
    private fun resetScanText() {
        openMainActivity()
        this.binding.titleOne.text=""
    }

    /**
     * Looks up the views, starts the looping ripple and both bounce chains, and sets ten full
     * turns (3600°) of each gear over 20 s.
     */
    private fun setupViews() {
        this.rippleBackground = this.findViewById(R.id.content_stroke_ripple_background)
        this.rippleBackground.startRippleAnimation()
        this.firstGear = this.findViewById(R.id.gear_1)
        this.secondGear = this.findViewById(R.id.gear_2)

        this.firstGear.animate()
            .rotation(3600f)
            .setDuration(20000)

        this.secondGear.animate()
            .rotation(3600f)
            .setDuration(20000)

        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels

        // Bounce distance in pixels, negative so the first move goes up; screens 768 px wide or
        // narrower use 400 instead of 540.
        var height = -540f
        if (width <= 768) {
            height = -400f
        }

        this.lightElement = this.findViewById(R.id.exp_element_you)
        val lightElementOut = this.findViewById<ImageView>(R.id.potent)
        // Both chains start at iteration 0 with the same distance and duration, so they move in
        // step.
        bounceLine(this.lightElement, height, true, 0)
        bounceFrame(lightElementOut, height, true, 0)
    }

    /**
     * Moves the view by translationYValue, and on end calls itself with the sign flipped, for six
     * moves in all. With -540 the view goes up, down, up, down, up, down, and it ends where it
     * started about 7.5 s later. The seventh call takes the else branch, which stops the listing
     * and posts message 3, so this chain decides when the scan ends.
     */
    fun bounceLine(movableView: ImageView, translationYValue: Float, shouldContinue: Boolean, iteration: Int) {
        var currentIteration = iteration
        if (shouldContinue && currentIteration < 6) {
            currentIteration++
            val interpolator = DecelerateInterpolator()
            // A ViewPropertyAnimator starts by itself on the next frame, so no start() call is
            // needed.
            movableView.animate()
                    .translationYBy(translationYValue)
                    .setDuration(1250)
                    .setInterpolator(interpolator)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            bounceLine(movableView, -translationYValue, true, currentIteration)
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }
                    })
        } else {
            try {
                cancelScanTimer()
            }catch (e: Exception){}
            handler!!.sendEmptyMessage(3)
        }
    }

    /**
     * The same six-move bounce as bounceLine, except that the chain simply stops after the sixth
     * move and does not end the scan.
     */
    fun bounceFrame(movableView: ImageView, translationYValue: Float, shouldContinue: Boolean, iteration: Int) {

        var currentIteration = iteration

        if (shouldContinue && currentIteration < 6) {
            currentIteration++
            val interpolator = DecelerateInterpolator()
            movableView.animate()
                    .translationYBy(translationYValue)
                    .setDuration(1250)
                    .setInterpolator(interpolator)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            bounceFrame(movableView, -translationYValue, true, currentIteration)
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }
                    })
        }
    }

    /**
     * Reached only through message 3, on the UI thread.
     */
    private fun onScanHandled() {
        this.rippleBackground.stopRippleAnimation()
        // An already-scanned run ends before its line animation, which must not end it again.
        this.lightElement.animate().setListener(null).cancel()
        resetScanText()
    }

    fun openMainActivity(){
        var justjunk: String? = extras!!.getString("junk")
        val mod: String? = extras!!.getString("mod")
        val show: Boolean = extras!!.getBoolean("show")
        // In "safety" mode, any issue found by findIssues replaces the "junk" value with "safety".
        if (mod == "safety" && JunkCategories.findIssues(this).size>0){justjunk = "safety"}
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("junk", justjunk)
        intent.putExtra("show", show)
        // CLEAR_TASK with NEW_TASK makes MainActivity the only activity in a fresh task, so Back
        // cannot return here.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
        finish()
    }
}
