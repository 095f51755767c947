package belbezo.cuisineafricaine.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.ui.HomeFragment;

import belbezo.cuisineafricaine.R;

/**
 * Settings screen. The switch shows and stores the "notifications" preference that the loading
 * screen reads (enabled by default), and subscribes to or leaves the notifications topic at once.
 */
public class Settings extends AppCompatActivity {

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Chargement.preferences is the default shared preferences; it is read again here in case
        // this screen runs without the loading screen having run first.
        preferences = Chargement.preferences != null
                ? Chargement.preferences
                : PreferenceManager.getDefaultSharedPreferences(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Paramètres");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        SwitchCompat notificationsSwitch = findViewById(R.id.notifications);
        notificationsSwitch.setChecked(preferences.getBoolean("notifications", true));
        notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.edit().putBoolean("notifications", isChecked).apply();
            HomeFragment.setNotificationsEnabled(isChecked);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
