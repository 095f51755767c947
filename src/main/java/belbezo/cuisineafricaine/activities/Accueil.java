/*
 * Main screen: a navigation drawer whose items swap fragments into the container or, for the
 * account entries, open the account or login screen depending on sign-in state. onCreate wires the
 * drawer, shows the home fragment and may prompt for a store rating. onStart then toggles the
 * drawer header and the account menu groups each time the screen becomes visible. Fragments can
 * call back into replaceFragment, setToolbarTitle and selectHomeMenuItem, and the back key returns
 * to home unless currentPage is 1. The rating prompt reads counters from the preferences held by
 * Chargement.
 */
package belbezo.cuisineafricaine.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Utils;

import app.recipelist.ArticlesFragment;
import app.recipelist.ClassicRecipesFragment;
import app.recipelist.CountryFragment;
import app.recipelist.HomeFragment;
import app.recipelist.RecipesFragment;
import app.recipelist.TopRecipesFragment;
import app.recipelist.VideoRecipesFragment;
import app.ui.LoadingFragment;

import com.google.android.material.navigation.NavigationView;

public class Accueil extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private View navHeader;
    private LinearLayout connectedLayout;
    private LinearLayout notConnectedLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Checked by onBackPressed, where only the value 1 lets back leave the activity; this class
     * never assigns it.
     */
    public int currentPage;

    private ActionBar actionBar;

    // Asks for a review once every "review_modulo" app openings
    private void showReviewDialog() {
        // Shown when nbr_open is a multiple of review_modulo, with defaults 1 and 2: with 6
        // openings and modulo 2, 6 % 2 = 0 so the dialog appears; with 7 it does not.
        if ((Chargement.preferences.getInt("nbr_open", 1) % Chargement.preferences.getInt("review_modulo", 2)) == 0) {
            final AlertDialog.Builder reviewDialog = new AlertDialog.Builder(this);
            reviewDialog.setMessage("Vos avis nous permettent d'améliorer l'application");
            reviewDialog.setTitle("Noter l'application");
            reviewDialog.setPositiveButton("Noter", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String appPackageName = getPackageName();
                    try {
                        // The market: URI targets the installed store app; if no activity can
                        // handle it, the exception sends the user to the same listing over https
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } finally {
                        // Runs after either attempt and raises the modulo by 20, so the prompt
                        // becomes rare once the user has rated: from 2 it becomes 22, and the next
                        // prompt needs an opening count divisible by 22. Cancelling leaves the
                        // modulo unchanged.
                        Chargement.preferences.edit().putInt("review_modulo", Chargement.preferences.getInt("review_modulo", 2) + 20).apply();
                    }
                }
            });
            reviewDialog.setNegativeButton("Annuler", null);
            reviewDialog.create();
            reviewDialog.show();
        }
    }

    /**
     * Copies the cached user name and mail from Utils into the header views; it is called only for
     * the connected layout, when signed in.
     */
    private void fillNavHeader(View view) {
        TextView name = view.findViewById(R.id.name);
        TextView mail = view.findViewById(R.id.mail);
        name.setText(Utils.USER_NAME);
        mail.setText(Utils.USER_MAIL);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Content entries replace the container without a back-stack entry, so back is handled by
        // onBackPressed rather than by popping fragments.
        switch (item.getItemId()) {
            case R.id.accueil:
                replaceFragment(new HomeFragment(), false);
                break;
            case R.id.last_recettes:
                replaceFragment(new RecipesFragment(), false);
                break;
            case R.id.top_recettes:
                replaceFragment(new TopRecipesFragment(), false);
                break;
            case R.id.recettes_classic:
                replaceFragment(new ClassicRecipesFragment(), false);
                break;
            case R.id.recettes_video:
                replaceFragment(new VideoRecipesFragment(), false);
                break;
            case R.id.choix_pays:
                replaceFragment(new CountryFragment(), false);
                break;
            case R.id.mes_articles:
                replaceFragment(new ArticlesFragment(), false);
                break;
            // The three personal entries share one target: the account screen when signed in,
            // otherwise the login screen.
            case R.id.mes_courses:
            case R.id.mes_recettes:
            case R.id.mes_photos:
                if (LoadingFragment.isSignedIn()) {
                    startActivity(new Intent(this, Compte.class));
                } else {
                    startActivity(new Intent(this, Connexion.class));
                }
                break;
        }
        // The drawer closes for every item, including ids not matched above; returning true marks
        // the item as selected.
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Any page other than 1 gets a fresh HomeFragment instead of leaving, so from a content
        // page back first returns home.
        if (currentPage != 1) {
            replaceFragment(new HomeFragment(), false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the login button in the not-connected header registers this listener, so any click
        // here opens the login screen.
        startActivity(new Intent(this, Connexion.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle is registered as a drawer listener and synced so the action bar icon reflects
        // the drawer's open state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        replaceFragment(new HomeFragment(), false);

        // The header's two layouts are looked up once here; onStart decides which one is visible.
        navHeader = navigationView.getHeaderView(0);
        connectedLayout = navHeader.findViewById(R.id.connected_layout);
        notConnectedLayout = navHeader.findViewById(R.id.not_connected_layout);
        notConnectedLayout.findViewById(R.id.me_connecter).setOnClickListener(this);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        showReviewDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings and review are matched before the drawer toggle, so only other items, such as
        // the home icon, reach the toggle.
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, Settings.class));
            return true;
        } else if (item.getItemId() == R.id.review) {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (Exception anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            return true;
        }
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so coming back from the login or account
        // screen updates the header and shows or hides the my_account groups to match the current
        // sign-in state.
        if (LoadingFragment.isSignedIn()) {
            notConnectedLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);
            navigationView.getMenu().setGroupVisible(R.id.my_account, true);
            navigationView.getMenu().setGroupVisible(R.id.my_account_title, true);
            fillNavHeader(connectedLayout);
        } else {
            connectedLayout.setVisibility(View.GONE);
            notConnectedLayout.setVisibility(View.VISIBLE);
            navigationView.getMenu().setGroupVisible(R.id.my_account, false);
            navigationView.getMenu().setGroupVisible(R.id.my_account_title, false);
        }
    }

    /**
     * Lets other code check the home entry in the drawer, since back and fragment swaps made
     * outside the drawer do not update the checked item.
     */
    public void selectHomeMenuItem() {
        navigationView.getMenu().findItem(R.id.accueil).setChecked(true);
    }

    /**
     * Swaps the container's fragment; passing true records the transaction on the back stack,
     * which the default back handling pops. Every call in this class passes false.
     */
    public void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (backStack) transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Null-guarded because getSupportActionBar can return null.
     */
    public void setToolbarTitle(String title) {
        if (actionBar != null) actionBar.setTitle(title);
    }

}
