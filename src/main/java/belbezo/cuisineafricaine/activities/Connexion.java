package belbezo.cuisineafricaine.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import belbezo.cuisineafricaine.R;

import login.LoginFragment;

/**
 * Hosts LoginFragment. Fragments set the title and subtitle through the methods below.
 */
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
        actionBar = g0();
        if (actionBar != null) {
            actionBar.r(true);
            actionBar.u(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including up, just goes back.
        onBackPressed();
        return true;
    }

    public void showFragment(Fragment fragment) {
        V().m()
                .r(R.id.container, fragment).j();
    }

    public void setActionBarTitle(String title) {
        // Call only after onCreate. actionBar stays null if no action bar was available.
        actionBar.w(title);
    }

    public void setActionBarSubtitle(String subtitle) {
        actionBar.x(subtitle);
    }
}
