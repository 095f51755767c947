/*
 * Fills a grid of countries from two lists read at the same positions: codes, and the names to
 * display. Each cell shows the name in the bold font and a flag image read from the app's assets,
 * with the file named after the code. Cells reuse a holder stored as the view's tag, so the name
 * and flag views are looked up only when a cell is first inflated.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belbezo.cuisineafricaine.R;

import java.io.InputStream;
import java.util.List;

public class CountryAdapter extends BaseAdapter {
    /**
     * Sets the count and the item values; names must hold at least as many entries, because
     * getView reads names at the same position.
     */
    private List<String> codes;
    private List<String> names;
    private Context context;

    public CountryAdapter(Context contexte, List<String> codes, List<String> names){
        this.codes = codes;
        this.context = contexte;
        this.names = names;
    }


    @Override
    public String getItem(int position) {
        // The item is the code, not the displayed name.
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String code = codes.get(position);
        CountryViewHolder holder;
        if(view == null){
            holder = new CountryViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.pays_grid_view, null, false);
            holder.nameView = view.findViewById(R.id.pays_nom);
            holder.flagView = view.findViewById(R.id.drapeau);
            view.setTag(holder);
        }
        else
            holder = (CountryViewHolder) view.getTag();
        holder.nameView.setText(names.get(position));
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
        holder.nameView.setTypeface(tf);
        // The asset name is the code plus ".png", so code "ci" opens "ci.png". Try-with-resources
        // closes the stream whether or not decoding succeeds.
        try (InputStream is = context.getAssets().open(code+".png")) {
            Drawable flag = Drawable.createFromStream(is, null);
            holder.flagView.setImageDrawable(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    class CountryViewHolder
    {
        TextView nameView;
        ImageView flagView;
    }

}
