/*
 * Shows one recipe as a clickable teaser card. onCreateView builds the view and keeps its image
 * and text views in fields. onStart, which runs after it, loads the recipe named by the "recette"
 * argument, fills the texts and starts fetching the illustration. The recipe and host activity
 * stay in fields so that onClick can open RecetteDetails for that recipe.
 */
package app.recipe.teaser;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.utils.Recette;

import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;

import belbezo.cuisineafricaine.database.RecetteRepository;
import com.google.android.gms.tasks.OnSuccessListener;

public class RecipeTeaserFragmentB extends Fragment implements View.OnClickListener {

    /**
     * Vue
     */
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;

    /**
     * Data
     */
    private Accueil retour;
    private Recette recipe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent and attachToRoot false, the layout is returned unattached, and the
        // fragment manager adds it to the container.
        View view = inflater.inflate(R.layout.teaser_view, null, false);

        this.imageView = view.findViewById(R.id.teaser_image);
        this.titleView = view.findViewById(R.id.teaser_titre);
        this.descriptionView = view.findViewById(R.id.teaser_description);

        // The whole card is the click target, and onClick does not check which view fired.
        view.findViewById(R.id.teaser).setOnClickListener(this);

        Typeface tf = Typeface.createFromAsset(requireContext().getAssets(), "fonts/opensans_extrabold.ttf");
        titleView.setTypeface(tf);
        descriptionView.setTypeface(tf);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast requires the host to be Accueil. The activity then serves as context for the
        // repository and for the Intent in onClick.
        this.retour = (Accueil) getActivity();

        Bundle args = getArguments();
        // Without arguments, the texts keep their layout values, recipe stays null and no image is
        // requested.
        if (args != null) {
            RecetteRepository db = new RecetteRepository(retour);
            this.recipe = db.getById(args.getString("recette"));

            titleView.setText(recipe.getName());
            descriptionView.setText(recipe.getDescription());

            // The download URL arrives asynchronously. Only success is handled, so on failure the
            // image keeps what the layout set.
            FirebaseStorage.getInstance().getReference("illustrations").child(recipe.getIllustration()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    // Picasso loads the image in the background and sets it into imageView when it
                    // is ready.
                    Picasso.get()
                            .load(uri)
                            .into(imageView);
                }
            });
        }
    }


    /**
     * ACTIONS
     */
    @Override
    public void onClick(View v) {
        // Without arguments no recipe was loaded, and there is nothing to open.
        if (recipe == null) return;
        /* Démarrer l'activité RecetteDetails */
        startActivity(new Intent(retour, RecetteDetails.class)
                .putExtra("recette", recipe.getId()));
    }


}
