package ads.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

/**
 * Listener for the loading events of a native ad.
 * <p>
 * Extend this class to receive a callback when a native ad has loaded
 * through the {@link MaxNativeAdLoader}.
 */
public abstract class NativeAdListener {

    /**
     * Called when a native ad has loaded.
     *
     * @param nativeAdLoader The loader instance responsible for loading the ad.
     * @param nativeAd       The MAX ad object that was loaded.
     *
     */
    public abstract void onNativeAdLoaded(MaxNativeAdLoader nativeAdLoader, MaxAd nativeAd);

    /**
     * These callbacks default to doing nothing; only onNativeAdLoaded must be implemented.
     */
    public void onAdLoaded(MaxAd ad) {}

    public void onAdClicked(MaxAd ad) {}

    /**
     * Failure reports the ad unit ID and the error, with no MaxAd.
     */
    public void onAdLoadFailed(String adUnitId, MaxError error) {}
}
