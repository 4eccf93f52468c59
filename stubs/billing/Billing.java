// Stand-in for the ads and billing services (store purchases, consent, interstitial and exit ads).
// It answers unpaid, shows no ad and never requires consent; a purchase flow leaves the user
// unpaid. Only a test's own call to setPurchased makes the user paid.
package billing;

import android.app.Activity;

public final class Billing {
    private static boolean purchased;
    private static boolean externalLaunch;

    private Billing() {
    }

    public static boolean isPurchased() {
        return purchased;
    }

    /** For tests only. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }

    /** Starts the store's purchase flow; with no store here it ends at once and nothing is bought. */
    public static void launchPurchase(Activity activity, String source) {
    }

    public static boolean isConsentRequired() {
        return false;
    }

    /** The app is about to open an outside screen: no app-open ad on the way back. */
    public static void skipNextAppOpenAd() {
        externalLaunch = true;
    }

    /** Would show an exit ad; none is shown, so the app may always exit. */
    public static boolean showExitAd(Activity activity) {
        return true;
    }
}
