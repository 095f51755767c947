// Stand-in for Google Mobile Ads (play-services-ads, not served here): com.google.android.gms.ads.AdError.
// Only the members the project calls.
package com.google.android.gms.ads;

/**
 * An ad error; the project's callbacks only receive it.
 */
public class AdError {
}
