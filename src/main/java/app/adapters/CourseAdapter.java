/*
 * Lists shopping entries, one row per course, each showing its recipe's name, its ingredients and
 * a remove button. getView reads the recipe by the course's recipe id, then addIngredients splits
 * the course's ingredient text and inflates one line per ingredient into the row. Removing goes
 * through a confirmation dialog that deletes the course from the database, clears the recipe's
 * list flag and saves the recipe. It then drops the course from the shared list and refreshes the
 * view.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.database.CourseDao;
import belbezo.cuisineafricaine.database.RecetteRepository;
import belbezo.cuisineafricaine.utils.Course;
import belbezo.cuisineafricaine.utils.Recette;

import java.util.List;

public class CourseAdapter extends ArrayAdapter<Course> {

    /**
     * The same list is handed to ArrayAdapter, so removing an entry here also changes the count
     * ArrayAdapter reports.
     */
    private List<Course> courses;
    private Context context;
    private Typeface boldTypeFace;
    private LayoutInflater inflater;

    public CourseAdapter(Context context,  List<Course> courses) {
        super(context, R.layout.course_list_view, courses);
        this.courses = courses;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Loaded once here and reused by every row and every ingredient line.
        boldTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/opensans_extrabold.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/opensans_regular.ttf");

    }

    private void addIngredients(String ingredients, LinearLayout ingrediensLayout){
        // Entries are separated by ";", so "riz;oignon;tomate" gives three lines. String.split
        // drops trailing empty entries, so "riz;" gives one line. An empty string gives one empty
        // line, and null throws.
        String[] ingredientsTab = ingredients.split(";");

        // A recycled row still holds the ingredients of its previous course
        ingrediensLayout.removeAllViews();

        View layout;
        TextView ingredientText;
        for(String ingredient: ingredientsTab){
            layout = inflater.inflate(R.layout.simple_ingredien, null, false);
            ingredientText = layout.findViewById(R.id.ingredien);
            ingredientText.setText(ingredient);
            ingredientText.setTypeface(boldTypeFace);
            ingrediensLayout.addView(layout);
        }

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Course course = courses.get(position);
        // The course stores only the recipe id; a new repository reads the recipe itself on every
        // bind.
        final Recette recette = (new RecetteRepository(context)).getById(course.getRecette());
        CourseViewHolder holder = null;
        if(view== null) {
            holder = new CourseViewHolder();
            view = inflater.inflate(R.layout.course_list_view, null, false);
            holder.titleView = view.findViewById(R.id.recette_title);
            holder.ingredientsLayout = view.findViewById(R.id.ingrediens);
            holder.deleteView = view.findViewById(R.id.supprimer);
            view.setTag(holder);
        }
        else
            holder = (CourseViewHolder) view.getTag();
        holder.titleView.setText(recette.getName());
        holder.titleView.setTypeface(boldTypeFace);

        holder.deleteView.setTypeface(boldTypeFace);
        // The course's title field holds its ingredient text, not a name.
        addIngredients(course.getTitre(), holder.ingredientsLayout);

        // The listener is replaced on each bind, so a recycled row removes the course it now
        // shows. course and recette are final so the dialog callback can capture them.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setTitle("Mes Courses")
                        .setMessage("Voulez-vous vraiment retirer cette recette de votre liste de course ?")
                        .setPositiveButton("Retirer", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Storage is updated first: the course row is deleted, and the
                                // recipe's flag is cleared and saved. Only then does the entry
                                // leave the list and the view redraw.
                                new CourseDao(context).delete(course.getRecette());
                                recette.setMyList(false);
                                new RecetteRepository(context).updateStats(recette);
                                courses.remove(course);
                                notifyDataSetChanged();
                                Toast.makeText(context, "Recette retirée des courses", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("Annuler", null)
                        .setCancelable(false)
                        .show();

            }
        });

        return view;
    }

    private class CourseViewHolder{
        TextView titleView;
        LinearLayout ingredientsLayout;
        TextView deleteView;
    }
}
