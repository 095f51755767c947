package belbezo.cuisineafricaine.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.ui.LoadingFragment;

import belbezo.cuisineafricaine.R;

/**
 * Settings screen. The switch shows and stores the "notifications" preference that the loading
 * screen reads (enabled by default), and subscribes to or leaves the notifications topic at once.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        SwitchCompat notificationsSwitch = findViewById(R.id.notifications);
        notificationsSwitch.setChecked(Chargement.preferences.getBoolean("notifications", true));
        notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Chargement.preferences.edit().putBoolean("notifications", isChecked).apply();
            LoadingFragment.setNotificationsEnabled(isChecked);
        });
    }
}
