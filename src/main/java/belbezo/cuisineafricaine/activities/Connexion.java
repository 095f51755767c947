/*
 * Hosts the login flow: it shows LoginFragment in the container on creation and offers fragment
 * swapping and action bar title and subtitle setters for hosted fragments. Any menu item,
 * including up, acts as back.
 */
package belbezo.cuisineafricaine.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import belbezo.cuisineafricaine.R;

import login.LoginFragment;

public class Connexion extends AppCompatActivity {

    private ActionBar actionBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connexion);
        showFragment(new LoginFragment());
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).commit();
    }

    /**
     * Uses the action bar captured in onCreate, so it relies on onCreate having run and on the
     * activity having an action bar; the subtitle setter below does the same.
     */
    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    public void setActionBarSubtitle(String subtitle) {
        actionBar.setSubtitle(subtitle);
    }
}
