/*
 * Shows a grid of recipes related to the one named by the "recette" argument, read synchronously
 * from the local RecetteRepository in onStart. Tapping an item starts a new RecetteDetails
 * activity for that recipe rather than swapping fragments. The grid shows its empty view when the
 * list is empty.
 */
package app.recipe;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapters.RecipeAdapter;
import belbezo.cuisineafricaine.database.RecetteRepository;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.utils.Recette;

import com.google.android.gms.ads.AdView;

import java.util.List;

import com.google.android.gms.ads.AdRequest;

public class RecipeSuggestionsFragment extends Fragment implements AdapterView.OnItemClickListener {

    private RecetteDetails activity;
    private GridView suggestionGrid;
    private List<Recette> recipes;
    private RecipeAdapter adapter;

    public RecipeSuggestionsFragment() {
        // Required empty public constructor
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root layout_ attributes are not applied
        // against a container.
        View rootView = inflater.inflate(R.layout.grid_recettes_with_empty, null, false);

        suggestionGrid = rootView.findViewById(R.id.gridView);
        suggestionGrid.setOnItemClickListener(this);
        suggestionGrid.setEmptyView(rootView.findViewById(R.id.empty));

        setupAds(rootView);

        return rootView;
    }

    /**
     * Relies on recipes, which is set in onStart; position indexes the same list that was given to
     * the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Recette r = recipes.get(position);

        Intent i = new Intent(activity, RecetteDetails.class);
        i.putExtra("recette", r.getId());

        startActivity(i);
    }

    @Override
    public void onStart() {
        super.onStart();

        activity = (RecetteDetails) getActivity();
        Bundle args = getArguments();
        String recetteId = args.getString("recette");

        // Passes false to getSimilaires, where the details screen passes true.
        recipes = new RecetteRepository(activity).getSimilaires(recetteId, false);
        adapter = new RecipeAdapter(activity, recipes);
        suggestionGrid.setAdapter(adapter);
    }
}
