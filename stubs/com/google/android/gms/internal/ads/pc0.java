// Stand-in for the Google Mobile Ads SDK's internal listener com.google.android.gms.internal.ads.pc0
// (play-services-ads is not served here); pc0 is that SDK's own name. Only the members the project calls.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.RemoteException;

import java.util.List;

/**
 * Receives the outcome of an image request: the Uris, or an error message.
 */
public interface pc0 {

  /**
   * Reports a failure with its message.
   */
  void m(String message) throws RemoteException;

  /**
   * Reports the loaded Uris.
   */
  void V6(List<Uri> uris) throws RemoteException;
}
