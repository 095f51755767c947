/*
 * Recipe detail screen built on YouTubeBaseActivity, so it uses the framework android.app
 * fragments and action bar rather than the AndroidX ones. onCreate passes the recipe id from the
 * intent to a RecipeDetailsFragment, installs a white-titled toolbar as the action bar, and
 * increments the recipe's vues counter in Firestore. Back always finishes the activity and, when
 * the screen was opened from a notification, first starts the home screen.
 */
package belbezo.cuisineafricaine.activities;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import belbezo.cuisineafricaine.R;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import app.recipe.RecipeDetailsFragment;

import com.google.android.gms.tasks.OnSuccessListener;

public class RecetteDetails extends YouTubeBaseActivity  {

    private ActionBar actionBar;
    private Toolbar toolbar;

    /**
     * Uses getFragmentManager to match the android.app fragment types; back-stack entries are
     * tagged home_details.
     */
    public void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (backStack) transaction.addToBackStack("home_details");
        transaction.commit();
    }

    /**
     * Depends on actionBar having been set in onCreate, which happens only when both the toolbar
     * and the action bar exist.
     */
    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    /**
     * Reads the recettes document named by the intent's recette extra and writes the field back
     * one higher, for example 7 to 8; a failed read changes nothing.
     */
    public void incrementViews(final String property) {
        FirebaseFirestore.getInstance().collection("recettes").document(getIntent().getStringExtra("recette")).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                long views = (Long) documentSnapshot.get(property);
                FirebaseFirestore.getInstance().collection("recettes").document(documentSnapshot.getId()).update(property, views + 1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both branches finish; the notification case starts Accueil first because the launching
        // Chargement has already finished.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(this, Accueil.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recette);

        Bundle args = new Bundle();
        args.putString("recette", getIntent().getStringExtra("recette"));
        Fragment fragment = new RecipeDetailsFragment();
        fragment.setArguments(args);
        replaceFragment(fragment, false);

        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.arrow_back);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        incrementViews("vues");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Items other than up are reported as unhandled.
        return false;
    }
}
