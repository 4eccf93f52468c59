/*
 * Routes ad, purchase and consent questions to Billing and builds the intents that send the user
 * to outside screens: the store's subscription and details pages, a mail composer, this app's
 * system settings page and the privacy policy. init must run before showSubscriptions, because
 * only that method reads the stored application. It starts its activity from the application
 * context, since it is given no activity.
 */
package app.files

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import billing.Billing
import phone.speedup.cleanup.R

/** Ads, purchases and consent go through the billing stand-in; the rest opens system screens. */
object AdsManager {
    /**
     * Set once by init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var app: Application

    fun init(application: Application) {
        app = application
    }

    fun isAdsRemoved(): Boolean = Billing.isPurchased()

    /** True when the activity may close: no exit ad holds it. */
    fun handleExit(activity: Activity): Boolean = Billing.showExitAd(activity)

    /** Called before the app sends the user to an outside screen. */
    fun beforeExternalLaunch() {
        Billing.skipNextAppOpenAd()
    }

    fun purchaseRemoveAds(activity: Activity, source: String) {
        Billing.launchPurchase(activity, source)
    }

    fun isConsentRequired(): Boolean = Billing.isConsentRequired()

    fun showConsent(activity: AppCompatActivity) {
        // When no consent is required nothing opens; otherwise the privacy policy page is opened.
        if (isConsentRequired()) openPrivacyPolicy(activity)
    }

    fun showSubscriptions(fragmentManager: FragmentManager) {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=${app.packageName}")
        // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to work from it.
        app.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun sendFeedback(activity: Activity) {
        // SENDTO with a mailto URI offers only mail apps; the subject is the app name.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        activity.startActivity(intent)
    }

    fun rateApp(activity: Activity) {
        // Tries the store app's market scheme first; if no activity handles it, falls back to the
        // web details page, which a browser can open.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
        }
    }

    fun openPermissionRow(activity: AppCompatActivity) {
        // Opens this app's details page in system settings, where the user can change its
        // permissions.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
        )
    }

    fun openPrivacyPolicy(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))))
    }
}
