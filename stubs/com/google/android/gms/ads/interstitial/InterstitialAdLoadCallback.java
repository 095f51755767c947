// Stand-in for Google Mobile Ads (play-services-ads, not served here):
// com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback; only the members the project
// calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told how an interstitial load ended; both methods do nothing unless overridden.
 */
public abstract class InterstitialAdLoadCallback {

    /**
     * Called with the loaded ad.
     */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    /**
     * Called when no ad could be loaded.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
