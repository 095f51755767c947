/*
 * Lists ingredient names and marks each one found in a second list as checked, with the bold font
 * and the added icon. All others get the regular font and the not-added icon. Rows reuse a holder
 * stored as the view's tag, and both typefaces are loaded once in the constructor instead of on
 * every bind.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belbezo.cuisineafricaine.R;

import java.util.List;

public class IngredientAdapter extends ArrayAdapter<String> {
    private List<String> items;
    private Context context;
    /**
     * Matched with List.contains, so by string equality: "sel" matches only an identical "sel",
     * and a name listed twice in items is marked in both rows.
     */
    private List<String> checkedItems;
    private Typeface boldTypeface;
    private Typeface regularTypeface;


    public IngredientAdapter(Context context, List<String> items, List<String> checkedItems) {
        super(context, R.layout.ingredient_simple_view, items);
        this.items = items;
        this.context = context;
        this.checkedItems = checkedItems;
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
        regularTypeface =  Typeface.createFromAsset(context.getAssets(), "fonts/opensans_regular.ttf");
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        IngredientViewHolder holder = null;
        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.ingredient_simple_view, null, false);
            holder  = new IngredientViewHolder();
            holder.textView = view.findViewById(R.id.ingredien);
            holder.checkedIcon = view.findViewById(R.id.checked);
            view.setTag(holder);
        }
        else
            holder = (IngredientViewHolder) view.getTag();

        holder.textView.setText(items.get(position));
        // Both branches set the font and the icon, so a recycled row never keeps the state of the
        // item it showed before.
        if(checkedItems.contains(items.get(position))) {
            holder.textView.setTypeface(boldTypeface);
            holder.checkedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.course_added));
        }
        else {
            holder.textView.setTypeface(regularTypeface);
            holder.checkedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.course_not_added));
        }

        return view;
    }

    private class IngredientViewHolder {
        TextView textView;
        ImageView checkedIcon;
    }
}
