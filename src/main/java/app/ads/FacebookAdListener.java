package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Hears the interstitial and banner ads' events. A failed load is only logged; the screen goes
 * on without the ad.
 */
public class FacebookAdListener implements InterstitialAdListener {

    public final AdManager adManager;

    public FacebookAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FacebookAds", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
