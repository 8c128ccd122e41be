// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
// here. It never fills an ad: loadAd() reports AdError.NO_FILL and the ad is never loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    public final Context context;
    public final String placementId;
    public InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Returns at once; the listener then hears onError(this, AdError.NO_FILL) on the main thread.
     */
    public void loadAd() {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(new NoFillReporter(this, adListener));
        }
    }

    /**
     * Always false: no ad is ever filled.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing and returns false, as the real library does for an ad that is not loaded.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
        adListener = null;
    }
}
