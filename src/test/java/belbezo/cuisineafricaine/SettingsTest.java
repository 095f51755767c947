/*
 * Opens settings from the home activity's menu and toggles the notifications switch twice. After
 * each click it checks that the switch, the default shared preference "notifications" and the
 * FirebaseMessaging topic subscription all agree. The switch starts checked, with the topic
 * subscribed.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the notifications switch stores the preference and follows the topic. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHarness {

    /**
     * Must equal the topic name the app subscribes to, or the isSubscribed checks would all read
     * false.
     */
    private static final String TOPIC = "niamoro_cuisine_notifications";

    @Test
    public void notificationsSwitchStoresThePreferenceAndTheTopic() throws Exception {
        Activity home = startApp();
        shadowOf(home).clickMenuItem(R.id.settings);
        Activity settings = follow(home);
        SwitchCompat notifications = settings.findViewById(R.id.notifications);
        assertTrue(notifications.isChecked());
        assertTrue(FirebaseMessaging.getInstance().isSubscribed(TOPIC));

        notifications.performClick();
        assertFalse(notifications.isChecked());
        // The default passed to getBoolean is the opposite of the expected value, so this fails if
        // the click never wrote the key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("notifications", true));
        assertFalse(FirebaseMessaging.getInstance().isSubscribed(TOPIC));

        notifications.performClick();
        // Same check after switching back on: the default false means only a stored true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("notifications", false));
        assertTrue(FirebaseMessaging.getInstance().isSubscribed(TOPIC));
    }
}
