/*
 * Shows articles in a RecyclerView and reports taps on them to a listener supplied by the caller.
 * onCreateViewHolder inflates a row, and the holder looks up its title and image views once.
 * onBindViewHolder then passes the article at a position, with the listener given at construction,
 * to the holder's bind. bind sets the capitalized title, the bold font, the image and a click
 * handler.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.utils.Article;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleRecyclerAdapter extends RecyclerView.Adapter<ArticleRecyclerAdapter.ArticleRecyclerViewHolder>  {

    private List<Article> articles;
    private final OnArticleClickListener listener;
    /**
     * Read only in bind, for its assets, to load the title font.
     */
    private Accueil activity;

    public ArticleRecyclerAdapter(Accueil context, List<Article> articles, OnArticleClickListener listener ) {
        this.activity =  context;
        this.listener = listener;
        this.articles = articles;
    }

    @Override
    public void onBindViewHolder(final ArticleRecyclerViewHolder holder, int position) {
        final Article article= articles.get(position);
        holder.bind(article, listener);

    }

    @NonNull
    @Override
    public ArticleRecyclerAdapter.ArticleRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the row take its layout
        // parameters from the RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_recycler_view, parent, false);
        return new ArticleRecyclerAdapter.ArticleRecyclerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    class ArticleRecyclerViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        ImageView imageView;
        public ArticleRecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.article_title);
            imageView = view.findViewById(R.id.article_image);
        }

        void bind(final Article article, final OnArticleClickListener listener) {
            String title = article.getTitre();
            // Upper-cases only the first character, so "poulet yassa" becomes "Poulet yassa". An
            // empty title stays empty; a null title throws.
            if (!title.isEmpty())
                title = title.substring(0, 1).toUpperCase()+title.substring(1);
            titleView.setText(title);
            Picasso.get().load(article.getImage()).into(imageView);
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/opensans_extrabold.ttf");
            titleView.setTypeface(tf);
            // The handler is replaced on every bind, so a reused row reports the article it shows
            // now, not one it showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onArticleClicked(article);
                }
            });
        }
    }

    /**
     * Implemented by the caller and called with the article whose row was tapped.
     */
    public interface OnArticleClickListener{
        void onArticleClicked(Article articleClicked);
    }
}
