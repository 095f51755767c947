/*
 * Tests the recipe screen from RecetteDetails, using RecipeScreenHarness helpers. The tests cover
 * the details fields, the view counter, the video header, in-place opening of a similar recipe,
 * rating through a dialog, and the photo and suggestion grids. Images come from files placed under
 * storage at illustrations/<illustration> or photos/<url>. Remote counters are read back with
 * field, and grid or row adapters are rebound by hand to compare positions with and without an
 * image file.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.recipe.RecipeDetailsFragment;
import app.recipe.RecipePhotosFragment;
import app.recipe.RecipeSuggestionsFragment;
import app.recipe.RecipeVideoFragment;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.database.RecetteRepository;

import com.google.android.youtube.player.YouTubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Jobs 7, 10 and 11: the recipe screen, rating a recipe, its photos and similar recipes. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailsTest extends RecipeScreenHarness {

    @Test
    public void detailsShowTheRecipeCountAViewAndOpenASimilarOneInPlace() throws Exception {
        // note holds the sum of ratings: 7.4 over 2 reviews gives the average 3.7 shown below.
        recipe("r1", "name", "Thieboudienne", "note", 7.4, "reviews", 2, "video", "yt42", "cuisson", "45 min",
                "prix", "2000 F", "difficulte", "Moyen", "personnes", 6, "etapes", "Laver ; Cuire;Servir");
        recipe("r2", "name", "Mafé");
        // illustration defaults to id + ".png", so this file is r1's image. Both the header image
        // and the photo button image come from it.
        png(new File(storage, "illustrations/r1.png"));
        RecetteDetails activity = open("r1", false);
        assertNotNull(((ImageView) activity.findViewById(R.id.recette_image)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.photo)).getDrawable());

        assertEquals("Thieboudienne", text(activity, R.id.recette_title));
        // Uses the framework action bar here, unlike the other screens, which read
        // getSupportActionBar().
        assertEquals("Thieboudienne", activity.getActionBar().getTitle());
        assertEquals("3.7/5 (2 notes)", text(activity, R.id.note));
        assertEquals(3.7f, ((RatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01);
        assertEquals("45 min", text(activity, R.id.temps));
        assertEquals("2000 F", text(activity, R.id.prix));
        assertEquals("Moyen", text(activity, R.id.difficulte));
        // personnes 6 is shown as "6 Personnes".
        assertEquals("6 Personnes", text(activity, R.id.personnes));
        // One row per default ingredient: Riz, Poisson, Oignon.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.ingrediens)).getChildCount());
        assertEquals("[Laver, Cuire, Servir]", texts(activity.findViewById(R.id.etapes)).toString());
        // vues goes from 0 to 1 when the screen opens.
        assertEquals(1L, field("recettes", "r1", "vues"));

        // The header plays the video: the tap shows the player, which cues the recipe's video id.
        RecipeVideoFragment header = (RecipeVideoFragment) activity.getFragmentManager().findFragmentById(R.id.container1);
        View play = activity.findViewById(R.id.play);
        assertTrue(play.isShown());
        // The tap swaps the image for the player view.
        play.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yt_player).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imagView).getVisibility());
        // A one-element array lets the anonymous player pass the cued id back out.
        String[] cued = new String[1];
        header.onInitializationSuccess(null, new YouTubePlayer() {
            public void setPlayerStyle(PlayerStyle style) { }
            public void cueVideo(String videoId) { cued[0] = videoId; }
        }, false);
        assertEquals("yt42", cued[0]);

        // A similar recipe opens in the same screen; it has no video and no rating.
        RecyclerView similar = activity.findViewById(R.id.recettes_suggestion);
        // r2 is the only other recipe, so it sits at position 0.
        similar.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertTrue(shown(activity) instanceof RecipeDetailsFragment);
        assertEquals("Mafé", text(activity, R.id.recette_title));
        // r2 keeps the defaults note 0, reviews 0 and an empty video, so it shows no rating and no
        // play button.
        assertEquals("Aucune note", text(activity, R.id.note));
        assertFalse(activity.findViewById(R.id.play).isShown());
        // The current activity's intent now names r2; no new activity is started.
        assertEquals("r2", activity.getIntent().getStringExtra("recette"));
    }

    @Test
    public void ratingSendsTheNoteAndShowsTheNewAverageThenAsksBeforeRatingAgain() throws Exception {
        // Starting from a sum of 7 over 2 reviews, a rating of 4 gives 11 over 3, shown as 3.7.
        recipe("r1", "note", 7, "reviews", 2);
        RecetteDetails activity = open("r1", true);

        click(activity, R.id.review);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.ok);
        // OK stays disabled until a rating is set.
        assertFalse(ok.isEnabled());
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        assertTrue(ok.isEnabled());
        ok.performClick();
        settle();

        assertEquals(11L, field("recettes", "r1", "note"));
        assertEquals(3L, field("recettes", "r1", "reviews"));
        assertEquals("3.7/5 (3 notes)", text(activity, R.id.note));
        assertTrue(new RecetteRepository(activity).getById("r1").isReviewed());

        // Rating again first asks for confirmation; the positive answer brings the rating dialog
        // back.
        click(activity, R.id.review);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rating));
    }

    @Test
    public void photosShowOnlyApprovedOnesAndSimilarRecipesOpenTheirScreen() throws Exception {
        // r2 and r3 are the similar recipes. Only r2 gets an illustration file.
        recipe("r1");
        recipe("r2", "favories", 3);
        recipe("r3");
        // r1's grid should get p1 and p4: p2 has status 0 and p3 belongs to r2. Only p1 has a
        // file.
        document("photos", "p1", "recette", "r1", "status", 1, "url", "p1.jpg");
        document("photos", "p2", "recette", "r1", "status", 0, "url", "p2.jpg");
        document("photos", "p3", "recette", "r2", "status", 1, "url", "p3.jpg");
        document("photos", "p4", "recette", "r1", "status", 1, "url", "p4.jpg");
        png(new File(storage, "photos/p1.jpg"));
        png(new File(storage, "illustrations/r2.png"));
        RecetteDetails activity = open("r1", false);
        RecyclerView similar = activity.findViewById(R.id.recettes_suggestion);
        // The holder is built directly, outside the layout, so one holder can be bound at position
        // 0 and then at 1.
        RecyclerView.ViewHolder holder = similar.getAdapter().createViewHolder(similar, 0);
        assertRebindDropsEarlierImage(holder.itemView.findViewById(R.id.recette_image),
                position -> similar.getAdapter().bindViewHolder(holder, position), 0, 1);

        click(activity, R.id.plus_photo);
        assertTrue(shown(activity) instanceof RecipePhotosFragment);
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.empty).isShown());
        assertRebindDropsEarlierImage(grid, R.id.image, 0, 1);

        // r3 has no photos, so the grid is empty and the empty view shows.
        RecetteDetails none = reopen("r3");
        click(none, R.id.photo);
        assertEquals(0, ((GridView) none.findViewById(R.id.gridView)).getAdapter().getCount());
        assertTrue(none.findViewById(R.id.empty).isShown());

        // Reopened on r1, because the r3 screen replaced it.
        click(activity = reopen("r1"), R.id.plus_suggestion);
        assertTrue(shown(activity) instanceof RecipeSuggestionsFragment);
        grid = activity.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertRebindDropsEarlierImage(grid, R.id.recette_image, 0, 1);
        // Unlike the horizontal row, a tap in this grid starts a new RecetteDetails for r2.
        shadowOf(grid).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecetteDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", next.getStringExtra("recette"));
    }
}
