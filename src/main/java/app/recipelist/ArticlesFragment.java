/*
 * Shows the articles returned by the article DAO in a grid, with a banner ad, and opens the
 * article screen when a cell is tapped. onCreateView wires the grid click listener and the ad.
 * onStart then queries the DAO, rebuilds the adapter and updates the host activity's toolbar title
 * and page number, so the grid is refreshed each time the fragment starts.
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

import app.adapters.ArticleAdapter;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.activities.ArticleView;
import belbezo.cuisineafricaine.database.ArticleDao;
import belbezo.cuisineafricaine.utils.Article;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ArticlesFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private List<Article> articles;
    private ArticleAdapter adapter;

    private Accueil activity;

    /**
     * The ad view is made visible only from onAdLoaded; nothing here changes its visibility when a
     * load fails.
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
        View view = inflater.inflate(R.layout.list_articles, container, false);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        loadAd(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host must be Accueil, or this cast fails; the reference is kept for onItemClick.
        activity = (Accueil) getActivity();
        // articles and the adapter are replaced together, so grid positions index the same list
        // that onItemClick reads.
        articles = new ArticleDao(activity).getArticles(false);
        adapter = new ArticleAdapter(activity, articles);
        gridView.setAdapter(adapter);

        activity.setToolbarTitle("Les Articles");
        // Each list screen writes its own number here: home 1, countries 2, articles 3, latest
        // recipes 4.
        activity.currentPage = 3;
    }

    @Override
    public void onItemClick(AdapterView<?>parent, View v, int position, long id) {
        Intent intent = new Intent(activity, ArticleView.class);
        // Only the article id travels in the intent, under the key "article", and the grid
        // position maps directly into articles.
        intent.putExtra("article", articles.get(position).getId());
        startActivity(intent);
    }
}
