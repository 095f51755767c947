// Stand-in for Google Mobile Ads (play-services-ads, not served here): com.google.android.gms.ads.MobileAds.
// Only the members the project calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the ads SDK.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Initializes the SDK; the listener, when given, is told at once that initialization is
     * complete.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
