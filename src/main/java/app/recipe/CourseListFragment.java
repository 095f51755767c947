/*
 * Shows a recipe's ingredients as a tappable list so the user can pick some and save them as a
 * shopping list for that recipe. onStart loads the recipe named by the "recette" argument, splits
 * its ingredient text on semicolons and binds an adapter that shares the fragment's selection
 * list. Each tap toggles one entry, and the validate menu item is enabled only while at least one
 * entry is selected. Validating stores the selection through CourseDao, flags the recipe and
 * updates its stats, then asks whether to open the Compte screen. The host activity must be a
 * RecetteDetails.
 */
package app.recipe;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Compte;
import belbezo.cuisineafricaine.activities.RecetteDetails;
import belbezo.cuisineafricaine.utils.Recette;

import app.adapters.IngredientAdapter;
import belbezo.cuisineafricaine.database.CourseDao;
import belbezo.cuisineafricaine.database.RecetteRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Rebuilt in onStart from the recipe text, so row positions from onItemClick index straight
     * into it.
     */
    private List<String> ingredients;
    private RecetteDetails activity;
    private IngredientAdapter adapter;
    /**
     * Passed by reference to the adapter, so the adapter reads the same list the taps change.
     * Created in onCreate rather than onStart, so picks survive onStart running again.
     */
    private List<String> selectedIngredients;
    /**
     * Assigned in onCreateOptionsMenu, and onItemClick expects it to be set by the time the user
     * taps a row.
     */
    private MenuItem validateItem;
    private Bundle arguments;
    private Recette recipe;
    private RecetteRepository recipeStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedIngredients = new ArrayList<>();
        ingredients = new ArrayList<>();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_course_menu, menu);
        validateItem = menu.findItem(R.id.valider);
        // Starts disabled because nothing can be selected yet.
        validateItem.setEnabled(false);
        validateItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.add_courses, container, false);
        listView = root.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The toggle matches by string equality, so rows with the same text share one selection
        // state. For "sel;sel", tapping either row adds "sel", and tapping again removes it.
        if (selectedIngredients.contains(ingredients.get(position))) {
            selectedIngredients.remove(ingredients.get(position));
        } else {
            selectedIngredients.add(ingredients.get(position));
        }

        // Choosing one item and then deselecting it brings the size back to 0 and disables
        // validate again.
        if (selectedIngredients.size() > 0) {
            validateItem.setEnabled(true);
        } else {
            validateItem.setEnabled(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == validateItem.getItemId()) {

            CourseDao courseDao = new CourseDao(activity);
            // The whole current selection is written at once, keyed by the recipe id loaded in
            // onStart.
            courseDao.insert(selectedIngredients, recipe.getId());
            recipe.setMyList(true);
            recipeStore.updateStats(recipe);

            // Because the dialog is not cancelable, the user must press one of its two buttons.
            // Both buttons leave this screen through onBackPressed.
            new AlertDialog.Builder(activity)
                    .setTitle("Mes Courses")
                    .setMessage("Cette recette a été ajoutée à votre liste de courses.\n\nVoulez-vous voir vos courses maintenant")
                    .setPositiveButton("Voir mes courses", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.onBackPressed();

                            //Lancement de l'activité
                            Intent intent = new Intent(activity, Compte.class);
                            activity.startActivity(intent);

                        }
                    })
                    .setNegativeButton("Pas maintenant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.onBackPressed();

                            Toast.makeText(activity, "Recette ajoutée à votre liste de courses", Toast.LENGTH_SHORT).show();
                        }
                    }).setCancelable(false).show();


            // Runs as soon as the dialog is shown, whichever button is pressed later.
            activity.incrementViews("add_list");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = (RecetteDetails) getActivity();
        arguments = getArguments();
        recipeStore = new RecetteRepository(activity);
        // The arguments must carry a "recette" key, and the recipe returned is used without a null
        // check.
        recipe = recipeStore.getById(arguments.getString("recette"));
        // "riz;huile;oignon" gives three rows. String.split drops trailing empty pieces, and
        // Arrays.asList gives a fixed-size list.
        ingredients = Arrays.asList(recipe.getIngrediens().split(";"));
        adapter = new IngredientAdapter(activity, ingredients, selectedIngredients);
        listView.setAdapter(adapter);
        activity.setActionBarTitle("Mes courses");

    }
}
