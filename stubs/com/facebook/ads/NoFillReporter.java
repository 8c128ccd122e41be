// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
// here. It never fills an ad.
package com.facebook.ads;

/**
 * Tells a listener that its ad request got no fill. Posted on the main thread, where the real
 * library reports its results.
 */
class NoFillReporter implements Runnable {

    public final Ad ad;
    public final AdListener listener;

    NoFillReporter(Ad ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onError(ad, AdError.NO_FILL);
    }
}
