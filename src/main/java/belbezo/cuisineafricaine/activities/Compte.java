/*
 * Account screen for a signed-in user: three tabs in a ViewPager for the user's recipes, shopping
 * list and photos, a collapsing toolbar titled with the user name, and a menu to sign out. Signing
 * out goes through a confirmation dialog, then FirebaseUI sign-out, then an anonymous Firebase
 * sign-in. Only when both succeed does it clear the cached user fields in Utils and leave the
 * screen.
 */
package belbezo.cuisineafricaine.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Utils;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import account.MyShoppingListFragment;
import account.MyRecipesFragment;
import account.MyPhotosFragment;

import app.adapters.TabPagerAdapter;

import app.ui.LoadingFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class Compte extends AppCompatActivity {

    private CollapsingToolbarLayout collapsingToolbar;
    private TextView nameView;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;

    /**
     * The calls are chained so the anonymous sign-in starts only after sign-out succeeds; a
     * failure at either step leaves the cached user data and the screen as they are.
     */
    private void signOut() {
        AuthUI.getInstance().signOut(Compte.this)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        // Blanking the cached identity stops screens that read
                                        // Utils from showing the previous user, and leaving lets
                                        // Accueil's onStart recheck the sign-in state.
                                        Utils.USER_ID = "";
                                        Utils.USER_MAIL = "";
                                        Utils.USER_NAME = "";
                                        onBackPressed();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compte);

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        nameView = findViewById(R.id.name);

        // Fragments are added in the order the tabs appear: recipes, shopping list, photos;
        // setupWithViewPager builds the tabs from this adapter.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragmentWithTitle(new MyRecipesFragment(), "Mes Recettes");
        pagerAdapter.addFragmentWithTitle(new MyShoppingListFragment(), "Mes Courses");
        pagerAdapter.addFragmentWithTitle(new MyPhotosFragment(), "Mes Photos");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The name is filled only when signed in; otherwise both views keep their layout text.
        if (LoadingFragment.isSignedIn()) {
            collapsingToolbar.setTitle(Utils.USER_NAME);
            nameView.setText(Utils.USER_NAME);
        }

        // The toolbar becomes the action bar only after the pager and title are set, and the up
        // arrow is then enabled on it when present.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quitter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out needs confirmation in a dialog that can't be dismissed by tapping outside it;
        // every other item, including up, acts as back.
        if (item.getItemId() == R.id.quitter) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false)
                    .setMessage("Vous ne pourrez plus sauvegarder vos recettes et vos courses. Aussi vous ne pourrez plus publier les photos de vos repas" +
                            " \n\nVoulez-vous vraiment vous déconnecter ?")
                    .setTitle("Se déconnecter !!")
                    .setPositiveButton("Déconnexion", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signOut();
                        }
                    }).setNegativeButton("Annuler", null);

            builder.show();
        } else {
            onBackPressed();
        }
        return true;
    }
}
