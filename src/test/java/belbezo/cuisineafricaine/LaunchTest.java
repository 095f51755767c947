/*
 * Tests the launch screen, Chargement. On a first launch it shows the privacy page, and the choice
 * made there is stored in preferences. Once privacy has been accepted, it syncs remote recipes and
 * articles into local storage, signs in anonymously, subscribes to notifications and counts
 * launches. Then it routes to Accueil, or to RecetteDetails or ArticleView when notification
 * extras ask for one. Launches within a test share preferences and local storage, which lets the
 * tests check a second launch against the first.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.activities.ArticleView;
import belbezo.cuisineafricaine.activities.Chargement;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.database.ArticleDao;
import belbezo.cuisineafricaine.database.RecetteRepository;

import app.ui.PrivacyFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the privacy page on first launch, then the loading screen's sync and routing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppHarness {

    /**
     * Starts Chargement without seeding or touching preferences. Callers seed first and decide the
     * privacy state themselves.
     */
    private Chargement launch() throws Exception {
        return start(Chargement.class, new Intent(RuntimeEnvironment.getApplication(), Chargement.class));
    }

    @Test
    public void firstLaunchShowsPrivacyAndAcceptGoesOnToHome() throws Exception {
        recipe("r1");
        seed();
        // Preferences start empty in this test, so the privacy page is shown.
        Chargement chargement = launch();
        assertTrue(chargement.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PrivacyFragment);
        click(chargement, R.id.accept);
        assertTrue(Chargement.preferences.getBoolean("privacy", false));
        assertTrue(follow(chargement) instanceof Accueil);

        // A relaunch in the same test keeps the stored acceptance and skips the privacy page.
        Chargement later = launch();
        assertFalse(later.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PrivacyFragment);
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        seed();
        Chargement chargement = launch();
        // Denying finishes the activity and leaves privacy unset.
        click(chargement, R.id.deny);
        assertTrue(chargement.isFinishing());
        assertFalse(Chargement.preferences.getBoolean("privacy", false));
    }

    @Test
    public void loadingSignsInSyncsAndOpensHome() throws Exception {
        recipe("r1", "name", "Ancien nom");
        recipe("r2");
        article("a1");
        Activity home = startApp();
        assertTrue(home instanceof Accueil);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("niamoro_cuisine_notifications"));
        // One launch so far, so nbr_open is 1.
        assertEquals(1, Chargement.preferences.getInt("nbr_open", 0));
        assertEquals("Ancien nom", new RecetteRepository(home).getById("r1").getName());

        // Second sync: r1 changed remotely, r2 gone, r3 new.
        data = new org.json.JSONObject();
        // The new data drops r2 and a1, changes r1's name and adds r3. startApp seeds it to a new
        // file and repoints the property.
        recipe("r1", "name", "Nouveau nom");
        recipe("r3");
        startApp();
        RecetteRepository repository = new RecetteRepository(home);
        assertEquals("Nouveau nom", repository.getById("r1").getName());
        assertNull(repository.getById("r2"));
        assertNotNull(repository.getById("r3"));
        // Articles gone from the remote data are removed locally too, not only recipes.
        assertTrue(new ArticleDao(home).getAllIds().isEmpty());
        assertEquals(2, Chargement.preferences.getInt("nbr_open", 0));
    }

    @Test
    public void notificationExtrasOpenTheRecipeOrTheArticle() throws Exception {
        recipe("r1");
        article("a1");
        seed();
        // This is the default shared-preferences file, so it has the same effect as startApp's
        // privacy setting but without seeding again.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putBoolean("privacy", true).commit();
        Chargement recipe = start(Chargement.class, new Intent(RuntimeEnvironment.getApplication(), Chargement.class)
                .putExtra("id", "r1").putExtra("type", "recette"));
        // The intent is only inspected, not followed. The type extra selects the target screen and
        // the id is passed on as that screen's own extra.
        Intent next = shadowOf(recipe).getNextStartedActivity();
        assertEquals(RecetteDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("recette"));

        Chargement article = start(Chargement.class, new Intent(RuntimeEnvironment.getApplication(), Chargement.class)
                .putExtra("id", "a1").putExtra("type", "article"));
        next = shadowOf(article).getNextStartedActivity();
        assertEquals(ArticleView.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("article"));
    }
}
