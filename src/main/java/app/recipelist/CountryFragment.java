/*
 * Lists the country codes known to the recipe repository in a grid, labels each code with a name
 * read from the pays.txt asset, and opens a per-country recipe list on tap. onStart fetches the
 * codes first, and loadCountryNames then maps them to names, so the two lists share positions.
 * onItemClick reads both lists at the tapped position and hands them to CountryRecipesFragment
 * through the activity.
 */
package app.recipelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.adapters.CountryAdapter;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Accueil;

import belbezo.cuisineafricaine.database.RecetteRepository;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Codes and names are parallel lists, so entry i of each describes the same grid cell.
     */
    private List<String> countryCodes;
    private List<String> countryNames;

    private Accueil activity;
    private CountryAdapter adapter;

    private GridView gridView;

    /**
     * Builds a code-to-name map from the whole file, then looks up each code in countryCodes
     * order, so countryCodes must already be set.
     */
    private List<String> loadCountryNames() {
        List<String> countries = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // pays.txt holds one "code:name" pair per line
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(requireContext().getAssets().open("pays.txt")))) {
            String line;
            while((line = reader.readLine()) != null) {
                // A line "ab:Name" maps ab to Name. Any text after a second colon is dropped, and
                // a repeated code keeps the name from its last line.
                String[] key = line.split(":");
                map.put(key[0], key[1]);
            }

            for (String c:countryCodes) {
                // A code absent from the file adds null, which keeps the name list as long as the
                // code list.
                countries.add(map.get(c));
            }
        }
        catch (Exception e) {
        }
        return countries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_pays, container, false);
        gridView = view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = (Accueil) getActivity();
        countryCodes = new RecetteRepository(activity).getPays();
        // Must follow the getPays call, since loadCountryNames iterates countryCodes.
        countryNames = loadCountryNames();
        adapter = new CountryAdapter(activity, countryCodes, countryNames);
        gridView.setAdapter(adapter);
        activity.setToolbarTitle("Choisir un pays");

        activity.currentPage = 2;
    }

    @Override
    public void onItemClick(AdapterView<?>parent, View v, int position, long id) {
        Bundle args = new Bundle();
        // The recipe list fragment receives the code under "pays" and the display name under
        // "pays_nom".
        args.putString("pays", countryCodes.get(position));
        args.putString("pays_nom", countryNames.get(position));

        Fragment f = new CountryRecipesFragment();
        f.setArguments(args);
        activity.replaceFragment(f, true);
    }

}
