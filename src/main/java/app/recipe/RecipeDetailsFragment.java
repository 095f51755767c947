/*
 * Shows one recipe, looked up by the "recette" id in the fragment arguments, and lets the user
 * rate it, mark it as a favourite, add it to the shopping list and open related screens.
 * onCreateView binds the views and typeface, then calls bindRecipe. bindRecipe loads the recipe
 * from RecetteRepository into the shared recette field and fills the header, rating, ingredients,
 * steps, photo, suggestions and an embedded RecipeVideoFragment. Clicks go through onClick to
 * confirmation dialogs or to fragments swapped in by the host RecetteDetails activity. Local
 * changes are written back with RecetteRepository.updateStats, while ratings go to a Firebase
 * callable function through the inner RatingDialog.
 */
package app.recipe;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecipeRecyclerAdapter;
import belbezo.cuisineafricaine.database.CourseDao;
import belbezo.cuisineafricaine.database.RecetteRepository;
import app.ui.LoadingFragment;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Chargement;
import belbezo.cuisineafricaine.activities.Compte;
import belbezo.cuisineafricaine.activities.Connexion;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.utils.Recette;

import com.google.android.gms.ads.AdView;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.tasks.Task;

public class RecipeDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreateView; used as the Context for dialogs, repositories and
     * inflation, and for replaceFragment navigation.
     */
    private RecetteDetails activity;
    private Typeface typeface;
    /**
     * Callable-functions client; it is assigned only in RatingDialog.onClick, just before
     * submitReview reads it.
     */
    private FirebaseFunctions functions;
    /**
     * Recipe on screen, loaded in bindRecipe; the handlers change its favoris, myList and reviewed
     * flags and rating totals in place and then persist them.
     */
    private Recette recette;
    private ImageView photoView;
    private RecyclerView suggestionsList;
    private TextView addToListView, favoriteView;
    private LinearLayout ingredientsContainer, etapesContainer;
    private TextView cookingTimeView, priceView, difficultyView, servingsView, titleView, noteView;
    private RecipeRecyclerAdapter suggestionsAdapter;
    private RatingBar ratingBar;

    public RecipeDetailsFragment() {

    }

    /**
     * Unwraps the callable's payload as a HashMap. getResult throws if the call failed, and a
     * payload of another type gives a ClassCastException, so either way the continuation task
     * fails and the caller's failure listener runs. The logged class name shows which type
     * actually arrived.
     */
    private static HashMap extractResult(Task<HttpsCallableResult> task) throws Exception {

        Log.e("Result", task.getResult().getData().getClass().getName());
        return (HashMap) task.getResult().getData();
    }

    /**
     * Positive choice of the added-to-favourites dialog: addFavorite leaves the label unchanged,
     * so it is flipped here before the Compte activity opens.
     */
    private void openAccount(DialogInterface dialog, int which) {

        favoriteView.setText("Retirer des favoris");
        startActivity(new Intent(activity, Compte.class));
    }

    /**
     * Negative choice of the same dialog: addFavorite has already saved the favourite, so only the
     * label and a toast are left to do.
     */
    private void onLaterFavorite(DialogInterface dialog, int which) {

        favoriteView.setText("Retirer des favoris");

        Toast.makeText(activity, "Recette ajoutée aux favoris", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called once Firebase Storage resolves the illustration URL; Picasso fetches the image
     * asynchronously into the header view.
     */
    private void loadPhoto(Uri uri) {

        Picasso.get()
                .load(uri)
                .into(photoView);
    }

    /**
     * Re-rating path from showReviewDialog; the dialog parameters are unused and only match the
     * button listener shape.
     */
    private void showRatingDialog(DialogInterface dialog, int which) {

        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.show();
    }

    /**
     * Confirmed removal: clears the flag on the shared recette and persists it, then updates the
     * label to match the stored state.
     */
    private void removeFavorite(DialogInterface dialog, int which) {

        recette.setFavoris(false);
        new RecetteRepository(activity).updateStats(recette);

        favoriteView.setText("Ajouter aux favoris");

        Toast.makeText(activity, "Recette retirée des favoris", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a suggested recipe in place. The new id is written into the activity's intent extra
     * and into this fragment's own argument bundle, and that same Bundle object becomes the new
     * fragment's arguments. The replaceFragment flag is false here, while the other navigations in
     * this class pass true.
     */
    private void openRecipe(Recette recette) {

        activity.getIntent().putExtra("recette", recette.getId());

        Bundle args = getArguments();
        args.putString("recette", recette.getId());

        Fragment f = new RecipeDetailsFragment();
        f.setArguments(args);

        activity.replaceFragment(f, false);
    }

    /**
     * The confirmation appears only for a recipe this user has already rated; otherwise the rating
     * dialog opens directly.
     */
    private void showReviewDialog() {

        if (recette.isReviewed()) {

            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle("Noter une recette")
                    .setMessage("Vous avez déjà noté cette recette par le passé ! Voulez-vous la noter à nouveau ?")
                    .setPositiveButton("Noter encore", (dialog, which) -> showRatingDialog(dialog, which))
                    .setNegativeButton("Non", null)
                    .setCancelable(false)
                    .show();
        } else {

            final Dialog dialog = new RatingDialog(activity);
            dialog.show();
        }
    }

    /**
     * Removal always asks first; the dialog cannot be cancelled, so only its two buttons close it.
     */
    private void confirmRemoveFavorite() {

        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("Mes Favoris")
                .setMessage("Voulez-vous vraiment retirer cette recette de vos favoris ?")
                .setPositiveButton("Retirer", (dialog, which) -> removeFavorite(dialog, which))
                .setNegativeButton("Annuler", null)
                .setCancelable(false)
                .show();
    }

    /**
     * Both banners share one request, and each is made visible only when its own onAdLoaded fires.
     */
    private void setupAds(View rootView) {

        final AdView adView = rootView.findViewById(R.id.adView),
                adView2 = rootView.findViewById(R.id.adView2);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView2.loadAd(adRequest);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        adView2.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each ';'-separated step becomes its own inflated row, trimmed of the spaces around the
     * separator: "Laver; Cuire" gives the rows "Laver" and "Cuire". String.split drops trailing
     * empty pieces, so a final ';' adds no blank row, but an empty piece in the middle does.
     */
    private void showSteps() {

        String[] steps = recette.getEtapes().split(";");

        for (String s : steps) {

            TextView tv = (TextView) activity.getLayoutInflater()
                    .inflate(R.layout.etape_preparation, null, false);
            tv.setText(s.trim());
            tv.setTypeface(typeface);
            etapesContainer.addView(tv);
        }
    }

    /**
     * The labels follow the stored flags only for signed-in users; signed out, both offer to add.
     * Ingredients are split on ';' like the steps but are not trimmed, and each goes into the
     * ingredien TextView of its own inflated row.
     */
    private void showIngredients() {

        if (recette.isMyList() && LoadingFragment.isSignedIn()) {

            addToListView.setText("Retirer de ma liste");
        } else {

            addToListView.setText("Ajouter à ma liste");
        }

        if (recette.isFavoris() && LoadingFragment.isSignedIn()) {

            favoriteView.setText("Retirer des favoris");
        } else {

            favoriteView.setText("Ajouter aux favoris");
        }

        String[] ingrediens = recette.getIngrediens().split(";");

        for (String s : ingrediens) {

            View view = activity.getLayoutInflater()
                    .inflate(R.layout.ingredien, null, false);
            TextView ingredien = view.findViewById(R.id.ingredien);
            ingredien.setText(s);
            ingredien.setTypeface(typeface);
            ingredientsContainer.addView(view);
        }
    }

    /**
     * Zero reviews returns before the division, and the bar is left untouched. Otherwise the
     * stored note is divided by the review count and shown with one decimal: a quotient of 4.5
     * with 2 reviews reads "4.5/5 (2 notes)", using the default locale's decimal separator.
     */
    private void showRating() {

        if (recette.getReviews() == 0) {

            noteView.setText("Aucune note");
        } else {

            NumberFormat f = new DecimalFormat("#0.0");
            double note = recette.getNote() / recette.getReviews();
            String s = f.format(note) + "/5 (" + recette.getReviews() + " notes)";
            noteView.setText(s);

            ratingBar.setRating((float) note);
        }
    }

    /**
     * Loads related recipes synchronously from the local repository into the horizontal list;
     * tapping one goes through openRecipe.
     */
    private void loadSuggestions() {

        List<Recette> list = new RecetteRepository(activity).getSimilaires(recette.getId(), true);
        suggestionsAdapter = new RecipeRecyclerAdapter(activity, list, recette -> openRecipe(recette));
        suggestionsList.setAdapter(suggestionsAdapter);
    }

    /**
     * Signed in and already listed: confirm the removal. Signed in and not listed: open
     * CourseListFragment with this fragment's arguments, which carry the recipe id. Signed out: go
     * to Connexion.
     */
    private void onAddListClick() {

        if (LoadingFragment.isSignedIn()) {

            if (recette.isMyList()) {

                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setTitle("Mes Courses")
                        .setMessage("Voulez-vous vraiment retirer cette recette de votre liste de course ?")
                        .setPositiveButton("Retirer", (dialog, which) -> removeFromList(dialog, which))
                        .setNegativeButton("Annuler", null)
                        .setCancelable(false)
                        .show();
            } else {

                Bundle args = getArguments();
                Fragment f = new CourseListFragment();
                f.setArguments(args);

                activity.replaceFragment(f, true);
            }
        } else {

            startActivity(new Intent(activity, Connexion.class));
        }
    }

    /**
     * Sends the recipe id and the chosen rating to the "addReview" callable and maps its result to
     * a HashMap through extractResult; callers attach success and failure listeners to the
     * returned task.
     */
    private Task<HashMap<String, Object>> submitReview(float note) {

        Map<String, Object> data = new HashMap<>();
        data.put("recette", recette.getId());
        data.put("note", note);

        return functions.getHttpsCallable("addReview")
                .call(data)
                .continueWith(task -> extractResult(task));
    }

    /**
     * The favourite is saved before the dialog appears, so either dialog choice only has to update
     * the label. The view counter is incremented right after show() because the dialog does not
     * block.
     */
    private void addFavorite() {

        recette.setFavoris(true);
        new RecetteRepository(activity).updateStats(recette);

        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("Mes Favoris")
                .setMessage("Cette recette a été ajoutée à vos favoris." +
                        "\n" + "\n" +
                        "Voulez-vous voir vos favoris maintenant")
                .setPositiveButton("Voir mes favoris", (dialog, which) -> openAccount(dialog, which))
                .setNegativeButton("Pas maintenant", (dialog, which) -> onLaterFavorite(dialog, which))
                .setCancelable(false)
                .show();

        activity.incrementViews("favories");
    }

    /**
     * Must run after onCreateView has found the views and created the typeface, since every step
     * writes into them. The header photo and the video fragment both use the illustration name,
     * and the header photo appears only once the Storage URL lookup succeeds.
     */
    private void bindRecipe() {

        Bundle args = getArguments();
        recette = new RecetteRepository(activity).getById(args.getString("recette"));

        titleView.setText(recette.getName());

        showRating();

        cookingTimeView.setText(recette.getCuisson());
        priceView.setText(recette.getPrix());
        difficultyView.setText(recette.getDifficulte());
        String personnes = recette.getPersonnes() + " Personnes";
        servingsView.setText(personnes);

        showIngredients();
        showSteps();

        com.google.firebase.storage.FirebaseStorage.getInstance()
                .getReference("illustrations")
                .child(recette.getIllustration())
                .getDownloadUrl()
                .addOnSuccessListener(uri -> loadPhoto(uri));

        loadSuggestions();

        activity.setActionBarTitle(recette.getName());

        Fragment f = new RecipeVideoFragment();
        Bundle videoArgs = new Bundle();
        videoArgs.putString("image", recette.getIllustration());
        videoArgs.putString("video", recette.getVideo());
        f.setArguments(videoArgs);

        // The video area in container1 is replaced, not added to, each time bindRecipe runs.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container1, f)
                .commit();


    }

    /**
     * Deletes the recipe's shopping-list entry by id, then clears the flag and persists it, so
     * showIngredients picks the right label next time.
     */
    private void removeFromList(DialogInterface dialog, int which) {

        new CourseDao(activity).delete(recette.getId());
        recette.setMyList(false);
        new RecetteRepository(activity).updateStats(recette);

        addToListView.setText("Ajouter à ma liste");
    }

    /**
     * Routes clicks by view id. The photo header and its "more" link share a case, as do the two
     * add-photo buttons. Reviewing has no sign-in check here, unlike favourites, photo upload and
     * the list.
     */
    @Override
    public void onClick(View v) {

        Intent i;

        switch (v.getId()) {

            case R.id.favorite:

                if (LoadingFragment.isSignedIn()) {

                    if (recette.isFavoris()) confirmRemoveFavorite();
                    else addFavorite();
                } else {

                    i = new Intent(activity, Connexion.class);
                    startActivity(i);
                }

                break;

            case R.id.review:

                showReviewDialog();

                break;

            case R.id.new_photo:
            case R.id.add_photo:

                if (LoadingFragment.isSignedIn()) {

                    Fragment f = new PhotoFragment();
                    Bundle args = new Bundle();
                    // The bundle is attached before the id is put into it; the fragment keeps this
                    // same Bundle object, so the id still reaches it.
                    f.setArguments(args);
                    args.putString("recette", recette.getId());

                    activity.replaceFragment(f, true);
                } else {

                    startActivity(new Intent(activity, Connexion.class));
                }

                break;

            case R.id.plus_photo:
            case R.id.photo:

                Fragment fragment = new RecipePhotosFragment();
                Bundle args = new Bundle();
                args.putString("recette", recette.getId());
                fragment.setArguments(args);
                activity.replaceFragment(fragment, true);

                break;

            case R.id.plus_suggestion:

                fragment = new RecipeSuggestionsFragment();
                args = new Bundle();
                args.putString("recette", recette.getId());
                fragment.setArguments(args);
                activity.replaceFragment(fragment, true);

                break;

            case R.id.add_list:

                onAddListClick();

                break;
        }
    }

    /**
     * Order matters: the views and typeface are set up before bindRecipe fills them, and the
     * listener ids registered here must match the cases in onClick. Each creation of the view also
     * raises the nbr_recettes_view counter in Chargement.preferences by one, starting from 0 when
     * the key is absent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.home_recette, container, false);

        activity = (RecetteDetails) getActivity();

        cookingTimeView = rootView.findViewById(R.id.temps);
        priceView = rootView.findViewById(R.id.prix);
        difficultyView = rootView.findViewById(R.id.difficulte);
        servingsView = rootView.findViewById(R.id.personnes);
        titleView = rootView.findViewById(R.id.recette_title);
        ingredientsContainer = rootView.findViewById(R.id.ingrediens);
        etapesContainer = rootView.findViewById(R.id.etapes);
        noteView = rootView.findViewById(R.id.note);
        ratingBar = rootView.findViewById(R.id.rating);
        photoView = rootView.findViewById(R.id.photo);
        suggestionsList = rootView.findViewById(R.id.recettes_suggestion);
        addToListView = rootView.findViewById(R.id.add_list);
        favoriteView = rootView.findViewById(R.id.add_favorite);

        // Suggestions scroll horizontally.
        suggestionsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/opensans_extrabold.ttf");
        cookingTimeView.setTypeface(typeface);
        difficultyView.setTypeface(typeface);
        servingsView.setTypeface(typeface);
        priceView.setTypeface(typeface);
        titleView.setTypeface(typeface);
        noteView.setTypeface(typeface);

        rootView.findViewById(R.id.favorite).setOnClickListener(this);
        rootView.findViewById(R.id.review).setOnClickListener(this);
        rootView.findViewById(R.id.add_photo).setOnClickListener(this);
        rootView.findViewById(R.id.add_list).setOnClickListener(this);
        rootView.findViewById(R.id.plus_suggestion).setOnClickListener(this);
        rootView.findViewById(R.id.new_photo).setOnClickListener(this);
        rootView.findViewById(R.id.plus_photo).setOnClickListener(this);
        rootView.findViewById(R.id.photo).setOnClickListener(this);

        bindRecipe();

        Chargement.preferences
                .edit()
                .putInt("nbr_recettes_view", Chargement.preferences.getInt("nbr_recettes_view", 0) + 1)
                .apply();

        setupAds(rootView);

        return rootView;
    }

    /**
     * Rating picker. As an inner class it reads and updates the outer fragment's recette, activity
     * and functions. Its own ratingBar field shadows the fragment's, so showRating still redraws
     * the fragment's bar.
     */
    private class RatingDialog extends Dialog implements View.OnClickListener {

        private Button okButton;
        private RatingBar ratingBar;
        private TextView ratingLabel;

        RatingDialog(Context context) {

            super(context);
        }

        /**
         * Applies the server's "note" and "reviews" values to recette and marks it reviewed, so
         * the next attempt asks for confirmation. It then persists the recipe and redraws the
         * rating through showRating. The casts expect both map values to be Integer.
         */
        private void onReviewSubmitted(final ProgressDialog progressDialog, HashMap data) {

            if (data != null) {

                int moyenne = (int) data.get("note"),
                        noteurs = (int) data.get("reviews");

                recette.setNote(moyenne);
                recette.setReviews(noteurs);
                recette.setReviewed(true);

                new RecetteRepository(activity).updateStats(recette);

                showRating();

                Toast.makeText(activity,
                        "Votre note a été prise en compte",
                        Toast.LENGTH_SHORT).show();

                progressDialog.dismiss();
            }
        }

        /**
         * Any failure of the call or of extractResult ends here; the progress dialog is closed so
         * the screen can be used again.
         */
        private void onReviewFailed(final ProgressDialog progressDialog, Exception e) {

            e.printStackTrace();

            Toast.makeText(activity, "Echec !! Une erreur s'est produite", Toast.LENGTH_SHORT).show();

            progressDialog.dismiss();
        }

        /**
         * The label shows the whole-star part, so 3.5 reads "3/5". The OK button starts disabled
         * in onCreate and is enabled, in green, once a non-zero rating is picked; nothing disables
         * it again.
         */
        private void onRatingChanged(RatingBar ratingBar, float note, boolean change) {

            String s = (int) ratingBar.getRating() + "/5";
            ratingLabel.setText(s);

            if (ratingBar.getRating() != 0.0) {

                okButton.setTextColor(getResources().getColor(R.color.my_green));
                findViewById(R.id.ok).setEnabled(true);
            }
        }

        /**
         * The dialog is dismissed first for both buttons, so Annuler only closes it. OK then shows
         * a non-cancellable progress dialog while the rating is submitted.
         */
        @Override
        public void onClick(View v) {

            dismiss();

            switch (v.getId()) {

                case R.id.ok:

                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setTitle("Noter la recette");
                    progressDialog.setMessage("Patientez quelques instants ...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Sets the outer field that submitReview reads; it is assigned nowhere else.
                    functions = FirebaseFunctions.getInstance();

                    submitReview(ratingBar.getRating())
                            .addOnSuccessListener(data -> onReviewSubmitted(progressDialog, data))
                            .addOnFailureListener(e -> onReviewFailed(progressDialog, e));
            }
        }

        /**
         * Builds the dialog without a title bar; it cannot be cancelled, so it closes only through
         * OK or Annuler, both routed to onClick.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.add_note_dialog);

            ratingBar = findViewById(R.id.rating);
            okButton = findViewById(R.id.ok);
            ratingLabel = findViewById(R.id.note);

            ratingBar.setOnRatingBarChangeListener((ratingBar, v, b) -> onRatingChanged(ratingBar, v, b));

            findViewById(R.id.annuler).setOnClickListener(this);
            findViewById(R.id.ok).setOnClickListener(this);

            findViewById(R.id.ok).setEnabled(false);
            okButton.setTextColor(getResources().getColor(R.color.normal_text));
            setCancelable(false);
        }
    }
}
