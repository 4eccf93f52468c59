/*
 * Builds a tools screen from ShimmerBannerBinding: it hides status icons whose stored optimize
 * time has not yet passed, then attaches click handlers to the tool containers. Most handlers
 * start an activity such as JunkScan, JunkFilesActivity or NormalMode with "junk"="wizard" extras,
 * go to the booster screen, or pass work to AdsManager. The trash and write-settings tools first
 * ask for a permission; their results come back through onRequestPermissionsResult (codes 2323 and
 * 2424) or onActivityResult (code 2424). The binding must be inflated in onCreateView before any
 * other method reads it.
 */
package phone.speedup.cleanup.classes.volume

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ui.binding.ShimmerBannerBinding

import androidx.navigation.fragment.findNavController

import phone.speedup.cleanup.R
import phone.speedup.cleanup.cleanjunk.JunkFilesActivity
import phone.speedup.cleanup.folders.jbc.JunkScan
import phone.speedup.cleanup.folders.jbc.NormalMode
import phone.speedup.cleanup.main.MainActivity

import app.files.AdsManager
import app.files.EventLogger
import app.files.AppPrefs

class ClsToolsFragPhone : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException because
     * it is lateinit.
     */
    private lateinit var binding: ShimmerBannerBinding

    ////////////////BINDINGS/////////////////////////////////////////////
    private fun handleButtonsFromBinding() {
        // Click wiring is split between this method and bindClickListeners; it runs from
        // onViewCreated, once the binding exists.
        binding.containerEight.setOnClickListener { onSpeedupClick(it) }
        binding.containerThree.setOnClickListener { onWriteSettingsClick(it) }
        binding.containerTen.setOnClickListener { onTrashClick(it) }
        binding.containerSix.setOnClickListener { onSafetyClick(it) }
        binding.imageOne.setOnClickListener { onBoosterClick(it) }
        bindClickListeners()
    }
    private fun onSpeedupClick(view: View) {
        // The speedup and safety tools start the same JunkScan activity and differ only in the
        // "mod" extra.
        val intent = Intent(activity, JunkScan::class.java)
        intent.putExtra("junk", "wizard")
        intent.putExtra("mod", "speedup")
        startActivity(intent)
    }
    private fun onWriteSettingsClick(view: View) {
        checkWriteSettings(activity as Activity)
    }
    private fun onTrashClick(view: View) {
        openTrashCleaner()
    }
    private fun onSafetyClick(view: View) {
        val intent = Intent(activity, JunkScan::class.java)
        intent.putExtra("junk", "wizard")
        intent.putExtra("mod", "safety")
        startActivity(intent)
    }
    private fun onBoosterClick(view: View) {
        // Navigation uses an action ID from the nav graph, so this fragment must be the current
        // destination of that graph.
        findNavController().navigate(R.id.nav_to_clsBoosterFragPhone)
    }

    private fun bindClickListeners() {
        binding.containerFourteen.setOnClickListener { onRemoveAdsClick(it) }
        binding.containerThirteen.setOnClickListener { onShowDialogClick(it) }
        binding.containerFifteen.setOnClickListener { onFeedbackClick(it) }
        binding.containerNine.setOnClickListener { onContactClick(it) }
        binding.containerSeven.setOnClickListener { onUpgradeClick(it) }
        binding.containerEleven.setOnClickListener { onShareClick(it) }
    }
    private fun onRemoveAdsClick(view: View) {
        AdsManager.purchaseRemoveAds(requireActivity(), "tools-remove-ads")
    }

    private fun onUpgradeClick(view: View) {
        // Leads to the same purchase call as the remove-ads container, with a different source
        // tag; it casts the host to AppCompatActivity.
        AdsManager.purchaseRemoveAds(activity as AppCompatActivity, "tools-upgrade")
    }

    private fun onShowDialogClick(view: View) {
        // The safe calls mean a click while the fragment is detached does nothing.
        activity?.let { act ->
            act.supportFragmentManager?.let { AdsManager.showSubscriptions(it) }
        }
    }
    private fun onFeedbackClick(view: View) {
        AdsManager.sendFeedback(requireActivity())
    }

    private fun onContactClick(view: View) {
        // The contact container calls the same sendFeedback as the feedback container.
        AdsManager.sendFeedback(requireActivity())
    }

    private fun onShareClick(view: View) {
        AdsManager.rateApp(requireActivity())
    }

    ////////////////MORE FUNCTIONS/////////////////////////////////////////////

    private fun openTrashCleaner() {
        try {
            // Only READ_EXTERNAL_STORAGE is checked, but both storage permissions are requested
            // under code 2323, which onRequestPermissionsResult handles.
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The fragment's own requestPermissions sends the result back to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    2323
                )

            } else {
                val intent = Intent(
                    activity,
                    JunkFilesActivity::class.java
                )
                // These extras must match the ones built in the 2323 branch of
                // onRequestPermissionsResult, so both paths open the same trash mode.
                intent.putExtra("junk", "wizard")
                intent.putExtra("mod", "trash")
                startActivity(intent)
            }
        } catch (ex: Exception) {
            // Any exception, for example from requireContext while detached, is printed and
            // dropped, so the click has no effect.
            ex.printStackTrace()
        }
    }
    // Each indicator is hidden while its stored optimize time has not yet been reached
    private fun checkTrash() {
        // The default of 0 keeps the icon visible when no time is stored. If the stored value is
        // now plus 3600000 ms, the icon stays hidden for an hour. These checks only hide icons and
        // never show one again.
        if (System.currentTimeMillis() < AppPrefs.prefs.getLong("needTrashOptimize", 0)) {
            binding.imageFour.visibility = View.GONE
        }
    }
    private fun checkSpeedup() {
        if (System.currentTimeMillis() < AppPrefs.prefs.getLong("needSpeedOptimize", 0)) {
            binding.imageTwo.visibility = View.GONE
        }
    }
    private fun checkSafety() {
        if (System.currentTimeMillis() < AppPrefs.prefs.getLong("needSafetyOptimize", 0)) {
            binding.imageFive.visibility = View.GONE
        }
    }
    private fun checkBattery() {
        if (System.currentTimeMillis() < AppPrefs.prefs.getLong("needBatteryOptimize", 0)) {
            binding.imageThree.visibility = View.GONE
        }
    }
    /////////// WRITE SETTINGS / MANAGE WRITE SETTINGS /////////////////////////////

    @SuppressLint("InvalidPermissionCheck")
    private fun checkWriteSettings(activity: Activity) {
        // From API 23 on, WRITE_SETTINGS is granted through a settings page and checked with
        // Settings.System.canWrite. Older versions use the normal permission check.
        val hasPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.System.canWrite(activity)
            } else {
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED
            }
        if (hasPermission) {
            // this.activity is needed because the parameter named activity shadows the fragment
            // property. Both point to the same host here.
            val intent = Intent(this.activity, NormalMode::class.java)
            intent.putExtra("junk", "wizard")
            startActivity(intent)
        } else {
            requestWriteSettings()
        }
    }
    private fun requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens the system page where the user grants this app permission to modify settings.
            // The package: URI targets this app, and the outcome returns through onActivityResult
            // with code 2424.
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException.
            intent.data = Uri.parse("package:" + (activity as MainActivity).packageName)
            // AdsManager is notified right before the app hands control to an external settings
            // screen.
            AdsManager.beforeExternalLaunch()

            startActivityForResult(intent, 2424)
        } else {
            // On older versions the request goes through the activity under the same code 2424
            // that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(
                activity as MainActivity,
                arrayOf(Manifest.permission.WRITE_SETTINGS),
                2424
            )
        }
    }
    /**
     * canWrite needs API 23, but code 2424 only reaches this method through the
     * startActivityForResult path, which runs only on M and above.
     */
    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mainActivity = activity as MainActivity
        // resultCode is ignored; whether access was granted is read again with canWrite, and
        // NormalMode opens only if it was.
        if (requestCode == 2424 && Settings.System.canWrite(
                mainActivity
            )
        ) {
            val intent = Intent(activity, NormalMode::class.java)
            intent.putExtra("junk", "wizard")
            startActivity(intent)
        }
    }

    /*---------------LIFECYCLE-----------------------------------*/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = ShimmerBannerBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Log screen open event
        EventLogger.logEvent("tools_open")
        MainActivity.updateStartMode(1)
        checkTrash()
        checkSpeedup()
        checkSafety()
        checkBattery()
        // The temperature state is read but not shown on this screen
        AppPrefs.prefs.getLong("needTemperatureOptimize", 0)
        handleButtonsFromBinding()
    }
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a purchase made in another screen shows up as soon as the
        // user comes back. The title text switches between two strings based on whether ads are
        // removed.
        binding.titleFifteen.setText(getString(if (AdsManager.isAdsRemoved()) R.string.ph_feature_4 else R.string.customer_support))

        // The remove-ads container is hidden once ads are removed.
        binding.containerFourteen.visibility = if (!AdsManager.isAdsRemoved()) View.VISIBLE else View.GONE
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            2323 -> {
                val intent: Intent
                // An empty grantResults array is treated as a denial. Only the first entry,
                // READ_EXTERNAL_STORAGE, decides the outcome.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = Intent(activity, JunkFilesActivity::class.java)
                    intent.putExtra("junk", "wizard")
                    intent.putExtra("mod", "trash")
                } else {
                    // When the permission is refused, a toast is shown and the method returns
                    // early, so startActivity below is skipped.
                    Toast.makeText(context, getString(R.string.no_permission), Toast.LENGTH_SHORT).show()
                    return
                }
                startActivity(intent)
            }
            2424 -> {
                // This branch handles the pre-M write-settings request from requestWriteSettings
                // and opens NormalMode.
                val intent2 = Intent(activity, NormalMode::class.java)
                intent2.putExtra("junk", "wizard")
                startActivity(intent2)
            }
            else -> Unit
        }
    }
}
