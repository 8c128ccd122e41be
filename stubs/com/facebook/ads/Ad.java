// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
// here. It never fills an ad.
package com.facebook.ads;

/**
 * An ad unit, handed to the listener callbacks.
 */
public interface Ad {
}
