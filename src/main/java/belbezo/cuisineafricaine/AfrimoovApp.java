/*
 * Application subclass that stores itself in a static field when the process starts and starts the
 * Mobile Ads SDK; the SDK's initialization callback is received but does nothing.
 */
package belbezo.cuisineafricaine;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class AfrimoovApp extends Application {

    private static AfrimoovApp instance;

    public static AfrimoovApp getInstance() {
        if (instance == null) instance = new AfrimoovApp();
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this, status -> onSdkInitialized(status));
    }

    private static void onSdkInitialized(InitializationStatus initializationStatus) {

    }

}
