/*
 * Connects to a binder service through the GmsClient base class, which reads the start action,
 * service descriptor, minimum version and request extras returned here. The constructor builds a
 * single empty extras bundle that every service request reuses. createServiceInterface turns the
 * returned binder into either the local AuthServiceInterface or an AuthServiceProxy.
 * requiresSignIn checks the client settings for an account and scopes.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.AuthProxy;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client for the auth API
 */
public final class AuthClient extends GmsClient<IInterface> {
  
  /**
   * Built once in the constructor and returned as the same instance on every
   * getGetServiceRequestExtraArgs call, so any change to it carries into later requests.
   */
  private final Bundle extras;
  
  public AuthClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      AuthProxyOptions apiOptions,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
  
    // Construction only completes when apiOptions is null; any non-null value ends the constructor
    // with NoSuchMethodError before extras is assigned.
    if (apiOptions != null)
    {
      throw new NoSuchMethodError();
    }else{
      extras = new Bundle();
    }
  }

  
  @Override
  protected final Bundle getGetServiceRequestExtraArgs() {
    return extras;
  }

  
  @Override
  public final boolean requiresSignIn() {
    ClientSettings settings = getClientSettings();
    // True only when settings.getAccountName() is non-empty and the result of
    // settings.getApplicableScopes(AuthProxy.API) is non-empty.
    return !TextUtils.isEmpty(settings.getAccountName()) && !settings.getApplicableScopes(AuthProxy.API).isEmpty();
  }
  
  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.auth.service.START";
  }
  
  @Override
  protected final IInterface createServiceInterface(IBinder iBinder) {
    // A null binder gives a null interface rather than a proxy wrapping null.
    if (iBinder == null) {
      return null;
    } else {
      // The descriptor queried here must match the one returned by getServiceDescriptor().
      IInterface anInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
      // In the same process, queryLocalInterface returns the local object, which is used directly;
      // otherwise calls go through an AuthServiceProxy around the binder.
      return anInterface instanceof AuthServiceInterface ? (AuthServiceInterface) anInterface : new AuthServiceProxy(iBinder);
    }
  }
  
  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }
  
  @Override
  protected final String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }
}
