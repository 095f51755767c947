package belbezo.cuisineafricaine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import belbezo.cuisineafricaine.activities.RecetteDetails;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.IntConsumer;

/** Opens RecetteDetails as the app does (after the loading screen) and reads its screen. */
public abstract class RecipeScreenHarness extends AppHarness {

    protected RecetteDetails open(String id, boolean signedIn) throws Exception {
        if (signedIn) FirebaseAuth.getInstance().signInWithEmailAndPassword("awa@example.org", "secret");
        startApp();
        return reopen(id);
    }

    /** The recipe screen again, the app already loaded. */
    protected static RecetteDetails reopen(String id) throws Exception {
        return start(RecetteDetails.class, new Intent(RuntimeEnvironment.getApplication(), RecetteDetails.class).putExtra("recette", id));
    }

    protected static Fragment shown(RecetteDetails activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    protected static String text(RecetteDetails activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static MenuItem menuItem(RecetteDetails activity, int id) {
        return shadowOf(activity).getOptionsMenu().findItem(id);
    }

    protected static Object field(String collection, String id, String field) {
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult().get(field);
    }

    /** Writes a small PNG image to the file. */
    protected static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Binds a cell to the item with an image, then to the one without, first before the earlier
     * lookup has ended and then after its image is shown: the cell must end up with no image.
     */
    protected static void assertRebindDropsEarlierImage(ImageView image, IntConsumer bind, int withImage, int without) throws InterruptedException {
        bind.accept(withImage);
        bind.accept(without);
        settle();
        assertNull(image.getDrawable());
        bind.accept(withImage);
        settle();
        assertNotNull(image.getDrawable());
        bind.accept(without);
        settle();
        assertNull(image.getDrawable());
    }

    /** The same for a grid cell, recycled as the grid recycles it. */
    protected static void assertRebindDropsEarlierImage(GridView grid, int imageId, int withImage, int without) throws InterruptedException {
        View cell = grid.getAdapter().getView(without, null, grid);
        assertRebindDropsEarlierImage(cell.findViewById(imageId), position -> grid.getAdapter().getView(position, cell, grid), withImage, without);
    }

    /** Presses a button of the AlertDialog shown last. */
    protected static AlertDialog press(int which) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        settle();
        return dialog;
    }
}
