/*
 * Shows recipes in a grid, with each recipe's name in a bold font and its illustration from
 * Firebase Storage. getView rebinds a recycled cell through the holder in its tag, clears the old
 * image and tags the image view with the current recipe. It then asks Storage for a download URL
 * under "illustrations". The success callback has Picasso load that image only if the tag is
 * unchanged. The list is kept by reference, so getCount and getItem follow its current contents.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Recette;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecipeAdapter extends BaseAdapter {
    private List<Recette> recipes;
    private Context context;

    public RecipeAdapter(Context context, List<Recette> recipes) {
        this.recipes = recipes;
        this.context = context;
    }

    @Override
    public Recette getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids don't identify recipes.
        return 0;
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
         Recette recipe = recipes.get(position);
         RecipeViewHolder holder;


        if(view == null){
            holder = new RecipeViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.recette_grid_view, null, false);
            holder.titleView = view.findViewById(R.id.recette_title);
            holder.imageView = view.findViewById(R.id.recette_image);
            holder.videoSignView = view.findViewById(R.id.video_sign);
            view.setTag(holder);
        }
        else
            holder = (RecipeViewHolder) view.getTag();

        // The name and font are set on every bind, so a reused cell never shows the previous
        // recipe's title.
        holder.titleView.setText(recipe.getName());
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
        holder.titleView.setTypeface(tf);

        StorageReference storageParentReference =
                FirebaseStorage.getInstance().getReference("illustrations");

        // A recycled cell drops its earlier recipe's image and any load of it still on the way.
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        // The tag lets the callback tell whether the cell was rebound in the meantime. The check
        // uses ==, so only this Recette instance matches.
        holder.imageView.setTag(recipe);
        final RecipeViewHolder finalHolder = holder;
        // The storage lookup runs asynchronously, and Picasso is called only after it succeeds, and
        // only while the cell still shows this recipe. On failure nothing is loaded.
        storageParentReference.child(recipe.getIllustration()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                if (finalHolder.imageView.getTag() == recipe)
                    Picasso.get().load(uri).into(finalHolder.imageView);
            }
        });
        return view;
    }


    class RecipeViewHolder
    {
        TextView titleView;
        ImageView imageView;
        ImageView videoSignView;

    }
}
