// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
// here. It never fills an ad.
package com.facebook.ads;

public class AdSize {

    /**
     * A banner 50dp high that spans the width of its container.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
