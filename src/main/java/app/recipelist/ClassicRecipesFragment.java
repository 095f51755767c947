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
import belbezo.cuisineafricaine.utils.Recette;
import belbezo.cuisineafricaine.database.RecetteRepository;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Shows the classic recipes in a grid; a tap opens RecetteDetails for the recipe under the finger.
 */
public class ClassicRecipesFragment extends Fragment implements AdapterView.OnItemClickListener  {

    private List<Recette> recipes;
    private RecipeAdapter adapter;
    private Accueil context;
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed and attachToRoot is false, so the view is returned detached and the
        // fragment host attaches it.
        View view = inflater.inflate(R.layout.grid_recettes_with_empty, null, false);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        // When the adapter is empty, or was never set, the grid is hidden and this empty view is
        // shown instead.
        gridView.setEmptyView(view.findViewById(R.id.empty));

        initAdView(view);

        return  view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The host must be an Accueil; any other activity makes this cast throw.
        context = (Accueil)getActivity();
        // chargement des recettes classiques
        RecetteRepository recetteRepository = new RecetteRepository(context);
        // Kept in a field so that onItemClick indexes the same list the adapter displays.
        recipes = recetteRepository.getClassiques();
        adapter = new RecipeAdapter(context, recipes);
        gridView.setAdapter(adapter);
        context.setToolbarTitle("Les Clasiques");
        context.currentPage = 5;
    }

    //Fonction qui gère le click sur un item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //on crée une variable de type recette pour récuperer la recette selectionné
        Recette recette = recipes.get(position);

        Intent i = new Intent(context, RecetteDetails.class);

        //on ajoute l'id de la recette pour la détermination sur la page de details
        i.putExtra("recette", recette.getId());

        // Only the recipe id is sent, under the key "recette"; the receiving screen must read that
        // same key.
        startActivity(i);
    }

    private void initAdView(View v){
        // Chargement de la bannière
        final AdView adView = v.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // The banner becomes visible only when onAdLoaded() runs; until then it keeps the visibility given
        // in the layout.
        adView.setAdListener(new AdListener(){
            // affiche la bannière
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
