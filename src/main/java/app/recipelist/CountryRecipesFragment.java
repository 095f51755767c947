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
 * Shows the recipes of the country named in the fragment arguments; a tap opens RecetteDetails for
 * that recipe.
 */
public class CountryRecipesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private Accueil context;
    private List<Recette> recipes;
    private RecipeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_recettes_with_empty, null, false);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        gridView.setEmptyView(view.findViewById(R.id.empty));

        initAdView(view);

        return  view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The host must be an Accueil; any other activity makes this cast throw.
        context = (Accueil)getActivity();
        // Title suffix used only when the fragment was created without arguments.
        String localName = "Afrique";
        // les recettes du pays passé en argument
        Bundle args = getArguments();
        // Without arguments no adapter is set and recipes stays null, so the grid only shows its
        // empty view and offers nothing to tap.
        if(args != null)
        {
            // If the "pays_nom" key is absent, getString returns null and the title ends with
            // "null".
            localName = args.getString("pays_nom");
            RecetteRepository recetteRepository = new RecetteRepository(context);
            // "pays" selects which recipes load; "pays_nom" is only the name shown in the title.
            recipes = recetteRepository.getByPays(args.getString("pays"));
            adapter = new RecipeAdapter(context, recipes);
            gridView.setAdapter(adapter);
        }

        context.setToolbarTitle("Toutes les Recettes - "+localName);
        context.currentPage = 6;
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
        // The banner becomes visible only when onAdLoaded() runs; until then it keeps the layout's
        // visibility.
        adView.setAdListener(new AdListener(){
            // affiche la bannière
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
