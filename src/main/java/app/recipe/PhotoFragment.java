/*
 * Lets the user pick an image for a recipe from the gallery or the camera, preview it and upload
 * it to Firebase. A PhotoSourceDialog opens when the view is built. Its buttons start a gallery
 * request (code 20) or a camera capture (code 23) after a camera permission check (code 24), or
 * leave the screen. onActivityResult decodes the returned image, keeps its Uri in imageUri and
 * calls showPhoto, which sets hasPhoto and enables the send item. Sending uploads the file to
 * Storage, then writes a matching Photo document to Firestore. Most failures reopen the source
 * dialog while hasPhoto is false.
 */
package app.recipe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.utils.Photo;
import belbezo.cuisineafricaine.utils.Utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoFragment extends Fragment implements View.OnClickListener{

    private RecetteDetails activity;
    private ImageView preview;
    private TextView titleView;
    private Button changeButton;
    private MenuItem sendItem;
    /**
     * Only showPhoto sets this, and only to true. It decides whether a failure reopens the source
     * dialog and whether cancel leaves the screen.
     */
    private boolean hasPhoto;
    /**
     * The upload source. It is a content Uri from the gallery, or a file Uri for the camera's
     * output file.
     */
    private Uri imageUri;
    /**
     * Set before the camera starts and read back for code 23. With EXTRA_OUTPUT the camera writes
     * to this file instead of returning the image in the result Intent.
     */
    private String cameraFilePath;

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts random characters between prefix and suffix, so two shots in the
        // same second still get different names. The file goes in the app's own external pictures
        // folder.
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        // Keep the path to read the captured picture back later
        cameraFilePath = image.getAbsolutePath();
        return image;
    }

    private void takePicture(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show();
                if (! hasPhoto)
                    new PhotoSourceDialog(activity).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app needs a content Uri from FileProvider to write into this file.
                // The authority string must match the authority of a FileProvider declared for the
                // app.
                Uri photoURI = FileProvider.getUriForFile(activity,
                        "com.example.cuisineafricaine.fileprovider",
                        photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Code 23 routes the result to the camera branch of onActivityResult.
                startActivityForResult(intent, 23);
            }
        }else {
            Toast.makeText(activity, "Camera indisponible", Toast.LENGTH_SHORT).show();
            if (! hasPhoto)
                new PhotoSourceDialog(activity).show();
        }
    }



    /**Enregistre la photo sur firebase
     * **/
    private void uploadPhoto(){
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setTitle("Envoie de l'image");
        dialog.setMessage("Patientez pendant que nous enregistrons votre image ...");
        dialog.show();

        long currentTime = new Date().getTime();
        // A time of 123456 ms gives the id "123456" and the object "123456.jpg". The same id names
        // both the Storage object and the Firestore document.
        final String photoId = ""+currentTime;
        final String photoName = photoId+".jpg";

        // The upload is asynchronous, so the progress dialog stays up until a completion branch
        // dismisses it.
        FirebaseStorage.getInstance().getReference("photos").child(photoName).putFile(imageUri).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(Task<UploadTask.TaskSnapshot> task) {
                if (task.isSuccessful()){
                    Photo photo = new Photo();
                    photo.setTitre("");
                    photo.setDescription("");
                    // Holds only the object name inside the "photos" folder, not a full URL.
                    photo.setUrl(photoName);
                    photo.setId(photoId);
                    photo.setStatus(0);
                    // The same "recette" argument the host passes in, linking the photo to its
                    // recipe.
                    photo.setRecette(getArguments().getString("recette"));
                    photo.setUser(Utils.USER_ID);

                    FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                    // Runs only after the upload succeeds, so a document is written only for a
                    // file that was stored.
                    firebaseFirestore.collection("photos").document(photoId)
                            .set(photo).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {


                                new AlertDialog.Builder(activity)
                                        .setTitle("Envoi de la Photo")
                                        .setMessage("Votre photo a été enregistrée ! Nous allons procéder à sa vérification avant qu'elle ne soit disponible aux autres utilisateurs.\nVous pouvez toujours la supprimer dans votre compte")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Toast.makeText(activity, "Photo enregistrée", Toast.LENGTH_SHORT).show();
                                                // Leaves the screen only after the user confirms the
                                                // success dialog.
                                                activity.onBackPressed();
                                            }
                                        }).show();

                            }else{
                                Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show();
                            }
                            // Dismisses the progress dialog after the Firestore write, whether it
                            // succeeded or failed.
                            dialog.dismiss();
                        }
                    });
                }else{
                    Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * A null bitmap keeps any preview already shown. Without one, send stays disabled and the
     * title stays hidden.
     */
    private void showPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            preview.setImageBitmap(bitmap);
            titleView.setVisibility(View.VISIBLE);
            hasPhoto = true;
            sendItem.setEnabled(true);
        }else{
            if (! hasPhoto) {
                sendItem.setEnabled(false);
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 20:
                try {
                    if (resultCode == Activity.RESULT_OK){
                        // A missing result Intent or Uri throws here, and the catch below handles
                        // it like any other failure.
                        InputStream is = activity.getContentResolver().openInputStream(data.getData());
                        Bitmap bmp = BitmapFactory.decodeStream(is);
                        is.close();
                        // Set only after decoding succeeds, so a failed pick keeps the previous
                        // Uri.
                        imageUri = data.getData();
                        showPhoto(bmp);
                    }else {
                        Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show();
                        if (!hasPhoto)
                            new PhotoSourceDialog(activity).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show();
                    if (!hasPhoto)
                        new PhotoSourceDialog(activity).show();
                }
                break;

            case 23:
                try {
                    if (resultCode == Activity.RESULT_OK){
                        File file = new File(cameraFilePath);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.fromFile(file));
                        // A null bitmap changes nothing and does not reopen the dialog.
                        if (bitmap != null) {
                            showPhoto(bitmap);
                            // Saves a file Uri to the camera's output, which uploadPhoto later
                            // reads.
                            imageUri = Uri.fromFile(file);
                        }

                    }else {
                        Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show();
                        if (!hasPhoto)
                            new PhotoSourceDialog(activity).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show();
                    if (!hasPhoto)
                        new PhotoSourceDialog(activity).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The change-photo button reopens the source dialog.
        new PhotoSourceDialog(activity).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.envoyer_menu, menu);

        sendItem = menu.findItem(R.id.send);
        // Stays disabled until showPhoto receives a bitmap.
        sendItem.setEnabled(false);
        sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.addphoto, container, false);
        preview = root.findViewById(R.id.selected_image);
        titleView = root.findViewById(R.id.title_image);
        changeButton = root.findViewById(R.id.change_photo);
        // Assigned before the dialog below is built, because the dialog and every callback use it.
        activity = (RecetteDetails) getActivity();
        titleView.setVisibility(View.GONE);

        String fontPath = "fonts/opensans_extrabold.ttf";
        Typeface font = Typeface.createFromAsset(getResources().getAssets(), fontPath);
        titleView.setTypeface(font);
        changeButton.setTypeface(font);
        changeButton.setOnClickListener(this);

        // Opens straight away, so the user picks a source each time the view is created.
        PhotoSourceDialog dialog = new PhotoSourceDialog(activity);
        dialog.show();
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == sendItem.getItemId()){
            uploadPhoto();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 24 comes from the dialog's permission requests. Android can return an empty
        // grantResults when the request is interrupted, hence the length check.
        if (requestCode == 24){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(activity, "Permission accordée", Toast.LENGTH_LONG).show();
                takePicture();

            }else{
                Toast.makeText(activity, "Permission refusée", Toast.LENGTH_LONG).show();
                if (! hasPhoto)
                    new PhotoSourceDialog(activity).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A non-cancelable chooser with three buttons: gallery, camera and cancel.
     */
    private class PhotoSourceDialog extends Dialog implements View.OnClickListener{

        public PhotoSourceDialog(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            // Dismissed first so every branch leaves it closed. Failure paths later show a new
            // instance.
            dismiss();

            if (v.getId() == R.id.photos) {
                Intent injectImage = new Intent(Intent.ACTION_GET_CONTENT);
                injectImage.setType("image/*");
                startActivityForResult(injectImage, 20);
            }else if (v.getId() == R.id.camera) {
                // When permission is missing, the request's answer arrives in
                // onRequestPermissionsResult, which calls takePicture if it is granted.
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){

                    // This is true after an earlier denial, so an explanation is shown before
                    // asking again. Closing this builder without pressing yes sends no request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(true);
                        builder.setMessage("Cette permission est nécessaire pour prendre une photo !!");
                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Called on the fragment so the answer reaches this fragment's
                                // onRequestPermissionsResult.
                                PhotoFragment.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 24);
                            }
                        });
                        builder.show();
                    }else{
                        PhotoFragment.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 24);

                    }
                }else takePicture();

            } else {
                // For cancel, the screen is left only when no photo is chosen yet. Otherwise the
                // dialog just closes and the current photo stays.
                if (!hasPhoto)
                    activity.onBackPressed();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires this before setContentView, because window features cannot change
            // once content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.add_photo_dialog);
            findViewById(R.id.annuler).setOnClickListener(this);
            findViewById(R.id.photos).setOnClickListener(this);
            findViewById(R.id.camera).setOnClickListener(this);
            // Back and outside touches cannot close the dialog, so the user must press one of the
            // three buttons.
            setCancelable(false);
        }
    }
}
