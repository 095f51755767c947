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
import com.google.firebase.firestore.z_2;

import java.util.ArrayList;
import java.util.List;

import r4.d_2;

import r6.h_2;

/**
 * Grid of photos for one recipe, with an empty view shown when none are returned.
 */
public class RecipePhotosFragment extends Fragment {

    private RecetteDetails activity;
    private List<Photo> photos;
    private GridView photoGrid;
    private String recipeId;

    public RecipePhotosFragment() {
        // Required empty public constructor
    }

    private void setupAds(View rootView) {

        final AdView adView = (AdView) rootView.findViewById(R.id.adView);

        d_2 adRequest = new d_2.a_2()
                .c();
        adView.b(adRequest);

        adView.setAdListener(new r4.a_2() {
            @Override
            public void n() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance. onStart refills this same list on every start.
        photos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.mes_photos_with_empty, container, false);

        photoGrid = (GridView) rootView.findViewById(R.id.gridView);
        photoGrid.setEmptyView(rootView.findViewById(R.id.empty));

        setupAds(rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The activity and recipe id are read here rather than in onCreateView, so every return to
        // this screen queries again.
        activity = (RecetteDetails) getActivity();
        Bundle args = getArguments();
        recipeId = args.getString("recette");

        FirebaseFirestore.e().a("photos")
                .r("recette", recipeId)
                .r("status", 1)
                .f()
                .k(new h_2<z_2>() {
                    @Override
                    public void c(z_2 queryDocumentSnapshots) {

                        // onStart runs again when coming back, so start from an empty list
                        photos.clear();

                        for (com.google.firebase.firestore.h_2 documentSnapshot : queryDocumentSnapshots.k()) {

                            photos.add(documentSnapshot.k(Photo.class));
                        }

                        // A new adapter is set on each load, so the grid always reflects the
                        // latest result.
                        PhotoAdapter adapter = new PhotoAdapter(activity, photos);
                        photoGrid.setAdapter(adapter);
                    }
                });
    }
}
