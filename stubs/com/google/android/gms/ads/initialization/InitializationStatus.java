// Stand-in for Google Mobile Ads (play-services-ads, not served here):
// com.google.android.gms.ads.initialization.InitializationStatus; only the members the project calls.
package com.google.android.gms.ads.initialization;

/**
 * The status of the SDK's initialization.
 */
public interface InitializationStatus {
}
