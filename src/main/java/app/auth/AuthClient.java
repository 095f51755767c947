package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Client for the auth API
 */
public final class AuthClient extends com.google.android.gms.common.internal.d_2 {
  
  private final Bundle extras;
  
  public AuthClient(
      Context context,
      Looper looper,
      q5.c_2 clientSettings,
      h5.c_2 apiOptions,
      com.google.android.gms.common.api.d_2.b_2 connectionCallbacks,
      com.google.android.gms.common.api.d_2.c_2 connectionFailedListener) {
    // Any non-null apiOptions makes construction fail with NoSuchMethodError, so only null options
    // produce a client.
    super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
  
    if (apiOptions != null)
    {
      throw new NoSuchMethodError();
    }else{
      extras = new Bundle();
    }
  }

  
  @Override
  protected final Bundle F() {
    // The same Bundle instance is returned on every call.
    return extras;
  }

  
  @Override
  public final boolean v() {
    q5.c_2 settings = o0();
    // True only when settings.b() is non-empty and the result of settings.e(h5.b_2.c) is
    // non-empty.
    return !TextUtils.isEmpty(settings.b()) && !settings.e(h5.b_2.c).isEmpty();
  }
  
  @Override
  protected final String K() {
    return "com.google.android.gms.auth.service.START";
  }
  
  @Override
  protected final IInterface y(IBinder iBinder) {
    // A null binder gives a null interface rather than a proxy.
    if (iBinder == null) {
      return null;
    } else {
      // The descriptor queried here must match the one returned by J().
      IInterface anInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
      return anInterface instanceof AuthServiceInterface ? (AuthServiceInterface) anInterface : new AuthServiceProxy(iBinder);
    }
  }
  
  @Override
  public final int q() {
    return 12451000;
  }
  
  @Override
  protected final String J() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }
}
