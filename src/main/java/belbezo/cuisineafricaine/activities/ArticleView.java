/*
 * Displays an article's web page in a WebView, with the article loaded from the local ArticleDao
 * by the id in the article extra. A progress dialog is shown on each page start and dismissed on
 * finish, and the title comes from the article. Opening the screen also increments the article's
 * vues counter in Firestore. When the screen is launched from a notification, back opens the home
 * screen rather than returning.
 */
package belbezo.cuisineafricaine.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.utils.Article;

import belbezo.cuisineafricaine.database.ArticleDao;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.android.gms.tasks.OnSuccessListener;

public class ArticleView extends AppCompatActivity {

    private WebView webView;
    private Article article;

    @Override
    public void onBackPressed() {
        // Notification launches come through Chargement, which finishes itself, so there is no
        // home screen underneath to return to.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(this, Accueil.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        webView = findViewById(R.id.webview);

        article = new ArticleDao(this).getArticle(getIntent().getStringExtra("article"));

        // Cancelable, so the user can dismiss it while a slow page loads; the WebViewClient below
        // shows and dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Cuisine Africaine ...");
        progressDialog.setMessage("Veullez patienter un instant pendant que la page charge ...");
        progressDialog.setCancelable(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(article.getLien());

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressDialog.show();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // fromHtml renders any markup or entities in the stored title as styled text.
            actionBar.setTitle(Html.fromHtml(article.getTitre()));
        }

        incrementViews("vues");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed();
        return true;
    }

    /**
     * Reads the counter from the articles document with the intent's id, then writes back one
     * more: a stored 41 becomes 42. There is only a success listener, so a failed read changes
     * nothing.
     */
    public void incrementViews(final String property) {
        FirebaseFirestore.getInstance().collection("articles").document(getIntent().getStringExtra("article")).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                long views = (Long) documentSnapshot.get(property);
                FirebaseFirestore.getInstance().collection("articles").document(documentSnapshot.getId()).update(property, views + 1);
            }
        });
    }

}
