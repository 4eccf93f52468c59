/*
 * Drives a dashboard screen that shows device health indicators and sends taps to cleanup, scan
 * and boost activities. Four time stamps in AppPrefs decide whether each area counts as needing
 * work: a check is due once the current time reaches the stored millisecond value. onViewCreated
 * picks ring colors, starts the rotations and sets showExtra from those checks. It also registers
 * two battery receivers, whose values flow through MutableLiveData into the labels. The
 * write-settings grant returns under request code 2424 through onActivityResult or
 * onRequestPermissionsResult, and the storage grant returns under 2323.
 */
package phone.speedup.cleanup.classes.volume

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import ui.binding.ShimmerAdDashboardBinding
import widgets.ScaleListener
import phone.speedup.cleanup.R
import phone.speedup.cleanup.cleanjunk.JunkFilesActivity
import phone.speedup.cleanup.folders.jbc.JunkScan
import phone.speedup.cleanup.folders.jbc.NormalMode
import phone.speedup.cleanup.main.MainActivity
import phone.speedup.cleanup.main.TriggersService
import app.files.AdsManager
import app.files.EventLogger
import app.files.AppPrefs
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class ClsBoosterFragPhone : Fragment() {

    private lateinit var binding: ShimmerAdDashboardBinding
    /**
     * True only when none of the four checks is due; it stays false until onViewCreated sets it,
     * and most launches pass it on as the "show" extra.
     */
    private var showExtra = false

    // LiveData for battery level and temperature
    val batteryLevel = MutableLiveData<Float>()
    val temperature = MutableLiveData<Float>()
    /**
     * The level is turned into a percentage by computing level * 100 as an Int and then dividing
     * by scale as a Float, so level 45 with scale 100 gives 45.0; if both extras are absent, -1 *
     * 100 / -1.0 gives 100.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val batteryPct = level * 100 / scale.toFloat()
            batteryLevel.value = batteryPct
        }
    }
    private val temperatureReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2; a missing
            // extra reads as 0 and gives 0.0.
            val temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.toFloat()
            temperature.value = temp
        }
    }

    /**
     * From M upward, write-settings access is granted on a system settings screen opened for this
     * package, and its return arrives in onActivityResult. Below M it goes through the runtime
     * permission request, and its return arrives in onRequestPermissionsResult. Both paths use
     * code 2424.
     */
    private fun requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:${(activity as MainActivity).packageName}")
            AdsManager.beforeExternalLaunch()
            startActivityForResult(intent, 2424)

        } else {
            ActivityCompat.requestPermissions(
                (activity as MainActivity),
                arrayOf(Manifest.permission.WRITE_SETTINGS),
                2424
            )
        }
    }

    /**
     * When read access is missing, both storage permissions are requested under 2323, and cleanup
     * then opens from onRequestPermissionsResult instead of here. Any exception is printed and
     * swallowed, so the tap just does nothing.
     */
    private fun checkStoragePermission() {
        try {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 2323
                )
            } else {
                openJunkCleanup()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Uses canWrite on M and above and a plain permission check below it. It opens NormalMode
     * right away when allowed and otherwise starts the grant flow. This launch sends no "show"
     * extra, unlike the launches made after a grant.
     */
    @SuppressLint("InvalidPermissionCheck")
    private fun openNormalModeIfAllowed(activity: Activity) {
        val isAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(activity)
        } else {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_SETTINGS
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (isAllowed) {

            startActivity(Intent(getActivity(), NormalMode::class.java).apply {
                putExtra("junk", "wizard")
            })
        } else {

            requestWriteSettings()
        }
    }

    // Internal storage info helpers
    private fun getFreeMemory(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Free bytes are the available blocks on the data partition times the block size, so
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
        return stat.availableBlocksLong * stat.blockSizeLong
    }

    private fun getTotalMemory(): Long {
        // Same product as getFreeMemory but with the full block count, giving the partition's
        // total capacity in bytes.
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.blockCountLong * stat.blockSizeLong
    }

    // ---- Navigation Actions ----
    private fun openNormalMode() {
        openNormalModeIfAllowed(activity as MainActivity)
    }

    private fun openJunkScan() {
        // Opens the scan activity in "speedup" mode, while the cleanup helper below opens the junk
        // activity in "trash" mode.
        startActivity(Intent(getActivity(), JunkScan::class.java).apply {
            putExtra("junk", "wizard")
            putExtra("mod", "speedup")
            putExtra("show", showExtra)
        })
    }

    private fun openJunkCleanup() {
        startActivity(Intent(getActivity(), JunkFilesActivity::class.java).apply {
            putExtra("junk", "wizard")
            putExtra("mod", "trash")
            putExtra("show", showExtra)
        })
    }

    // ---- Optimization Needed Checks ----
    private fun isBatteryOptimizeNeeded(): Boolean {
        // All four checks share one rule: a missing key reads as 0, so a check is due at once, and
        // a stored time 5000 ms ahead of now keeps it from being due until that moment passes.
        val needTime = AppPrefs.prefs.getLong("needBatteryOptimize", 0)
        return System.currentTimeMillis() >= needTime
    }

    private fun isSpeedOptimizeNeeded(): Boolean {
        val needTime = AppPrefs.prefs.getLong("needSpeedOptimize", 0)
        return System.currentTimeMillis() >= needTime
    }

    private fun isTemperatureOptimizeNeeded(): Boolean {
        val needTime = AppPrefs.prefs.getLong("needTemperatureOptimize", 0)
        return System.currentTimeMillis() >= needTime
    }

    private fun isTrashOptimizeNeeded(): Boolean {
        val needTime = AppPrefs.prefs.getLong("needTrashOptimize", 0)
        return System.currentTimeMillis() >= needTime
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is not consulted: the grant is read back with canWrite, and only a
        // granted state launches NormalMode. This path is reached only from the M-and-above branch
        // of requestWriteSettings, which is where the lint suppression matters.
        super.onActivityResult(requestCode, resultCode, data)
        val act = activity as MainActivity
        if (requestCode == 2424) {
            val isAllowed = Settings.System.canWrite(act)
            if (isAllowed) {

                startActivity(Intent(getActivity(), NormalMode::class.java).apply {
                    putExtra("junk", "wizard")
                    putExtra("show", showExtra)
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding exists only from here on, and onResume and onViewCreated both depend on it.
        binding = ShimmerAdDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both receivers are registered in onViewCreated, but that step can be skipped if an
        // earlier statement in its try block throws. Unregistering a receiver that was never
        // registered throws, so each call is wrapped on its own and the error is dropped.
        try {
            (activity as MainActivity).unregisterReceiver(batteryReceiver)
        } catch (ex: Exception) {
        }
        try {
            (activity as MainActivity).unregisterReceiver(temperatureReceiver)
        } catch (ex: Exception) {
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first result, the read permission, decides between opening cleanup and
            // showing the toast.
            2323 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openJunkCleanup()
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.no_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }

            2424 -> {

                // NormalMode is launched whenever code 2424 comes back, without reading
                // grantResults.
                startActivity(Intent(getActivity(), NormalMode::class.java).apply {
                    putExtra("junk", "wizard")
                    putExtra("show", showExtra)
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The remove-ads icon is shown only while ads are not removed, and this is checked again
        // on every resume.
        binding.tenthIcon.visibility =
            if (!AdsManager.isAdsRemoved())
                View.VISIBLE else View.GONE

    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        MainActivity.updateStartMode(0)
        val lang = Locale.getDefault().language.toString()
        if (lang == "") {
            binding.tenthIcon.visibility = View.GONE
        }
        // Animate main rings
        if (isSpeedOptimizeNeeded() || isBatteryOptimizeNeeded() || isTemperatureOptimizeNeeded() || isTrashOptimizeNeeded()) {
            // Red images are used when any of the four checks is due, and blue ones when none is.
            binding.fourthIcon.setImageResource(R.drawable.move_red_01)
            binding.secondIcon.setImageResource(R.drawable.move_red_02)
            binding.thirdIcon.setImageResource(R.drawable.bt_circle_red)
        } else {
            binding.fourthIcon.setImageResource(R.drawable.move_blue_01)
            binding.secondIcon.setImageResource(R.drawable.move_blue_02)
            binding.thirdIcon.setImageResource(R.drawable.bt_circle_blue)
        }
        // The two rings turn around their own centers in opposite directions, one every 12 s and
        // one every 15 s, repeating forever at a constant linear speed.
        val anim1 = RotateAnimation(
            360f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 12_000L
            repeatCount = RotateAnimation.INFINITE
            interpolator = LinearInterpolator()
        }
        binding.fourthIcon.startAnimation(anim1)
        val anim2 = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 15_000L
            repeatCount = RotateAnimation.INFINITE
            interpolator = LinearInterpolator()
        }
        binding.secondIcon.startAnimation(anim2)

        // Check what needs optimization
        showExtra = !isSpeedOptimizeNeeded() && !isBatteryOptimizeNeeded() && !isTemperatureOptimizeNeeded() && !isTrashOptimizeNeeded()

        // Trash indicator animation
        binding.ovalScale.animateTo(if (isTrashOptimizeNeeded()) (25..27).random() else 100, 3000L)
        // The gauge animates over 3000 ms, to a random 25–27 when trash is due and to 100
        // otherwise. Each progress value is copied into the label. The colors set at 66 are
        // applied after those set at 35, so a value of 70 ends with the 66 colors.
        binding.ovalScale.setScaleListener(object : ScaleListener {
            override fun onValueChanged(progress0To100: Int) {
                binding.seventhLabel.text = "$progress0To100%"
                if (progress0To100 >= 35) {
                    binding.ovalScale.scaleColor = Color.parseColor("")
                    binding.seventhLabel.setTextColor(Color.parseColor(""))
                }
                if (progress0To100 >= 66) {
                    binding.ovalScale.scaleColor = Color.parseColor("")
                    binding.seventhLabel.setTextColor(Color.parseColor(""))
                }
            }
        })

        // Set click listeners
        binding.ninthLayout.setOnClickListener { onSpeedupClick(it) }
        // The rotating ring itself acts as the optimize button.
        binding.fourthIcon.setOnClickListener { onOptimizeClick(it) }
        binding.seventhLayout.setOnClickListener { onScanClick(it) }
        binding.secondLayout.setOnClickListener { onBoostClick(it) }
        binding.eighthLayout.setOnClickListener { onTrashClick(it) }
        binding.thirdLayout.setOnClickListener { onToolsClick(it) }
        binding.tenthIcon.setOnClickListener { onRemoveAdsClick(it) }

        // Everything below shares one try with an empty catch, so a failure in any step silently
        // skips the rest, including receiver registration and the LiveData observers.
        try {
            // Update UI per need
            if (isSpeedOptimizeNeeded()) {
                // The speed warning icon and label color follow only the stored speed check, not
                // any live reading.
                binding.fifthIcon.visibility = View.VISIBLE
                binding.ninthLabel.setTextColor(Color.parseColor(""))
            } else {
                binding.fifthIcon.visibility = View.GONE
                binding.ninthLabel.setTextColor(Color.parseColor(""))
            }
            if (isBatteryOptimizeNeeded()) {
                binding.firstIcon.visibility = View.VISIBLE
                binding.eighthLabel.setTextColor(Color.parseColor(""))
            } else {
                binding.firstIcon.visibility = View.GONE
                binding.eighthLabel.setTextColor(Color.parseColor(""))
            }

            // Register receivers for live data
            (activity as MainActivity).registerReceiver(
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            // Observe battery level changes
            batteryLevel.observe(viewLifecycleOwner, Observer { level ->
                binding.eighthLabel.text = "${level.roundToInt()}%"

                // In lower levels, show battery indicator
                if (AppPrefs.prefs.getInt("batterytest", 1)>0) {
                    // The "batterytest" preference defaults to 1. Above 0, the battery icon
                    // follows only the time check. At 0 or below, the level must also round under
                    // 50, so 49.4 shows the icon and 49.6 does not.
                    if ( isBatteryOptimizeNeeded()) {
                        binding.firstIcon.visibility = View.VISIBLE
                    }
                    else { binding.firstIcon.visibility = View.GONE }
                } else {
                    if (level.roundToInt() < 50 && isBatteryOptimizeNeeded()) {
                        binding.firstIcon.visibility = View.VISIBLE
                    } else {
                        binding.firstIcon.visibility = View.GONE
                    }
                }
            })
            (activity as MainActivity).registerReceiver(
                temperatureReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            temperature.observe(viewLifecycleOwner, Observer { temp ->
                temp.roundToInt()
                val tempNeeded = isTemperatureOptimizeNeeded()
                if (!tempNeeded) {
                    (2..3).random()
                }
            })

            // Storage usage estimate
            val total = getTotalMemory()
            val free = getFreeMemory()
            if (isTrashOptimizeNeeded()) {
                val used = (total - free).toDouble()
                (used + 0.8 * used).roundToLong()
            }

        } catch (ex: Exception) {
        }
    }

    // --- Click actions ---
    private fun onBoostClick(v: View) = openNormalMode()
    /**
     * The trash card goes through the storage permission check before opening cleanup.
     */
    private fun onTrashClick(v: View) = checkStoragePermission()
    private fun onToolsClick(v: View) {
        // Moves to the tools screen through the navigation graph action, which needs this fragment
        // to be hosted by a NavController.
        findNavController().navigate(R.id.nav_to_clsToolsFragPhone)
    }

    private fun onRemoveAdsClick(v: View) {
        // Starts the remove-ads purchase with a source tag that names the toolbar placement.
        AdsManager.purchaseRemoveAds(requireActivity(), "home-toolbar-remove-ads")
    }

    private fun onSpeedupClick(v: View) {
        // Opens the junk activity in "speedup" mode, while the scan card opens the scan activity
        // in the same mode.
        startActivity(Intent(requireContext(), JunkFilesActivity::class.java).apply {
            putExtra("junk", "wizard")
            putExtra("mod", "speedup")
            putExtra("show", showExtra)
        })
    }

    /**
     * Logs the tap and, when notifications are enabled, rebuilds the notification views through a
     * new TriggersService instance, ignoring any failure. It then opens cleanup in "trash" mode
     * directly, without the storage check that the trash card uses.
     */
    private fun onOptimizeClick(v: View) {
        EventLogger.logEvent("optimize_click")
        if (TriggersService.isNotificationEnabled()) {
            try {
                TriggersService().setupNotificationViews(activity as MainActivity)
            } catch (ex: Exception) {

            }
        }


        startActivity(Intent(activity, JunkFilesActivity::class.java).apply {
            putExtra("junk", "wizard")
            putExtra("mod", "trash")
            putExtra("show", showExtra)
        })
    }

    /**
     * The scan card opens the scan activity with the current showExtra.
     */
    private fun onScanClick(v: View) = openJunkScan()
}
