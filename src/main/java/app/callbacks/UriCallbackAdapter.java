/*
 * Adapts a Guava future's outcome to the listener: a successful result is cast to a Uri and passed
 * to V6 as a one-element list, and a failure becomes an "Internal error: " message passed to m. A
 * RemoteException from either call goes to ji0.d and is not rethrown.
 */
package app.callbacks;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ji0;
import com.google.android.gms.internal.ads.pc0;
import com.google.common.util.concurrent.FutureCallback;

import java.util.Collections;

final class UriCallbackAdapter implements FutureCallback<Object> {

  final pc0 listener;

  @Override
  public final void onFailure(Throwable throwable) {
    try {
      // A null message reads "Internal error: null".
      listener.m("Internal error: " + throwable.getMessage());
    } catch (RemoteException e) {
      ji0.d("", e);
    }
  }

  @Override
  public final void onSuccess(Object result) {
    Uri uri = (Uri) result;
    try {
      listener.V6(Collections.singletonList(uri));
    } catch (RemoteException e) {
      ji0.d("", e);
    }
  }

  UriCallbackAdapter(ImageHandler ignoredImageHandler, pc0 listener) {
    this.listener = listener;
  }
}
