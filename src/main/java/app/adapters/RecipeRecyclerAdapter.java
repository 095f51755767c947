package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Recette;

import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds recipes to the cells of a horizontal recycler row and reports taps through the given
 * listener. Each illustration is a path under "illustrations" in Firebase Storage.
 */
public class RecipeRecyclerAdapter extends RecyclerView.Adapter<RecipeRecyclerAdapter.RecipeViewHolder> {

    private List<Recette> recipes;
    private final OnRecipeClickListener listener;
    private Context context;

    public RecipeRecyclerAdapter(Context context, List<Recette> recipes, OnRecipeClickListener listener) {
        this.context = context;
        this.recipes = recipes;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeViewHolder holder, int position) {
        final Recette recipe = recipes.get(position);
        holder.bind(recipe, listener);
    }

    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recette_recycler_view, parent, false);
        return new RecipeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    class RecipeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;

        RecipeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.recette_title);
            imageView = view.findViewById(R.id.recette_image);
        }

        /**
         * Called on every bind, so a recycled holder shows and reports only the current recipe.
         */
        void bind(final Recette recipe, final OnRecipeClickListener listener) {
            titleView.setText(recipe.getName());
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
            titleView.setTypeface(tf);

            // A recycled holder drops its earlier image, and a lookup that ends after a later bind
            // is dropped.
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
            imageView.setTag(recipe);
            FirebaseStorage.getInstance().getReference("illustrations")
                    .child(recipe.getIllustration())
                    .getDownloadUrl()
                    .addOnSuccessListener(uri -> {
                        if (imageView.getTag() == recipe) Picasso.get().load(uri).into(imageView);
                    });

            itemView.setOnClickListener(view -> listener.onRecipeClicked(recipe));
        }
    }

    public interface OnRecipeClickListener {
        void onRecipeClicked(Recette recipeClicked);
    }
}
