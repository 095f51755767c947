/*
 * Covers the articles screen end to end. It seeds one article with five views, switches home to
 * the articles list through the drawer's item handler, checks the grid, taps the only item, then
 * follows the started intent into ArticleView. It checks the web view's loaded link, the
 * action-bar title and the remote view counter.
 */
package belbezo.cuisineafricaine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;

import belbezo.cuisineafricaine.activities.Accueil;
import belbezo.cuisineafricaine.activities.ArticleView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 6: the articles grid; a tap opens ArticleView, which loads the link and counts a view. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends AppHarness {

    @Test
    public void articleTapOpensItsLinkAndAddsOneView() throws Exception {
        // Starting from 5 views lets the later check tell an increment (6) from a reset.
        article("a1", "titre", "Le mafé", "vues", 5);
        Accueil home = (Accueil) startApp();
        // Calls the drawer's listener directly rather than opening the drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.mes_articles));
        settle();
        assertEquals("Les Articles", home.getSupportActionBar().getTitle());
        GridView grid = home.findViewById(R.id.gridView);
        assertEquals(Arrays.asList("Le mafé"), texts(grid));
        // Position 0 with id 0 selects the only article.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        ArticleView article = (ArticleView) follow(home);
        assertEquals("https://example.org/a1", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Le mafé", article.getSupportActionBar().getTitle().toString());
        // getResult() is read without waiting, so the task must already be complete here. Numbers
        // come back as Long, so the value is compared with 6L.
        assertEquals(6L, FirebaseFirestore.getInstance().collection("articles").document("a1").get().getResult().get("vues"));
    }
}
