// Stand-in for Google Mobile Ads (play-services-ads, not served here): com.google.android.gms.ads.LoadAdError.
// Only the members the project calls.
package com.google.android.gms.ads;

/**
 * The error of a failed ad load.
 */
public class LoadAdError extends AdError {
}
