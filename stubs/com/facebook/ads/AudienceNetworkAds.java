// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
// here. It never fills an ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * There is no ad service to start, so this does nothing.
     */
    public static void initialize(Context context) {
    }
}
