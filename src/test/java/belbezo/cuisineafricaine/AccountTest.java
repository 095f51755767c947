/*
 * End-to-end account tests built on AppHarness. The first test signs in through the Connexion
 * screen opened from home, checking the refusals, the Utils fields written and the home header
 * once home resumes. The second signs in up front, seeds recipes, photos, flags and a course, then
 * walks the three Compte tabs, deletes the course and signs out from the menu.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import belbezo.cuisineafricaine.activities.Compte;
import belbezo.cuisineafricaine.database.CourseDao;
import belbezo.cuisineafricaine.database.RecetteRepository;
import belbezo.cuisineafricaine.utils.Recette;
import belbezo.cuisineafricaine.utils.Utils;

import account.MyPhotosFragment;
import account.MyRecipesFragment;
import account.MyShoppingListFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Job 13: signing in with Connexion, the Compte tabs and header, signing out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHarness {

    /**
     * Fills both fields and clicks the connexion button, which runs the fragment's sign-in.
     */
    private static void signIn(Activity connexion, String mail, String password) throws Exception {
        ((EditText) connexion.findViewById(R.id.mail)).setText(mail);
        ((EditText) connexion.findViewById(R.id.password)).setText(password);
        click(connexion, R.id.connexion);
    }

    /**
     * Finds the list inside whichever created fragment matches the given tab class, and fails the
     * test if that tab has no fragment yet.
     */
    private static AbsListView list(Compte compte, Class<? extends Fragment> tab, int id) {
        for (Fragment f : compte.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no tab " + tab);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Confirms the most recent dialog with its positive button, then settles so that the action's
     * effects are visible.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void connexionRefusesAnEmptyMailOrPasswordThenSignsInAndHomeShowsTheAccount() throws Exception {
        Activity home = startApp();
        click(home, R.id.me_connecter);
        Activity connexion = follow(home);

        // A mail of one space is trimmed to empty and the second password is empty, so both are
        // refused before Firebase is called and the user stays anonymous.
        for (String[] mailAndPassword : new String[][] {{" ", "secret"}, {"awa@example.org", ""}}) {
            signIn(connexion, mailAndPassword[0], mailAndPassword[1]);
            assertEquals(View.VISIBLE, connexion.findViewById(R.id.error).getVisibility());
            assertEquals("Adresse mail ou mot de passe incorrect", text(connexion.getWindow().getDecorView(), R.id.error));
            assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
            assertEquals("", Utils.USER_ID);
            assertFalse(connexion.isFinishing());
        }

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Home is paused and stopped as if Connexion covered it, so that the restart calls below
        // bring it back to the front through its normal lifecycle.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        signIn(connexion, "awa@example.org", "secret");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertFalse(user.isAnonymous());
        assertEquals("awa awa@example.org " + user.getUid(), Utils.USER_NAME + " " + Utils.USER_MAIL + " " + Utils.USER_ID);
        assertTrue(connexion.isFinishing());

        instrumentation.callActivityOnRestart(home);
        instrumentation.callActivityOnStart(home);
        instrumentation.callActivityOnResume(home);
        settle();
        View header = home.findViewById(R.id.connected_layout);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("awa awa@example.org", text(header, R.id.name) + " " + text(header, R.id.mail));
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.mes_courses).isVisible());
    }

    @Test
    public void compteShowsTheTabsRemovesACourseAndSignsOut() throws Exception {
        // Signs in before the app starts, so home opens with the account already active.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("awa@example.org", "secret");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        recipe("r1");
        recipe("r3");
        // Two photo documents for recipe r1, one owned by this account with status 0 and one by
        // another user with status 1; the photos tab must later list just one of them.
        document("photos", "p1", "user", uid, "url", "p1.jpg", "status", 0, "recette", "r1");
        document("photos", "p2", "user", "other", "url", "p2.jpg", "status", 1, "recette", "r1");
        Activity home = startApp();
        RecetteRepository repository = new RecetteRepository(home);
        Recette favourite = repository.getById("r1");
        favourite.setFavoris(true);
        // updateStats stores the local flags: r1 becomes a favourite and r3 goes on the list, the
        // two cases that the tabs tell apart.
        repository.updateStats(favourite);
        Recette listed = repository.getById("r3");
        listed.setMyList(true);
        repository.updateStats(listed);
        new CourseDao(home).insert(Arrays.asList("Riz", "Oignon"), "r3");

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mes_recettes, 0);
        Compte compte = (Compte) follow(home);
        assertEquals("awa", text(compte.findViewById(R.id.collapsing_toolbar), R.id.name));
        TabLayout tabs = compte.findViewById(R.id.tab_layout);
        String[] titles = {"Mes Recettes", "Mes Courses", "Mes Photos"};
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText());

        AbsListView recipes = list(compte, MyRecipesFragment.class, R.id.gridView);
        // Only r1, the favourite, appears in Mes Recettes; r3, which is only on the list, does
        // not.
        assertEquals(1, recipes.getAdapter().getCount());
        assertEquals("r1", ((Recette) recipes.getAdapter().getItem(0)).getId());

        AbsListView courses = list(compte, MyShoppingListFragment.class, R.id.listView);
        assertEquals(1, courses.getAdapter().getCount());
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals("Recette r3", text(row, R.id.recette_title));
        row.findViewById(R.id.supprimer).performClick();
        confirm();
        assertEquals(0, courses.getAdapter().getCount());
        assertTrue(new CourseDao(home).getAll().isEmpty());
        // Deleting the course also cleared the list flag of r3 in the local table.
        assertFalse(repository.getById("r3").isMyList());

        tabs.getTabAt(2).select();
        settle();
        AbsListView photos = list(compte, MyPhotosFragment.class, R.id.gridView);
        assertEquals(1, photos.getAdapter().getCount());

        shadowOf(compte).clickMenuItem(R.id.quitter);
        confirm();
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // Joining the three fields and expecting an empty string checks that each one is empty.
        assertEquals("", Utils.USER_ID + Utils.USER_MAIL + Utils.USER_NAME);
        assertTrue(compte.isFinishing());
    }
}
