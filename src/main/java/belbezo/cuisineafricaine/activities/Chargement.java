/*
 * Launch screen: it keeps the default shared preferences in a static field that other screens
 * read. It shows a privacy fragment until the privacy flag is set, and the loading fragment once
 * it is. launchNextActivity loads ads, routes to the next screen based on the intent's id and type
 * extras, then finishes this one.
 */
package belbezo.cuisineafricaine.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.AdsManager;

import app.ui.LoadingFragment;
import app.ui.PrivacyFragment;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class Chargement extends AppCompatActivity {

    /**
     * Assigned in onCreate; readers such as Accueil see null until this screen has been created.
     */
    public static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, status -> onAdsInitialized(status));

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("privacy", false)) {
            showFragment(new LoadingFragment());
        } else {
            showFragment(new PrivacyFragment());
        }
    }

    public void launchNextActivity() {
        AdsManager.getInstance().loadAds();
        Intent receivedIntent = getIntent();
        String id = receivedIntent.getStringExtra("id");
        Intent nextIntent;
        // Routing: with an id and type recette, open that recipe; with an id and any other type,
        // open it as an article; without an id or a type, open home. Both detail screens get
        // from_notification, so their back key returns home.
        if (id != null) {
            String type = receivedIntent.getStringExtra("type");
            if (type != null) {
                if (type.equals("recette")) {
                    nextIntent = new Intent(this, RecetteDetails.class)
                            .putExtra("recette", id).putExtra("from_notification", true);
                } else nextIntent = new Intent(this, ArticleView.class)
                        .putExtra("article", id).putExtra("from_notification", true);
            } else {
                nextIntent = new Intent(this, Accueil.class);
            }
        } else {
            nextIntent = new Intent(this, Accueil.class);
        }
        startActivity(nextIntent);
        // Finishing removes the loading screen from the task, so back never returns to it.
        finish();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commit();
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

}
