/*
 * Feeds a grid of articles, one cell per element of the list given to the constructor, which is
 * kept by reference rather than copied. getView inflates a cell only when none is offered for
 * reuse, keeps its title and image views in a holder stored as the view's tag, and on every call
 * rebinds the title, its bold font and the picture.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Article;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleAdapter extends  BaseAdapter {
    /**
     * getCount and getItem both read this list, so positions map one to one onto its elements.
     */
    private List<Article> articles;
    private Context context;

    public ArticleAdapter(Context context, List<Article> articles) {
        this.articles = articles;
        this.context = context;
    }

    @Override
    public Article getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so rows carry no stable id.
        return 0;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Article article = articles.get(position);
        ArticleViewHolder holder;
        // A null view means there is no cell to recycle; otherwise the tag set below already holds
        // that cell's holder.
        if(view == null){
            holder = new ArticleViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.article_grid_view, null, false);
            holder.titleView = view.findViewById(R.id.article_title);
            holder.imageView = view.findViewById(R.id.article_image);
            view.setTag(holder);
        }
        else
            holder = (ArticleViewHolder) view.getTag();
        holder.titleView.setText(article.getTitre());
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
        holder.titleView.setTypeface(tf);
        // Picasso replaces any earlier request on this image view, so a reused cell ends up
        // showing the current article's picture.
        Picasso.get().load(article.getImage()).into(holder.imageView);
        return view;
    }

    class ArticleViewHolder
    {
        TextView titleView;
        ImageView imageView;
    }


}
