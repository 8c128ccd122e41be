package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * Loads and shows the Facebook interstitial and banner ads. One instance is shared; each screen
 * hands it the current activity. The ad service never fills an ad here, so nothing is ever shown
 * and the screens carry on without ads.
 */
public class AdManager {
    /**
     * The one shared instance that getInstance hands out.
     */
    public static AdManager instance;
    /**
     * The latest activity given to getInstance. Ads are created with it.
     */
    public Activity activity;
    public InterstitialAd interstitialAd;

    public AdManager() {
    }

    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Replaces the previous interstitial with a new one and starts loading it.
     */
    public void loadFacebookInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(activity, "interstitial");
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial only once it has loaded; otherwise (or before any load) it does
     * nothing.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Adds a banner to the container and starts loading it. Without a fill the banner stays
     * empty.
     */
    public void showFacebookBanner(RelativeLayout container) {
        AdView adView = new AdView(activity, "banner", AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
