package account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapters.CourseAdapter;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.database.CourseDao;
import belbezo.cuisineafricaine.utils.Course;

import java.util.List;

/**
 * "Mes Courses" tab of Compte: every saved shopping-list entry, each with its Supprimer button
 * handled by CourseAdapter.
 */
public class MyShoppingListFragment extends Fragment {

    private ListView listView;

    public MyShoppingListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_courses, container, false);
        listView = view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(R.id.empty));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloaded on every start, so a list saved from a recipe meanwhile shows up.
        Context context = requireContext();
        List<Course> courses = new CourseDao(context).getAll();
        listView.setAdapter(new CourseAdapter(context, courses));
    }
}
