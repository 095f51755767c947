/*
 * Exercises AuthClient under Robolectric: its fixed service names and minimum version, how
 * createServiceInterface turns a binder into a local interface, a proxy or null, and when
 * requiresSignIn holds. Each client is built from ClientSettings that vary only in the given
 * account and scopes.
 */
package app.auth;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

/** Job 23: the auth client's service names, the interface from a binder, and sign-in from its settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {

    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.internal.IAuthService";

    private static AuthClient client(Account account, Set<Scope> scopes) {
        // Apart from account and scopes, the settings carry only null or 0 and two fixed strings.
        ClientSettings settings = new ClientSettings(account, scopes, null, 0, null, "belbezo.cuisineafricaine", "Compte", null);
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            public void onConnected(Bundle bundle) { }
            public void onConnectionSuspended(int cause) { }
        };
        // The connection callbacks and the failure listener do nothing, since no test connects.
        return new AuthClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), settings, null, callbacks, result -> { });
    }

    @Test
    public void serviceNamesAndInterfaceFromABinder() {
        AuthClient client = client(null, null);
        assertEquals(DESCRIPTOR, client.getServiceDescriptor());
        assertEquals("com.google.android.gms.auth.service.START", client.getStartServiceAction());
        assertEquals(12451000, client.getMinApkVersion());

        Binder local = new Binder();
        AuthServiceInterface service = () -> local;
        // A binder with an interface attached under the service descriptor counts as in-process,
        // so the same object comes back rather than a wrapper.
        local.attachInterface(service, DESCRIPTOR);
        assertSame(service, client.createServiceInterface(local));

        IBinder remote = new Binder();
        // A binder with nothing attached gets a proxy that wraps it.
        Object proxy = client.createServiceInterface(remote);
        assertTrue(proxy instanceof AuthServiceProxy);
        assertSame(remote, ((AuthServiceProxy) proxy).asBinder());
        assertNull(client.createServiceInterface(null));
    }

    @Test
    public void signInIsRequiredWithAnAccountAndScopes() {
        Account account = new Account("awa@example.org", "com.google");
        Set<Scope> scopes = Collections.singleton(new Scope("email"));
        // Sign-in is required only when both an account and scopes are given; if either one is
        // null, the result is false.
        assertTrue(client(account, scopes).requiresSignIn());
        assertFalse(client(null, scopes).requiresSignIn());
        assertFalse(client(account, null).requiresSignIn());
    }
}
