/*
 * Builds the home screen: four horizontal rows of suggested, popular and recent recipes and
 * articles, a banner ad, and a pager of up to three teasers for featured recipes. onCreateView
 * finds the views and sets the layout managers and the "more" button listeners. onStart queries
 * the recipe repository and the article DAO and binds fresh adapters. Tapping a row item starts
 * the recipe or article detail activity with the item id, while the "more" buttons swap in a full
 * list fragment through the Accueil host.
 */
package app.recipelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ArticleRecyclerAdapter;
import app.adapters.RecipeRecyclerAdapter;
import app.adapters.TabPagerAdapter;
import app.recipe.teaser.RecipeTeaserFragment;
import app.recipe.teaser.RecipeTeaserFragmentB;
import app.recipe.teaser.RecipeTeaserFragmentC;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.activities.ArticleView;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.database.ArticleDao;
import belbezo.cuisineafricaine.database.RecetteRepository;
import belbezo.cuisineafricaine.utils.Article;
import belbezo.cuisineafricaine.utils.Recette;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.List;

/**
 * Home page with four horizontal rows and an optional teaser pager. The rows are rebuilt every
 * time onStart runs here. The pager is built only once per fragment instance.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private RecipeRecyclerAdapter suggestionAdapter;
    private RecipeRecyclerAdapter featuredRecipesAdapter;
    private RecipeRecyclerAdapter newRecipesAdapter;
    private ArticleRecyclerAdapter articleAdapter;
    private RecyclerView suggestionList;
    private RecyclerView featuredRecipesList;
    private RecyclerView newRecipesList;
    private RecyclerView articleList;
    /**
     * Each list is fetched again in onStart and handed to the adapter of its row.
     */
    private List<Recette> featuredRecipes;
    private List<Recette> newRecipes;
    private List<Recette> suggestedRecipes;
    private List<Article> articles;
    private RecetteRepository recipeRepository;
    private ArticleDao articleRepository;
    private Accueil activity;
    private ViewPager teaserPager;
    /**
     * Stays null until the first onStart, and the check there uses that to build the teasers only
     * once.
     */
    private TabPagerAdapter teaserPagerAdapter;
    private SpringDotsIndicator dotsIndicator;

    /**
     * Each of the three recipe openers sends only the recipe id under "recette" to the recipe
     * details activity; they reach the row adapters as click callbacks.
     */
    private void openSuggestedRecipe(Recette recette) {
        startActivity(new Intent(activity, RecetteDetails.class).putExtra("recette", recette.getId()));
    }

    private void openFeaturedRecipe(Recette recette) {
        startActivity(new Intent(activity, RecetteDetails.class).putExtra("recette", recette.getId()));
    }

    private void openNewRecipe(Recette recette) {
        startActivity(new Intent(activity, RecetteDetails.class).putExtra("recette", recette.getId()));
    }

    /**
     * Article taps open the article activity with the id under "article", the same key the
     * articles grid uses.
     */
    private void openArticle(Article article) {
        startActivity(new Intent(activity, ArticleView.class).putExtra("article", article.getId()));
    }

    /**
     * As in the list screens, the ad view becomes visible only once onAdLoaded fires.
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

    /**
     * Gives the teaser its recipe id as the "recette" argument and appends it to the pager
     * adapter, so pages appear in call order.
     */
    private void showTeaserFragment(Fragment f, String recipe_id) {
        Bundle args = new Bundle();
        args.putString("recette", recipe_id);
        f.setArguments(args);
        teaserPagerAdapter.addFragment(f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page, null, false);


        suggestionList = view.findViewById(R.id.recettes_suggestion);
        featuredRecipesList = view.findViewById(R.id.recettes_a_la_une);
        articleList = view.findViewById(R.id.article_buzz);
        newRecipesList = view.findViewById(R.id.recettes_nouveau);
        teaserPager = view.findViewById(R.id.teasers);
        dotsIndicator = view.findViewById(R.id.spring_dots_indicator);

        // All four rows scroll horizontally and are not reversed.
        suggestionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        featuredRecipesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        articleList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        newRecipesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The four "more" buttons share onClick, which dispatches on the view id.
        view.findViewById(R.id.plus_suggestion).setOnClickListener(this);
        view.findViewById(R.id.plus_a_la_une).setOnClickListener(this);
        view.findViewById(R.id.plus_buzz).setOnClickListener(this);
        view.findViewById(R.id.plus_nouveau).setOnClickListener(this);

        loadAd(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast requires Accueil as host, and both repositories are rebuilt from that activity
        // on every start.
        activity = (Accueil) getActivity();
        recipeRepository = new RecetteRepository(activity);
        articleRepository = new ArticleDao(activity);
        // These calls pass true, where the full-list screens pass false for the same queries.
        articles = articleRepository.getArticles(true);
        suggestedRecipes = recipeRepository.getRandom();
        featuredRecipes = recipeRepository.getPopulaires(true);
        newRecipes = recipeRepository.getRecentes(true);

        // The null check keeps the existing teasers when onStart runs again, so the featured list is
        // only fetched on the first run.
        if(teaserPagerAdapter == null) {
            teaserPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            // Fetched only on the first start; later starts keep the teasers built from this list.
            List<Recette> aLaUne = recipeRepository.getALaUne();
            // An empty featured list hides both the pager and its dots. Otherwise the first three
            // entries, as many as there are, go to the A, B and C teaser classes in that order.
            if(!aLaUne.isEmpty()) {
                showTeaserFragment(new RecipeTeaserFragment(), aLaUne.get(0).getId());
                // With a featured list of five, entries 0 to 2 become teasers A, B and C, and
                // entries 3 and 4 get no page.
                if (aLaUne.size() > 1)
                    showTeaserFragment(new RecipeTeaserFragmentB(), aLaUne.get(1).getId());
                if (aLaUne.size() > 2)
                    showTeaserFragment(new RecipeTeaserFragmentC(), aLaUne.get(2).getId());
                // The adapter is set only after the pages are added, and the dots are bound
                // only after that. This way the indicator gets a pager that already holds its
                // pages.
                teaserPager.setAdapter(teaserPagerAdapter);
                dotsIndicator.setViewPager(teaserPager);
            }
            else {
                teaserPager.setVisibility(View.GONE);
                dotsIndicator.setVisibility(View.GONE);
            }
        }

        // New adapters are built on each start, so the rows show the lists just fetched. The
        // method references route taps back to the openers above.
        suggestionAdapter = new RecipeRecyclerAdapter(activity, suggestedRecipes, this::openSuggestedRecipe);
        featuredRecipesAdapter = new RecipeRecyclerAdapter(activity, featuredRecipes, this::openFeaturedRecipe);
        newRecipesAdapter = new RecipeRecyclerAdapter(activity, newRecipes, this::openNewRecipe);
        articleAdapter = new ArticleRecyclerAdapter(activity, articles, this::openArticle);

        suggestionList.setAdapter(suggestionAdapter);
        featuredRecipesList.setAdapter(featuredRecipesAdapter);
        newRecipesList.setAdapter(newRecipesAdapter);
        articleList.setAdapter(articleAdapter);

        // Unlike the list screens, the title comes from the app name resource, and the host's home
        // menu item is selected.
        activity.setToolbarTitle(getString(R.string.app_name));
        activity.selectHomeMenuItem();

        activity.currentPage = 1;
    }

    @Override
    public void onStop() {
        // Only defers to the base class; no state is released on stop.
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The featured and suggestion buttons both open TopRecipesFragment. Every target is shown
        // with false as the second argument, and any other id is ignored.
        switch (v.getId()) {
            case R.id.plus_a_la_une:
                activity.replaceFragment(new TopRecipesFragment(), false);
                break;
            case R.id.plus_buzz:
                activity.replaceFragment(new ArticlesFragment(), false);
                break;
            case R.id.plus_nouveau:
                activity.replaceFragment(new RecipesFragment(), false);
                break;
            case R.id.plus_suggestion:
                activity.replaceFragment(new TopRecipesFragment(), false);
                break;
        }
    }
}
