// Stand-in for Google Mobile Ads (play-services-ads, not served here): com.google.android.gms.ads.AdListener.
// Only the members the project calls.
package com.google.android.gms.ads;

/**
 * Told of a banner's ad events; every method does nothing unless overridden.
 */
public abstract class AdListener {

    /**
     * Called when an ad is received.
     */
    public void onAdLoaded() {
    }
}
