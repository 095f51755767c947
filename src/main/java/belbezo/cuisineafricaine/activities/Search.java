/*
 * Screen that only inflates the search layout; this class holds no other logic.
 */
package belbezo.cuisineafricaine.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import belbezo.cuisineafricaine.R;

public class Search extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
