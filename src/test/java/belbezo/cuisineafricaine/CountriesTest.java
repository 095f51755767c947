/*
 * Checks the country grid and one country's recipe list. Three recipes are seeded for sn, cm and
 * afr. The grid must show only the two real countries with names and a flag image, and tapping
 * Sénégal must replace the container with CountryRecipesFragment. That fragment lists both the sn
 * recipe and the afr one, but not the cm one.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.recipelist.CountryRecipesFragment;
import belbezo.cuisineafricaine.activities.Accueil;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 5: the country grid and a country's recipes. */
@RunWith(RobolectricTestRunner.class)
public class CountriesTest extends AppHarness {

    @Test
    public void countryGridNamesCountriesAndTapListsTheirRecipesWithAfrOnes() throws Exception {
        recipe("yassa", "pays", "sn");
        recipe("ndole", "pays", "cm");
        recipe("fonio", "pays", "afr");
        Accueil home = (Accueil) startApp();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.choix_pays));
        settle();
        assertEquals("Choisir un pays", home.getSupportActionBar().getTitle());
        GridView grid = home.findViewById(R.id.gridView);
        assertEquals(2, grid.getCount()); // "afr" is no country of its own
        // The expected order puts Cameroun first even though the sn recipe was added before the cm
        // one.
        assertEquals(Arrays.asList("Cameroun", "Sénégal"), texts(grid));
        // Index 1 is Sénégal, given the order checked above.
        View senegal = grid.getChildAt(1);
        assertNotNull(((ImageView) senegal.findViewById(R.id.drapeau)).getDrawable());

        grid.performItemClick(senegal, 1, 0);
        settle();
        CountryRecipesFragment list = (CountryRecipesFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Toutes les Recettes - Sénégal", home.getSupportActionBar().getTitle());
        GridView recipes = list.getView().findViewById(R.id.gridView);
        // Two recipes: yassa (sn) and fonio (afr). ndole (cm) is left out. containsAll does not
        // fix their order.
        assertEquals(2, recipes.getCount());
        assertTrue(texts(recipes).containsAll(Arrays.asList("Recette yassa", "Recette fonio")));
    }
}
