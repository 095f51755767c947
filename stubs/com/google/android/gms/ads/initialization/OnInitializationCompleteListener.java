// Stand-in for Google Mobile Ads (play-services-ads, not served here):
// com.google.android.gms.ads.initialization.OnInitializationCompleteListener; only the members the
// project calls.
package com.google.android.gms.ads.initialization;

/**
 * Told when the SDK's initialization is complete.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
