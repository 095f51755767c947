/*
 * Drives the home activity's navigation drawer over a few created recipes and checks each list
 * screen it opens. It checks the action-bar title, the grid's item count, whether the empty view
 * shows, which recipe a tapped cell opens, and how back steps from a list to the home fragment and
 * then out. Every screen change goes through open(), which settles after the selection so the
 * fragment transaction has run before its view is read.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.recipelist.HomeFragment;
import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.activities.RecetteDetails;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the drawer's recipe lists, their empty view, taps and back. */
@RunWith(RobolectricTestRunner.class)
public class RecipeListsTest extends AppHarness {

    /**
     * Selects the drawer item as a tap would and settles so the container's fragment has been
     * replaced. It then returns that fragment; callers call getView() on it at once, so it must
     * already have a view.
     */
    private Fragment open(Accueil home, int item) throws Exception {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        settle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void latestListOpensTappedRecipeAndBackReturnsHomeThenLeaves() throws Exception {
        // The dates make "new" (20240101) the newest, so the latest list should put it at position
        // 0, which the click below relies on.
        recipe("old", "date", 20230101);
        recipe("new", "date", 20240101);
        Accueil home = (Accueil) startApp();
        GridView grid = open(home, R.id.last_recettes).getView().findViewById(R.id.gridView);
        assertEquals("Les dernières recettes", home.getSupportActionBar().getTitle());
        assertEquals(2, grid.getCount());
        // Passing a real cell view, position 0 and id 0 reaches the grid's item-click listener;
        // the intent it starts is read back from the activity's shadow.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecetteDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("new", next.getStringExtra("recette"));

        // The first back press should swap the list for HomeFragment and keep the activity; only
        // the second, from home, finishes it.
        home.onBackPressed();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachListShowsItsRecipesOrItsEmptyView() throws Exception {
        // Only "classic" has classique and reviews set, so the expected counts are top 2, classics
        // 1 and video 0, making the video page the empty case.
        recipe("classic", "classique", 1, "reviews", 1);
        recipe("plain");
        Accueil home = (Accueil) startApp();
        // The items, titles and counts arrays are parallel: index i of each describes one drawer
        // entry.
        int[] items = {R.id.top_recettes, R.id.recettes_classic, R.id.recettes_video};
        String[] titles = {"Les Top Recettes", "Les Clasiques", "Les recettes Vidéo"};
        int[] counts = {2, 1, 0};
        for (int i = 0; i < items.length; i++) {
            View page = open(home, items[i]).getView();
            GridView grid = page.findViewById(R.id.gridView);
            assertEquals(titles[i], home.getSupportActionBar().getTitle());
            assertEquals(counts[i], grid.getCount());
            // The empty view must be visible exactly when the grid has no items, and hidden
            // otherwise.
            assertEquals(counts[i] == 0, page.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        }
        assertTrue(texts(open(home, R.id.recettes_video).getView()).contains("Aucune recette à afficher"));
    }
}
