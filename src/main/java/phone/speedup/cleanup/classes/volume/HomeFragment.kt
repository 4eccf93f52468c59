/*
 * Builds the home dashboard from four checks, each due once a timestamp stored in AppPrefs has
 * passed. The checks pick the rotating icon artwork, set warning colours and markers, fix the
 * OvalScale target and set allOptimized. Every launched activity receives allOptimized. Two
 * receivers for the battery broadcast feed LiveData that the view observes. Click handlers open
 * the scan, cleanup, cooler and purchase flows. The write-settings request returns through
 * permissionLauncher.
 */
package phone.speedup.cleanup.classes.volume

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import ui.binding.ShimmerAdDashboardBinding
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import phone.speedup.cleanup.R
import phone.speedup.cleanup.cleanjunk.JunkFilesActivity
import phone.speedup.cleanup.core.BasePermissionActivity
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.folders.jbc.NormalModeActivity
import phone.speedup.cleanup.main.MainActivity
import app.files.AdsManager
import app.files.AppPrefs
import app.files.EventLogger
import widgets.ScaleListener

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView; onViewCreated, the click listeners and onResume all depend on it
     * being set first.
     */
    private lateinit var binding: ShimmerAdDashboardBinding

    /**
     * True only when none of the four checks is due; passed to every activity this fragment
     * starts.
     */
    private var allOptimized = false

    /**
     * Registered as a field so it exists before the fragment starts. The result code is ignored
     * and the permission is re-checked, so normal mode opens only if write access was actually
     * granted.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

        // User returns from settings
        if (Settings.System.canWrite(requireContext())) {
            openNormalMode()
        }
    }

    val batteryLevelData = MutableLiveData<Float>()

    private val batteryLevelReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Level is divided by EXTRA_SCALE as a float; for example, level 45 with scale 50
            // gives 90.0.
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()
            batteryLevelData.value = level
        }
    }

    val temperatureData = MutableLiveData<Float>()

    private val temperatureReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is in tenths of a degree Celsius, so 312 becomes 31.2.
            val level = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10F
            temperatureData.value = level
        }
    }

    private fun getTotalStorage(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Total bytes of the data partition; for example, 4096-byte blocks × 1,000,000 blocks
        // gives 4,096,000,000.
        return stat.blockSizeLong * stat.blockCountLong
    }

    private fun getAvailableStorage(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // availableBlocksLong counts only the blocks usable by apps, so this never exceeds the
        // total.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    /**
     * Removes both receivers registered in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(batteryLevelReceiver)
        requireContext().unregisterReceiver(temperatureReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the root to container itself.
        binding = ShimmerAdDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.updateStartMode(0)
        // If any single check is due, the three layered icons switch to the alternate drawable
        // set.
        if (needsSpeedOptimize() || needsBatteryOptimize() || needsTemperatureOptimize() || needsTrashOptimize()) {

            binding.fourthIcon.setImageResource(R.drawable.layer_outer2)
            binding.secondIcon.setImageResource(R.drawable.layer_mid2)
            binding.thirdIcon.setImageResource(R.drawable.layer_inner2)
        } else {
            binding.fourthIcon.setImageResource(R.drawable.layer_outer)
            binding.secondIcon.setImageResource(R.drawable.layer_mid)
            binding.thirdIcon.setImageResource(R.drawable.layer_inner)

        }
        // The outer icon spins one way about its centre every 12 s. The middle icon, below, spins
        // the other way every 15 s. Both repeat forever.
        val rotateAnimation = RotateAnimation(
            360f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 12000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        binding.fourthIcon.startAnimation(rotateAnimation)

        val midAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 15000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        binding.secondIcon.startAnimation(midAnimation)
        allOptimized = !needsSpeedOptimize() && !needsBatteryOptimize() && !needsTemperatureOptimize() && !needsTrashOptimize()
        // The target is 100 when the trash check is not due; otherwise it is a random value from
        // 25 to 27 inclusive. Either way the scale animates over 3000 ms.
        binding.ovalScale.animateTo(

            if (!needsTrashOptimize()) 100

            else
                (25..27).random(),


            3000
        )
        binding.ovalScale.setScaleListener(object : ScaleListener {
            @SuppressLint("SetTextI18n")
            override fun onValueChanged(value: Int) {
                // Both thresholds are tested in turn, so at 70 the second colour wins. A target of
                // 26 never reaches 35, so the arc keeps its initial colour. The colours are never
                // reset while the value falls.
                binding.seventhLabel.text = "$value%"

                if (value >= 35) {
                    binding.ovalScale.scaleColor = Color.parseColor("#FEA40B")
                    binding.seventhLabel.setTextColor(Color.parseColor("#FEA40B"))
                }
                if (value >= 66) {
                    binding.ovalScale.scaleColor = Color.parseColor("#32CE56")
                    binding.seventhLabel.setTextColor(Color.parseColor("#32CE56"))
                }
            }

        })

        binding.seventhLayout.setOnClickListener {
            startActivity(
                JunkFilesActivity.createIntent(
                    requireContext(), "wizard", allOptimized
                )
            )
        }
        // Opens the same screen as seventhLayout, but logs an event first.
        binding.fourthIcon.setOnClickListener {
            EventLogger.logEvent("optimize_click")
            startActivity(
                JunkFilesActivity.createIntent(
                    requireContext(), "wizard", allOptimized
                )
            )

        }
        binding.ninthLayout.setOnClickListener {
            openJunkScan()
        }
        binding.secondLayout.setOnClickListener {
            checkWriteSettings()
        }
        // Requires the host activity to be a BasePermissionActivity; the junk-files screen opens
        // from its callback.
        binding.eighthLayout.setOnClickListener {
            (requireActivity() as BasePermissionActivity).requestPermission { onJunkFilesRequested() }
        }
        binding.firstLayout.setOnClickListener {
            findNavController().navigate(R.id.action_cpuCoolerFragment_to_cooler)
        }
        binding.tenthIcon.setOnClickListener {
            AdsManager.purchaseRemoveAds(requireActivity(), "home-toolbar-remove-ads")
        }

        // Covers the status markers, the receiver registration and the storage figures below.
        try {
            // When the speed check is due, the marker icon is shown and the label takes the
            // warning colour.
            if (needsSpeedOptimize()) {
                binding.fifthIcon.visibility = View.VISIBLE
                binding.ninthLabel.setTextColor(Color.parseColor("#F83030"))
            } else {
                binding.fifthIcon.visibility = View.GONE
                binding.ninthLabel.setTextColor(Color.parseColor("#212833"))
            }
            if (needsBatteryOptimize()) {
                binding.firstIcon.visibility = View.VISIBLE
                binding.eighthLabel.setTextColor(Color.parseColor("#F83030"))

            } else {
                binding.firstIcon.visibility = View.GONE
                binding.eighthLabel.setTextColor(Color.parseColor("#212833"))

            }

            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest status at once
            // and batteryLevelData is filled straight away.
            requireContext().registerReceiver(
                batteryLevelReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )

            val batteryObserver = Observer<Float> { status ->
                val batteryPercentage = status.roundToInt()


                val formattedText = "$batteryPercentage%"

                binding.eighthLabel.text = formattedText
                // With batterytest above 0 (the default is 1), the marker follows only the
                // timestamp check. Otherwise it is also hidden at or above 50%: at 40% and due it
                // shows, at 60% it hides.
                if (AppPrefs.prefs.getInt("batterytest", 1) > 0) {
                    if (!needsBatteryOptimize()) {
                        binding.firstIcon.visibility = View.GONE
                    } else {
                        binding.firstIcon.visibility = View.VISIBLE
                    }
                } else {

                    if (batteryPercentage >= 50 || !needsBatteryOptimize()) {
                        binding.firstIcon.visibility = View.GONE
                    } else {
                        binding.firstIcon.visibility = View.VISIBLE
                    }
                }

            }
            // Tied to viewLifecycleOwner, so the observer is dropped with the view while the
            // receiver can keep posting values.
            batteryLevelData.observe(viewLifecycleOwner, batteryObserver)

            requireContext().registerReceiver(
                temperatureReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )

            val temperatureObserver = Observer<Float> { status ->
                status.roundToInt()

                if (!needsTemperatureOptimize()) {
                    (2..3).random()
                }

            }
            temperatureData.observe(viewLifecycleOwner, temperatureObserver)
            val totalBytes = getTotalStorage()

            val availableBytes = getAvailableStorage()

            if (needsTrashOptimize()) {
                val usedBytes = (totalBytes - availableBytes).toDouble()

                (usedBytes + 0.8 * usedBytes).roundToLong()
            }

        } catch (e: Exception) {
        }
    }


    private fun openNormalMode() {
        // Each launcher passes the "wizard" source and allOptimized; openJunkScan also passes
        // "speedup".
        startActivity(NormalModeActivity.createIntent(requireContext(), "wizard", allOptimized))
    }

    private fun openJunkScan() {
        startActivity(
            JunkScanActivity.createIntent(
                requireContext(), "wizard", "speedup", allOptimized
            )
        )

    }

    private fun openJunkFiles() {
        startActivity(
            JunkFilesActivity.createIntent(
                requireContext(), "wizard", allOptimized
            )
        )
    }


    // Each check is due once its stored timestamp has passed
    private fun needsBatteryOptimize(): Boolean {
        // The default of 0 makes a key that was never stored count as due at once. Storing a
        // future time suppresses that check until then.
        return System.currentTimeMillis() >= AppPrefs.prefs.getLong(
            "needBatteryOptimize", 0
        )
    }

    private fun needsSpeedOptimize(): Boolean {
        return System.currentTimeMillis() >= AppPrefs.prefs.getLong(
            "needSpeedOptimize", 0
        )
    }

    private fun needsTemperatureOptimize(): Boolean {
        return System.currentTimeMillis() >= AppPrefs.prefs.getLong(
            "needTemperatureOptimize", 0
        )
    }

    private fun needsTrashOptimize(): Boolean {
        return System.currentTimeMillis() >= AppPrefs.prefs.getLong(
            "needTrashOptimize", 0
        )
    }

    private fun checkWriteSettings() {
        requestWriteSettings()
    }

    private fun onJunkFilesRequested() {
        openJunkFiles()
    }

    private fun requestWriteSettings() {
        // Before API 23 there is no per-app write-settings screen, so normal mode opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                // The package URI opens the settings page for this app alone instead of the
                // general list.
                data = Uri.parse("package:${requireContext().packageName}")

            }
            AdsManager.beforeExternalLaunch()
            permissionLauncher.launch(intent)

        } else {
            openNormalMode()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a change in the ads-removed state shows when the user
        // returns to this screen.
        binding.tenthIcon.visibility = if (!AdsManager.isAdsRemoved()) View.VISIBLE else View.GONE
    }

}
