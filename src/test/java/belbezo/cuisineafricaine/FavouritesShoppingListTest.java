/*
 * Tests favourites and the shopping list on the recipe screen, using helpers from
 * RecipeScreenHarness. Each test opens recipe r1 and then checks three things after each tap: the
 * local RecetteRepository or CourseDao state, the remote counter read through field, and the
 * button label. Removing a favourite or a list needs a confirming dialog. The second argument to
 * open is true in the signed-in tests and false in the signed-out one, where both buttons lead to
 * Connexion instead.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.ListView;

import app.recipe.CourseListFragment;
import belbezo.cuisineafricaine.activities.Connexion;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.database.CourseDao;
import belbezo.cuisineafricaine.database.RecetteRepository;
import belbezo.cuisineafricaine.utils.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 8 and 9: favourites and the shopping list from the recipe screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesShoppingListTest extends RecipeScreenHarness {

    @Test
    public void favouriteIsAddedThenRemovedAfterConfirming() throws Exception {
        recipe("r1");
        RecetteDetails activity = open("r1", true);
        RecetteRepository repository = new RecetteRepository(activity);

        click(activity, R.id.favorite);
        assertTrue(repository.getById("r1").isFavoris());
        // The favories counter starts at the default 0, so one add makes it 1.
        assertEquals(1L, field("recettes", "r1", "favories"));
        // A dialog is open after adding. Its negative button closes it without undoing the
        // favourite, as the label check shows.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Retirer des favoris", text(activity, R.id.add_favorite));

        click(activity, R.id.favorite);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(repository.getById("r1").isFavoris());
        assertEquals("Ajouter aux favoris", text(activity, R.id.add_favorite));
    }

    @Test
    public void chosenIngredientsAreSavedAsACourseThenRemovedAfterConfirming() throws Exception {
        // Explicit ingredients fix the list positions: 0 Riz, 1 Poisson, 2 Oignon.
        recipe("r1", "ingrediens", "Riz;Poisson;Oignon");
        RecetteDetails activity = open("r1", true);

        click(activity, R.id.add_list);
        CourseListFragment courses = (CourseListFragment) shown(activity);
        ListView list = activity.findViewById(R.id.listView);
        MenuItem validate = menuItem(activity, R.id.valider);
        // Validate is enabled only while at least one ingredient is checked. Tapping position 1
        // twice turns it on, then off again.
        assertFalse(validate.isEnabled());
        shadowOf(list).performItemClick(1);
        assertTrue(validate.isEnabled());
        shadowOf(list).performItemClick(1);
        assertFalse(validate.isEnabled());
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        // With Riz (0) and Oignon (2) checked, the saved title is "Riz;Oignon": the chosen names
        // in list order, joined by ';'.
        assertTrue(courses.onOptionsItemSelected(validate));
        settle();

        List<Course> saved = new CourseDao(activity).getAll();
        assertEquals(1, saved.size());
        assertEquals("Riz;Oignon", saved.get(0).getTitre());
        assertEquals("r1", saved.get(0).getRecette());
        assertTrue(new RecetteRepository(activity).getById("r1").isMyList());
        // add_list goes from its default 0 to 1.
        assertEquals(1L, field("recettes", "r1", "add_list"));
        press(DialogInterface.BUTTON_NEGATIVE);

        // The screen is reopened so the button label is read fresh from the saved state.
        activity = reopen("r1");
        assertEquals("Retirer de ma liste", text(activity, R.id.add_list));
        click(activity, R.id.add_list);
        press(DialogInterface.BUTTON_POSITIVE);
        // The only course was r1's, so confirming the removal leaves the table empty.
        assertTrue(new CourseDao(activity).getAll().isEmpty());
        assertFalse(new RecetteRepository(activity).getById("r1").isMyList());
        assertEquals("Ajouter à ma liste", text(activity, R.id.add_list));
    }

    @Test
    public void signedOutFavouriteAndListOpenConnexion() throws Exception {
        recipe("r1");
        RecetteDetails activity = open("r1", false);
        for (int id : new int[]{R.id.favorite, R.id.add_list}) {
            // Each click queues one intent and getNextStartedActivity consumes it, so each loop
            // pass checks the intent its own button started.
            click(activity, id);
            assertEquals(Connexion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The signed-out tap stored nothing locally.
        assertFalse(new RecetteRepository(activity).getById("r1").isFavoris());
    }
}
