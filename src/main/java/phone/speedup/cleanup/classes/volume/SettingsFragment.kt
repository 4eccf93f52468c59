/*
 * Builds a tools screen whose rows open cleanup wizards or app-level actions handled by
 * AdsManager. onViewCreated reads four stored deadlines from AppPrefs to show or hide a marker per
 * task, then wires every row's click listener. onResume refreshes the ad-removal and consent rows
 * each time the screen returns. The write-settings row goes through the system settings screen on
 * API 23 and up, and opens NormalModeActivity only if the permission is granted on return. Below
 * API 23 it opens NormalModeActivity directly.
 */
package phone.speedup.cleanup.classes.volume

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.files.AdsManager
import app.files.AppPrefs
import app.files.EventLogger
import phone.speedup.cleanup.folders.jbc.JunkScanActivity
import phone.speedup.cleanup.folders.jbc.NormalModeActivity
import callbacks.PermissionCallback
import phone.speedup.cleanup.R
import phone.speedup.cleanup.core.BasePermissionActivity
import phone.speedup.cleanup.main.MainActivity
import ui.binding.ShimmerBannerBinding

class SettingsFragment : Fragment() {

    private lateinit var binding: ShimmerBannerBinding

    /**
     * registerForActivityResult must be called before the fragment is created, so it is registered
     * in the field initializer rather than inside the click handler.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onWriteSettingsResult(result) }

    companion object {
        /**
         * JvmStatic lets Java code call SettingsFragment.runTrashClick(fragment) as a static
         * method. This is the only route from outside the class to the private trash wizard
         * launch.
         */
        @JvmStatic
        fun runTrashClick(fragment: SettingsFragment) {
            fragment.onTrashClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShimmerBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventLogger.logEvent("tools_open")
        MainActivity.updateStartMode(1)

        // Each value is the current time minus a stored deadline in milliseconds. A missing key
        // reads as 0L, so the difference is positive and the marker shows. A deadline one hour
        // ahead gives about -3,600,000, which hides it.
        val speed = System.currentTimeMillis() - AppPrefs.prefs.getLong("needSpeedOptimize", 0L)
        val battery = System.currentTimeMillis() - AppPrefs.prefs.getLong("needBatteryOptimize", 0L)
        val trash = System.currentTimeMillis() - AppPrefs.prefs.getLong("needTrashOptimize", 0L)
        val safety = System.currentTimeMillis() - AppPrefs.prefs.getLong("needSafetyOptimize", 0L)

        // Each mark shows only while its deadline has passed, as on the home screen.
        binding.imageTwo.visibility = if (speed >= 0) View.VISIBLE else View.GONE
        binding.imageThree.visibility = if (battery >= 0) View.VISIBLE else View.GONE
        binding.imageFour.visibility = if (trash >= 0) View.VISIBLE else View.GONE
        binding.imageFive.visibility = if (safety >= 0) View.VISIBLE else View.GONE

        binding.containerEight.setOnClickListener { startSpeedUpWizard(it) }
        binding.containerThree.setOnClickListener { onWriteSettingsClick(it) }
        binding.containerTen.setOnClickListener { onPermissionRequestClick(it) }
        binding.containerSix.setOnClickListener { startSafetyWizard(it) }
        binding.imageOne.setOnClickListener { navigateToNextScreen(it) }

        bindClickListeners()
    }

    /**
     * This runs on every return to the foreground, not only on first creation, so the rows follow
     * AdsManager's current state after a purchase flow or another screen.
     */
    override fun onResume() {
        super.onResume()
        binding.titleFourteen.setText(
            getString(if (AdsManager.isAdsRemoved()) R.string.tb__remove_ads else R.string.tb__remove_ads_buy)
        )
        // When ads are already removed, the purchase row is hidden entirely.
        binding.containerFourteen.visibility =
            if (AdsManager.isAdsRemoved()) View.GONE else View.VISIBLE
        binding.containerSeven.visibility =
            if (AdsManager.isConsentRequired()) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        binding.containerFourteen.setOnClickListener { onRemoveAdsClick(it) }
        binding.containerThirteen.setOnClickListener { onManageSubscriptionsClick(it) }
        binding.containerFifteen.setOnClickListener { onFeedbackClick(it) }
        binding.containerFive.setOnClickListener { onRateClick(it) }
        binding.containerSeventeen.setOnClickListener { onPermissionRowClick(it) }
        binding.containerSixteen.setOnClickListener { onPrivacyClick(it) }
        binding.containerSeven.setOnClickListener { onConsentClick(it) }
    }

    private fun onRemoveAdsClick(v: View) {
        AdsManager.purchaseRemoveAds(
            requireActivity(),
            "tools-remove-ads"
        )
    }

    private fun onManageSubscriptionsClick(v: View) {
        AdsManager.showSubscriptions(requireActivity().supportFragmentManager)
    }

    private fun onFeedbackClick(v: View) {
        AdsManager.sendFeedback(requireActivity())
    }

    private fun onRateClick(v: View) {
        AdsManager.rateApp(requireActivity())
    }

    private fun onPermissionRowClick(v: View) {
        // The host activity must be an AppCompatActivity; otherwise this cast throws.
        AdsManager.openPermissionRow(requireActivity() as AppCompatActivity)
    }

    private fun onPrivacyClick(v: View) {
        AdsManager.openPrivacyPolicy(requireActivity())
    }

    private fun onConsentClick(v: View) {
        AdsManager.showConsent(requireActivity() as AppCompatActivity)
    }

    private fun startSpeedUpWizard(v: View) {
        // The speed-up, safety and trash launchers differ only in the third argument passed to
        // JunkScanActivity.createIntent.
        startActivity(JunkScanActivity.createIntent(requireContext(), "wizard", "speedup", false))
    }

    private fun startSafetyWizard(v: View) {
        startActivity(JunkScanActivity.createIntent(requireContext(), "wizard", "safety", false))
    }

    private fun navigateToNextScreen(v: View) {
        findNavController().navigate(R.id.action_Navigate_to_wizardScreen)
    }

    private fun onWriteSettingsClick(v: View) {
        requestWriteSettings()
    }

    /**
     * The host must be a BasePermissionActivity for this cast to succeed. The result is delivered
     * through a PermissionCallback built around this fragment.
     */
    private fun onPermissionRequestClick(v: View) {
        (requireActivity() as BasePermissionActivity).requestPermission(PermissionCallback(this))
    }

    private fun onTrashClick() {
        startTrashWizard()
    }

    private fun requestWriteSettings() {
        // ACTION_MANAGE_WRITE_SETTINGS exists only from API 23 (M). Older versions take the else
        // branch and skip the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            // The package URI makes the settings screen open on this app's own entry instead of
            // the full app list.
            intent.data = Uri.parse("package:" + requireContext().packageName)
            AdsManager.beforeExternalLaunch()
            activityLauncher.launch(intent)
        } else {
            startNormalMode()
        }
    }

    private fun onWriteSettingsResult(result: ActivityResult) {
        // The result code is not checked; the permission itself is queried again. If the user
        // returns without granting it, nothing is launched.
        if (Settings.System.canWrite(requireContext())) {
            startNormalMode()
        }
    }

    private fun startNormalMode() {
        startActivity(NormalModeActivity.createIntent(requireContext(), "wizard", false))
    }

    private fun startTrashWizard() {
        startActivity(JunkScanActivity.createIntent(requireContext(), "wizard", "trash", false))
    }
}
