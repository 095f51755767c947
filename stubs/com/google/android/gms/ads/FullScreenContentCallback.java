// Stand-in for Google Mobile Ads (play-services-ads, not served here):
// com.google.android.gms.ads.FullScreenContentCallback; only the members the project calls.
package com.google.android.gms.ads;

/**
 * Told of a full-screen ad's events; every method does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    /**
     * Called when the ad is dismissed.
     */
    public void onAdDismissedFullScreenContent() {
    }

    /**
     * Called when the ad could not be shown.
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
