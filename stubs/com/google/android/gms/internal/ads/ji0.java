// Stand-in for the Google Mobile Ads SDK's internal logger com.google.android.gms.internal.ads.ji0
// (play-services-ads is not served here); ji0 is that SDK's own name. Only the members the project calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * The ads logger.
 */
public final class ji0 {

  private static final String TAG = "Ads";

  private ji0() {
  }

  /**
   * Logs an error message with its cause.
   */
  public static void d(String message, Throwable throwable) {
    Log.e(TAG, message, throwable);
  }
}
