package app.auth;

import android.os.IBinder;

/**
 * Talks to a remote auth service through its binder.
 */
public final class AuthServiceProxy extends BinderProxy implements AuthServiceInterface {

  /**
   * The interface descriptor of the auth service.
   */
  static final String DESCRIPTOR = "com.google.android.gms.auth.api.internal.IAuthService";

  public AuthServiceProxy(IBinder binder) {
    super(binder, DESCRIPTOR);
  }
}
