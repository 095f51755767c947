package app.auth;

import android.os.IInterface;

/**
 * The auth service's binder interface, "com.google.android.gms.auth.api.internal.IAuthService".
 */
public interface AuthServiceInterface extends IInterface {
}
