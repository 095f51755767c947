package belbezo.cuisineafricaine;

import android.app.Application;

import r4.i_2;

import v4.b_2;

public class AfrimoovApp extends Application {

    private static AfrimoovApp instance;

    public static AfrimoovApp getInstance() {
        if (instance == null) instance = new AfrimoovApp();
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any object getInstance built earlier, so later calls return the application the
        // system created.
        instance = this;
        i_2.a(this, status -> onSdkInitialized(status));
    }

    private static void onSdkInitialized(b_2 initializationStatus) {

    }

}
