// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
// here. It never fills an ad: the banner view stays empty and loadAd() reports AdError.NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public final String placementId;
    public final AdSize adSize;
    public AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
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
}
