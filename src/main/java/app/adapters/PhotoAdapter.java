/*
 * Shows a grid of photos kept in Firebase Storage. For each cell, getView clears the image, tags
 * the image view with its Photo and asks Storage for a download URL under the "photos" folder. The
 * success callback then has Picasso load that URL, but only if the tag still matches. The cell
 * itself carries the holder as its tag, while the image view's own tag marks the photo it
 * currently shows.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Photo;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private List<Photo> photos;
    private Context context;

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids don't tell photos apart.
        return 0;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Photo photo = photos.get(position);
        PhotoViewHolder holder;


        if(view == null){
            holder = new PhotoViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.photo_view, null, false);
            holder.imageView = view.findViewById(R.id.image);
            view.setTag(holder);
        }
        else
            holder = (PhotoViewHolder) view.getTag();


        // photo.getUrl() is used as a child path below this folder, not as a full address.
        StorageReference storageParentReference =
                FirebaseStorage.getInstance().getReference("photos");

        // A recycled row drops its earlier photo and any load of it still on the way.
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        // The callback compares this tag with ==, so only this same Photo object counts as a
        // match, not another one with an equal path.
        holder.imageView.setTag(photo);
        final PhotoViewHolder finalHolder = holder;
        // The download URL is resolved asynchronously. The image is loaded only on success and only
        // while the row still shows this photo; on failure the view stays empty.
        storageParentReference.child(photo.getUrl()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                if (finalHolder.imageView.getTag() == photo)
                    Picasso.get().load(uri).into(finalHolder.imageView);
            }
        });
        return view;
    }

    private class PhotoViewHolder{
        ImageView imageView;
    }
}
