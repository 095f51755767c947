/*
 * Shows the local favourite recipes and routes a tap to the details screen. onCreateView wires the
 * grid and its empty text. onStart replaces recipes with a fresh read and sets a new RecipeAdapter
 * over that list. onItemClick looks up the tapped position in that same list, so grid positions
 * and list indexes match.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapters.RecipeAdapter;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.database.RecetteRepository;
import belbezo.cuisineafricaine.utils.Recette;


import java.util.List;

/**
 * "Mes Recettes" tab of Compte: the favourite recipes in a grid. A tap opens RecetteDetails for the
 * recipe under the finger.
 */
public class MyRecipesFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Replaced on each start, and always holds the list the current adapter was built from.
     */
    private List<Recette> recipes;
    private GridView gridView;

    public MyRecipesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_recettes_with_empty, container, false);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        TextView emptyView = view.findViewById(R.id.empty);
        emptyView.setText("Vous n'avez pas encore de recettes favorites");
        gridView.setEmptyView(emptyView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloaded on every start, so a favourite added or removed meanwhile shows up.
        Context context = requireContext();
        recipes = new RecetteRepository(context).getFavoris();
        gridView.setAdapter(new RecipeAdapter(context, recipes));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 3 in the grid is recipes.get(3), because the adapter was built over this same
        // list.
        Recette recette = recipes.get(position);

        Intent i = new Intent(getActivity(), RecetteDetails.class);
        // Only the recipe id is passed, under the key "recette", not the Recette object.
        i.putExtra("recette", recette.getId());
        startActivity(i);
    }
}
