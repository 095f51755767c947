/*
 * Shows, in a grid, every photo in the Firestore "photos" collection whose "user" field equals
 * Utils.USER_ID. onCreate makes the one list that lasts as long as the fragment, and onCreateView
 * builds the grid and its empty-state text. Each onStart runs the query again, refills that list
 * and sets a new PhotoAdapter over it.
 */
package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapters.PhotoAdapter;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Photo;
import belbezo.cuisineafricaine.utils.Utils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * "Mes Photos" tab of Compte: every photo the signed-in user sent, approved or not.
 */
public class MyPhotosFragment extends Fragment {

    private List<Photo> photos;
    private GridView photoGrid;

    public MyPhotosFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused by every onStart, which clears it before refilling.
        photos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mes_photos_with_empty, container, false);

        photoGrid = rootView.findViewById(R.id.gridView);
        TextView emptyView = rootView.findViewById(R.id.empty);
        emptyView.setText("Vous n'avez pas encore envoyé de photos");
        // The grid shows this text while it has no adapter (before the first query succeeds) or
        // when the query matches no photo.
        photoGrid.setEmptyView(emptyView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Queried again on every start, so a photo sent meanwhile shows up.
        FirebaseFirestore.getInstance().collection("photos")
                .whereEqualTo("user", Utils.USER_ID)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    // Cleared first so that a second start does not add each photo twice.
                    photos.clear();
                    for (QueryDocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                        photos.add(documentSnapshot.toObject(Photo.class));
                    }

                    photoGrid.setAdapter(new PhotoAdapter(getContext(), photos));
                });
    }
}
