/*
 * Tests the home screen, its drawer header, the review prompt and the top menu. Most tests seed
 * recipes or articles, call startApp to reach Accueil, then tap rows, buttons or menu items. They
 * read the queued intent or the fragment now in R.id.container. The review test launches the app
 * several times in one test, so the nbr_open and review_modulo preferences build up between
 * launches.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.recipe.teaser.RecipeTeaserFragment;
import app.recipe.teaser.RecipeTeaserFragmentB;
import app.recipe.teaser.RecipeTeaserFragmentC;
import app.recipelist.ArticlesFragment;
import app.recipelist.RecipesFragment;
import app.recipelist.TopRecipesFragment;
import belbezo.cuisineafricaine.activities.*;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3 (home page, drawer header, review dialog) and job 15 (menu review, Settings, Search). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHarness {

    /**
     * Clicks the row's first child and returns the intent it queued, or null, without starting it.
     */
    private Intent tapFirst(Accueil home, int rowId) throws Exception {
        RecyclerView row = home.findViewById(rowId);
        row.getChildAt(0).performClick();
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTeasersAndRowsAndOpensTappedItems() throws Exception {
        // All three recipes are featured, with reviews 3, 2 and 1. The tap checks below expect r1
        // first.
        recipe("r1", "aLaUne", 1, "reviews", 3);
        recipe("r2", "aLaUne", 1, "reviews", 2);
        recipe("r3", "aLaUne", 1, "reviews", 1);
        article("a1");
        Accueil home = (Accueil) startApp();
        ViewPager pager = home.findViewById(R.id.teasers);
        // One teaser page per featured recipe.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Recette r1"));
        // The dots show when there are teasers; the next test sees them hidden when there are
        // none.
        assertTrue(home.findViewById(R.id.spring_dots_indicator).isShown());

        Intent recipe = tapFirst(home, R.id.recettes_a_la_une);
        assertEquals(RecetteDetails.class.getName(), recipe.getComponent().getClassName());
        assertEquals("r1", recipe.getStringExtra("recette"));
        Intent article = tapFirst(home, R.id.article_buzz);
        assertEquals(ArticleView.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("article"));
    }

    @Test
    public void oneFeaturedRecipeAnUntitledArticleAndATeaserWithoutRecipeKeepHomeWorking() throws Exception {
        // Edge cases: a single featured recipe still gives one page, and an article with an empty
        // title still takes a row.
        recipe("r1", "aLaUne", 1);
        article("a1", "titre", "");
        Accueil home = (Accueil) startApp();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.teasers)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.article_buzz)).getChildCount());

        for (Fragment teaser : new Fragment[]{new RecipeTeaserFragment(), new RecipeTeaserFragmentB(), new RecipeTeaserFragmentC()}) {
            // These teaser fragments are built with the no-argument constructor, so no recipe is
            // set on them. commitNow creates their views before the click.
            home.getSupportFragmentManager().beginTransaction().add(R.id.container, teaser).commitNow();
            teaser.getView().findViewById(R.id.teaser).performClick();
        }
        // None of the three taps started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noTeaserHidesPagerAndDotsAndPlusButtonsOpenLists() throws Exception {
        // aLaUne defaults to 0, so nothing is featured and the pager and dots are hidden.
        recipe("r1");
        Accueil home = (Accueil) startApp();
        assertEquals(View.GONE, home.findViewById(R.id.teasers).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.spring_dots_indicator).getVisibility());

        // Parallel arrays: button i is expected to leave lists[i] in the container.
        int[] buttons = {R.id.plus_suggestion, R.id.plus_a_la_une, R.id.plus_nouveau, R.id.plus_buzz};
        Class<?>[] lists = {TopRecipesFragment.class, TopRecipesFragment.class, RecipesFragment.class, ArticlesFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // Home is selected again before each button because the previous click replaced the
            // container.
            home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.accueil));
            settle();
            click(home, buttons[i]);
            assertEquals(lists[i], home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }

    @Test
    public void signedOutHeaderOffersSignInAndHidesAccount() throws Exception {
        // setUpHost signed the user out, so the header is in its signed-out state.
        Accueil home = (Accueil) startApp();
        NavigationView nav = home.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        assertEquals(View.GONE, header.findViewById(R.id.connected_layout).getVisibility());
        assertFalse(nav.getMenu().findItem(R.id.mes_recettes).isVisible());
        header.findViewById(R.id.me_connecter).performClick();
        assertEquals(Connexion.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewDialogShowsOnEveryModuloOpeningAndNoterWidensTheGap() throws Exception {
        startApp(); // nbr_open 1, review_modulo 2: no dialog
        assertNull(ShadowDialog.getLatestDialog());
        Accueil home = (Accueil) startApp(); // nbr_open 2
        // The second launch brings up the rating prompt, since 2 % 2 == 0.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Noter l'application", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=belbezo.cuisineafricaine", market.getDataString());
        // Choosing to rate widens the gap from 2 to 22 launches.
        assertEquals(22, Chargement.preferences.getInt("review_modulo", 0));

        startApp();
        startApp(); // nbr_open 4: 4 % 22 != 0
        // Launches 3 and 4 give 3 % 22 and 4 % 22, both nonzero. The latest dialog is still the
        // same object, so no new prompt appeared.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuReviewOpensStoreAndSettingsAndSearchOpen() throws Exception {
        Accueil home = (Accueil) startApp();
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.review));
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=belbezo.cuisineafricaine", market.getDataString());

        shadowOf(home).clickMenuItem(R.id.settings);
        Settings settings = (Settings) follow(home);
        assertEquals("Paramètres", settings.getSupportActionBar().getTitle());
        // Search is started directly rather than through the menu. Its content root must hold
        // exactly one view.
        Search search = start(Search.class, new Intent(home, Search.class));
        assertEquals(1, ((ViewGroup) search.findViewById(android.R.id.content)).getChildCount());
    }
}
