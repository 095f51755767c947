// Stand-in for Google Mobile Ads (play-services-ads, not served here):
// com.google.android.gms.ads.mediation.MediationConfiguration; only the members the project calls.
package com.google.android.gms.ads.mediation;

/**
 * The configuration of one mediation network.
 */
public class MediationConfiguration {
}
