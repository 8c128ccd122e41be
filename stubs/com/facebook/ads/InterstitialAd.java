// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
// here. It never fills an ad: loadAd() loads nothing and the ad is never loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public final Context context;
    public final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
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
    }
}
