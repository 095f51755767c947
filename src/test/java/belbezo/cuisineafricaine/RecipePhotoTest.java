/*
 * Opens a signed-in recipe screen, taps add_photo to show PhotoFragment with its photo-source
 * dialog, and drives each source to its end. On the gallery path, send stays disabled until a
 * picked PNG's file Uri comes back and is previewed. Sending then writes one "photos" document and
 * a stored file, and confirming the dialog finishes the screen. On the camera path, a granted
 * camera permission leads to a toast and the source dialog again, and annuler finishes the screen.
 * Each step settles before asserting, so callbacks posted to the main looper have run.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MenuItem;

import app.recipe.PhotoFragment;
import belbezo.cuisineafricaine.activities.RecetteDetails;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Job 12: sending a photo of a recipe, from the gallery or the camera. */
@RunWith(RobolectricTestRunner.class)
public class RecipePhotoTest extends RecipeScreenHarness {

    /**
     * Clicks a view of the dialog shown last, here the photo-source dialog, then settles so the
     * started activity or the callback has happened before the caller checks it.
     */
    private static void choose(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    @Test
    public void galleryPhotoIsPreviewedThenSentForReview() throws Exception {
        recipe("r1");
        RecetteDetails activity = open("r1", true);
        click(activity, R.id.add_photo);
        PhotoFragment fragment = (PhotoFragment) shown(activity);
        MenuItem send = menuItem(activity, R.id.send);
        // With no image chosen yet, the send menu item must be disabled.
        assertFalse(send.isEnabled());

        choose(R.id.photos);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File png = png(new File(folder.getRoot(), "plat.png"));
        // The result is delivered for the very intent that was started, so the activity matches it
        // to its pending request; its data is a file Uri to the PNG written just above.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
        assertTrue(activity.findViewById(R.id.title_image).isShown());
        assertTrue(send.isEnabled());

        fragment.onOptionsItemSelected(send);
        settle();
        List<DocumentSnapshot> photos = FirebaseFirestore.getInstance().collection("photos").get().getResult().getDocuments();
        assertEquals(1, photos.size());
        DocumentSnapshot photo = photos.get(0);
        // Firestore reads whole numbers back as Long, hence 0L rather than 0.
        assertEquals(0L, photo.get("status"));
        assertEquals("r1", photo.get("recette"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), photo.get("user"));
        // The uploaded file is found under photos/ plus the document's url field; an equal length
        // shows the picked bytes reached storage.
        assertEquals(png.length(), new File(storage, "photos/" + photo.get("url")).length());
        // Pressing the positive button of the dialog shown after sending is what finishes the
        // activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedCameraPermissionReachesTheCameraAndAnnulerGoesBack() throws Exception {
        recipe("r1");
        RecetteDetails activity = open("r1", true);
        click(activity, R.id.add_photo);

        choose(R.id.camera);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The camera choice first starts the permission request, which the test expects with
        // request code 24.
        assertEquals(24, request.requestCode);
        // The grant is recorded on the application so later permission checks agree with the
        // result sent next, which carries names and results as the platform's permission screen
        // returns them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        settle();
        // No camera app here: takePicture says so and offers the sources again.
        assertEquals("Camera indisponible", ShadowToast.getTextOfLatestToast());
        // After the toast, the photo-source dialog must be the dialog shown last, and still
        // showing.
        Dialog sources = ShadowDialog.getLatestDialog();
        assertTrue(sources.isShowing());

        // Choosing annuler from that dialog leaves the recipe screen.
        choose(R.id.annuler);
        assertTrue(activity.isFinishing());
    }
}
