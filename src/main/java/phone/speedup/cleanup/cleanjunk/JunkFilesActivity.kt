/*
 * Runs the junk-file screen: it asks for file access, loads large files from media storage off the
 * main thread, lists them and plays a scanning animation. After access is granted, loadJunkFiles
 * fills junkItems, creates ProgressHandler and starts the timer. The 80 ms loop and the end of the
 * line animation both send message 3, and the handler answers by showing the delete layout or
 * leaving. The filesDeleted flag stops message 3 from doing anything once the screen has handed
 * back. Deleting sends the selected entities to MediaFiles and then returns to MainActivity.
 */
package phone.speedup.cleanup.cleanjunk

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.files.FileEntity
import app.files.MediaFiles
import app.files.PermissionHelper
import app.scan.JunkFilesAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.PermissionRequester
import phone.speedup.cleanup.R
import phone.speedup.cleanup.main.MainActivity
import ui.binding.MainScreenBinding

class JunkFilesActivity : AppCompatActivity() {

    /**
     * Once true, every later message 3 is ignored by ProgressHandler.
     */
    private var filesDeleted = false

    private lateinit var binding: MainScreenBinding

    /**
     * Keyed by entity id, so tapping the same item again removes it; only the values are handed to
     * deleteFiles.
     */
    private val selectedItems = HashMap<Long, FileEntity>()
    /**
     * Filled by loadJunkFiles and shared with the adapter; whether it is empty decides which
     * branch message 3 takes.
     */
    private val junkItems = mutableListOf<FileEntity>()

    /**
     * Stays null until loadJunkFiles creates it; the timer loop and animateLineLight dereference
     * it with !!, so both must run after that.
     */
    private var progressHandler: Handler? = null

    /**
     * Holds the 80 ms loop and its 5 s stop callback; cleared in onDestroy and when the line
     * animation finishes.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val permissionRequester: PermissionRequester = PermissionHelper.createRequester(this) { onPermissionResult(it) }

    companion object Launcher {
        /**
         * Start this screen through here: returnToMain reads both extras back with !! and forwards
         * them unchanged to MainActivity.
         */
        fun createIntent(context: Context, junk: String, show: Boolean): Intent {
            val intent = Intent(context, JunkFilesActivity::class.java)
            intent.putExtra("junk", junk)
            intent.putExtra("show", show)
            return intent
        }
    }

    private fun startProgressTimer() {
        startScanAnimation()
        // Reposts itself every 80 ms, sending message 3 each tick, about 62 times before the 5000
        // ms stop removes it.
        val loop = object : Runnable {
            override fun run() {
                progressHandler!!.sendEmptyMessage(3)
                mainHandler.postDelayed(this, 80L)
            }
        }
        mainHandler.postDelayed(loop, 80L)
        mainHandler.postDelayed({ stopProgressTimer(loop) }, 5000L)
    }

    private fun stopProgressTimer(loopRunnable: Runnable) {
        mainHandler.removeCallbacks(loopRunnable)
    }

    private fun loadJunkFiles() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The query runs on the IO dispatcher and its results are appended; the rest of
                // the block resumes on the main thread.
                junkItems.addAll(MediaFiles.queryLargeFiles(this@JunkFilesActivity))
            }
            // Each item callback toggles that entity in selectedItems.
            val junkAdapter = JunkFilesAdapter { updateSelection(it) }
            binding.itemList.adapter = junkAdapter
            junkAdapter.submitList(junkItems)
            // Created before startProgressTimer, because the loop's first tick and the animations
            // need it.
            progressHandler = ProgressHandler(Looper.getMainLooper())
            startProgressTimer()
        }
    }

    private fun updateSelection(entity: FileEntity) {
        // Tapping the item with id 7 once adds it and tapping it again removes it.
        if (selectedItems.containsKey(entity.id)) {
            selectedItems.remove(entity.id)
        } else {
            selectedItems[entity.id] = entity
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            loadJunkFiles()
        } else {
            Toast.makeText(this, getString(R.string.file_access_denied), Toast.LENGTH_SHORT).show()
        }
    }

    private fun returnToMain() {
        // Read from this activity's launch intent before the local val below shadows the property.
        val junk = intent.extras!!.getString("junk")
        val show = intent.extras!!.getBoolean("show")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("junk", junk)
        intent.putExtra("show", show)
        // These flags clear the current task, so Back from MainActivity cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        startActivity(intent)
        finish()
    }

    private fun onFilesDeleted() {
        returnToMain()
        binding.groupView.visibility = View.GONE
        // Set after navigation so later message 3 deliveries do nothing.
        filesDeleted = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Scanning starts only from the permission callback, never directly from onCreate.
        permissionRequester.request()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results tagged with MediaFiles.requestCode count; RESULT_OK is treated as a
        // finished deletion.
        if (requestCode == MediaFiles.requestCode) {
            if (resultCode == RESULT_OK) {
                onFilesDeleted()
            } else {
                Toast.makeText(this, getString(R.string.file_deletion_cancelled), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the pending loop and stop callbacks from running after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Moves the view by startY over 1250 ms and, when the move ends, calls itself with the
     * distance negated. Starting at -540 it goes -540, +540 six times in alternation and ends
     * where it began after 7.5 s. Once the count reaches 6, or shouldContinue is false, it clears
     * mainHandler and sends message 3, which ends the scan.
     */
    fun animateLineLight(
        movableView: ImageView,
        startY: Float,
        shouldContinue: Boolean,
        moveCount: Int
    ) {
        var moves = moveCount
        if (shouldContinue && moves < 6) {
            moves++
            val currentMoves = moves // capture for listener
            val animator = movableView.animate().translationYBy(startY).setDuration(1250L)
            animator.setInterpolator(DecelerateInterpolator())
            animator.setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    animateLineLight(
                        movableView,
                        -startY,   // reverse direction
                        true,
                        currentMoves
                    )
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        } else {
            mainHandler.removeCallbacksAndMessages(null)
            progressHandler!!.sendEmptyMessage(3)
        }
    }

    /**
     * Makes the same six alternating moves as animateLineLight, but sends nothing when it stops,
     * so only the line animation ends the scan.
     */
    fun animateLightFrame(
        movableView: ImageView,
        startY: Float,
        shouldContinue: Boolean,
        moveCount: Int
    ) {
        var moves = moveCount
        if (shouldContinue && moves < 6) {
            moves++
            val currentMoves = moves // capture for listener
            val animator = movableView.animate().translationYBy(startY).setDuration(1250L)
            animator.setInterpolator(DecelerateInterpolator())
            animator.setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    animateLightFrame(
                        movableView,
                        -startY,   // reverse direction
                        true,
                        currentMoves
                    )
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
    }

    private fun startScanAnimation() {
        binding.leftRipple.startRippleAnimation()
        // 3600 degrees is ten full turns over 20 seconds.
        binding.firstIcon.animate().rotation(3600f).setDuration(20000L)
        binding.secondIcon.animate().rotation(3600f).setDuration(20000L)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        var distance = -540f
        // Screens 768 px wide or narrower use a shorter travel of -400 instead of -540; a negative
        // value first moves the views up.
        if (displayMetrics.widthPixels <= 768) {
            distance = -400f
        }
        // Both start at count 0, so each makes six moves.
        animateLineLight(binding.fourthIcon, distance, true, 0)
        animateLightFrame(binding.thirdIcon, distance, true, 0)
    }

    private fun showDeleteLayout() {
        binding.leftRipple.stopRippleAnimation()
        binding.footerLayout.visibility = View.GONE
        binding.groupView.visibility = View.VISIBLE
        // The listener is set again each time message 3 reaches this method, replacing the
        // previous one.
        binding.actionButton.setOnClickListener {
            onDeleteClicked(it)
        }
    }

    private fun onDeleteClicked(view: View) {
        val selected = selectedItems.values
        // With nothing selected, the tap does nothing.
        if (selected.isNotEmpty()) {
            MediaFiles.deleteFiles(this, selected.toList())
            // Below Android R the screen navigates at once. On R and later it waits for
            // onActivityResult with MediaFiles.requestCode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                onFilesDeleted()
            }
        }
    }

    /**
     * Runs on the main looper, so its messages touch views on the UI thread.
     */
    inner class ProgressHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Message 1 is relayed as message 3.
                1 -> progressHandler!!.sendEmptyMessage(3)
                3 -> try {
                    // Message 3 arrives repeatedly. With no junk found it returns to MainActivity
                    // once; otherwise it re-shows the delete layout until the screen hands back.
                    if (junkItems.isEmpty() && !filesDeleted) {
                        binding.leftRipple.stopRippleAnimation()
                        binding.footerLayout.visibility = View.GONE
                        onFilesDeleted()
                    } else if (!filesDeleted) {
                        showDeleteLayout()
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
