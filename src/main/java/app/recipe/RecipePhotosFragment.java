/*
 * Lists the photos of one recipe in a grid, reading the recipe id from the "recette" argument.
 * onCreate makes the photo list once, and onCreateView builds the grid with its empty view and a
 * banner ad. Each onStart queries the Firestore "photos" collection for documents whose recette
 * matches and whose status equals 1. It then refills the list and installs a fresh PhotoAdapter.
 */
package app.recipe;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.adapters.PhotoAdapter;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.utils.Photo;

import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.tasks.OnSuccessListener;

public class RecipePhotosFragment extends Fragment {

    private RecetteDetails activity;
    private List<Photo> photos;
    private GridView photoGrid;
    private String recipeId;

    public RecipePhotosFragment() {
        // Required empty public constructor
    }

    /**
     * The banner becomes visible only when onAdLoaded fires.
     */
    private void setupAds(View rootView) {

        final AdView adView = rootView.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance and reused across onStart calls.
        photos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.mes_photos_with_empty, container, false);

        photoGrid = rootView.findViewById(R.id.gridView);
        photoGrid.setEmptyView(rootView.findViewById(R.id.empty));

        setupAds(rootView);

        return rootView;
    }

    /**
     * Runs on every start, so coming back fetches again; the grid keeps its previous adapter until
     * the query succeeds.
     */
    @Override
    public void onStart() {
        super.onStart();

        activity = (RecetteDetails) getActivity();
        Bundle args = getArguments();
        recipeId = args.getString("recette");

        FirebaseFirestore.getInstance().collection("photos")
                .whereEqualTo("recette", recipeId)
                .whereEqualTo("status", 1)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        // onStart runs again when coming back, so start from an empty list
                        photos.clear();

                        for (com.google.firebase.firestore.DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {

                            // Each document is mapped into a Photo by field name.
                            photos.add(documentSnapshot.toObject(Photo.class));
                        }

                        PhotoAdapter adapter = new PhotoAdapter(activity, photos);
                        photoGrid.setAdapter(adapter);
                    }
                });
    }
}
