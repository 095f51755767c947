/*
 * Shows the recent recipes from the recipe repository in a grid with an empty-state view and a
 * banner ad, and opens the recipe details activity for a tapped cell. onStart queries the
 * repository again and replaces the adapter each time the fragment starts, keeping the recipes
 * field and the grid contents in step for onItemClick.
 */
package app.recipelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.adapters.RecipeAdapter;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.database.RecetteRepository;
import belbezo.cuisineafricaine.utils.Recette;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class RecipesFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private List<Recette> recipes;
    private RecipeAdapter adapter;

    private Accueil activity;

    /**
     * The ad view is shown only after onAdLoaded, so a failed load leaves its visibility
     * unchanged.
     */
    private void loadAd(View view) {
        final AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_recettes_with_empty, null, false);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        // The grid shows the R.id.empty view instead whenever the adapter has no items.
        gridView.setEmptyView(view.findViewById(R.id.empty));
        loadAd(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = (Accueil) getActivity();
        // Queries with false, where the home page's recent row passes true.
        recipes = new RecetteRepository(activity).getRecentes(false);
        adapter = new RecipeAdapter(activity, recipes);
        gridView.setAdapter(adapter);

        activity.setToolbarTitle("Les dernières recettes");
        // Page number 4 sets this screen apart from home 1, countries 2 and articles 3.
        activity.currentPage = 4;
    }

    @Override
    public void onItemClick(AdapterView<?>parent, View v, int position, long id) {
        // The position indexes recipes, the same list given to the adapter in onStart, and only
        // the recipe id is sent, under "recette".
        Recette recette = recipes.get(position);
        Intent intent = new Intent(activity, RecetteDetails.class);
        intent.putExtra("recette", recette.getId());
        startActivity(intent);
    }
}
