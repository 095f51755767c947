/*
 * Drives the loading screen: it makes sure a Firebase user exists, signing in anonymously if there
 * is none, then mirrors the Firestore "recettes" and "articles" collections into local storage
 * before handing over to the activity. Control runs onStart, loadRecipes, onRecipesLoaded,
 * loadArticles and showInterstitialAd in that order, each started from the previous asynchronous
 * callback. It ends in activity.launchNextActivity when the ad is dismissed or fails, when the
 * articles query fails, or when anonymous sign-in fails. The activity field is set in onCreateView
 * and used by the later steps.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import belbezo.cuisineafricaine.database.ArticleDao;
import belbezo.cuisineafricaine.database.RecetteRepository;

import belbezo.cuisineafricaine.R;
import belbezo.cuisineafricaine.activities.Chargement;
import belbezo.cuisineafricaine.utils.Article;
import belbezo.cuisineafricaine.utils.Recette;
import belbezo.cuisineafricaine.utils.Utils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.tasks.Task;

public class LoadingFragment extends Fragment {
    private Chargement activity;

    private void loadArticles() {
        final ArticleDao articleDao = new ArticleDao(activity);
        // Local article ids; the callback turns this list into the ids to delete by removing each
        // one Firestore still returns.
        final List<String> ids = articleDao.getAllIds();
        List<Article> toUpdate = new ArrayList<>();
        List<Article> toInsert = new ArrayList<>();

        FirebaseFirestore.getInstance()
                .collection("articles")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot snapshot : task.getResult()) {
                            Article article = snapshot.toObject(Article.class);
                            article.setId(snapshot.getId());
                            // Three-way sync: e.g. local ids a, b, c and remote documents b, d
                            // give b updated, d inserted, and a and c deleted.
                            if (ids.contains(article.getId())) {
                                toUpdate.add(article);
                                ids.remove(article.getId());
                            } else {
                                toInsert.add(article);
                            }
                        }
                        articleDao.insertAll(toInsert);
                        articleDao.updateAll(toUpdate);
                        articleDao.deleteByIds(ids);
                        // The ad is tried only after a successful article sync; a failed query
                        // skips it and leaves local articles untouched.
                        showInterstitialAd();
                    } else {
                        activity.launchNextActivity();
                    }
                });
    }

    /**
     * Both helpers read the current user: anonymous and signed-in exclude each other, and with no
     * user both return false.
     */
    public static boolean isAnonymousUser() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && user.isAnonymous();
    }

    public static boolean isSignedIn() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && !user.isAnonymous();
    }

    private void onRecipesLoaded(List<String> ids, List<Recette> toUpdate, List<Recette> toInsert, RecetteRepository recetteRepository, Task<QuerySnapshot> task) {
        // A failed recipe query leaves local recipes as they are but still goes on to loadArticles
        // below, which runs in either case.
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot snapshot : task.getResult()) {
                Recette recette = snapshot.toObject(Recette.class);
                recette.setId(snapshot.getId());
                Log.e(recette.getId(), recette.getName());
                // Same diff as for articles: matched ids are updated and struck from ids, the rest
                // inserted, leftovers deleted.
                if (ids.contains(recette.getId())) {
                    toUpdate.add(recette);
                    ids.remove(recette.getId());
                } else {
                    toInsert.add(recette);
                }
            }
            recetteRepository.insertAll(toInsert);
            recetteRepository.updateAll(toUpdate);
            recetteRepository.deleteByIds(ids);
        }
        loadArticles();
    }

    private void showInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads the interstitial with the ads_images_id unit; a load failure, a dismissal and a
        // failure to show each continue to the next activity.
        InterstitialAd.load(activity, getString(R.string.ads_images_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                activity.launchNextActivity();
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // The content callback is set before show so that a dismissal or a show failure is
                // caught.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        activity.launchNextActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        activity.launchNextActivity();
                    }
                });
                interstitialAd.show(activity);
            }
        });
    }

    public static void setNotificationsEnabled(boolean enabled) {
        // Subscribes the device to one messaging topic or unsubscribes it; onStart passes the
        // "notifications" preference, true when unset.
        if (enabled) FirebaseMessaging.getInstance()
                .subscribeToTopic("niamoro_cuisine_notifications");
        else FirebaseMessaging.getInstance()
                .unsubscribeFromTopic("niamoro_cuisine_notifications");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = (Chargement) getActivity();
        // Counts how often the loading view is created under "nbr_open"; the first time reads 0
        // and stores 1.
        int opens = Chargement.preferences.getInt("nbr_open", 0) + 1;
        Chargement.preferences.edit()
                .putInt("nbr_open", opens)
                .apply();
        return inflater.inflate(R.layout.loading, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no current user, a task runs first and recipes load only once it succeeds; a failed
        // sign-in moves on at once.
        if (!isSignedIn() && !isAnonymousUser())
            FirebaseAuth.getInstance().signInAnonymously()
                    .addOnCompleteListener(activity, task -> {
                        if (task.isSuccessful()) {
                            loadRecipes();
                        } else {
                            // Offline or refused: the app goes on with the recipes it has.
                            activity.launchNextActivity();
                        }
                    });
        else {
            // An existing user, anonymous or not, loads recipes at once; saveUserInfo then copies
            // details only for a non-anonymous user.
            loadRecipes();
            saveUserInfo();
        }
        setNotificationsEnabled(
                Chargement.preferences.getBoolean(
                        "notifications", true));
    }

    public void loadRecipes() {
        RecetteRepository recetteRepository = new RecetteRepository(activity);
        // Ids are read before the query starts, and the three lists reach onRecipesLoaded through
        // the callback.
        List<String> ids = recetteRepository.getAllIds();
        List<Recette> toInsert = new ArrayList<>();
        List<Recette> toUpdate = new ArrayList<>();

        FirebaseFirestore.getInstance()
                .collection("recettes")
                .get()
                .addOnCompleteListener(task -> onRecipesLoaded(ids, toUpdate, toInsert, recetteRepository, task));
    }

    public void saveUserInfo() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null && !user.isAnonymous()) {
            // Fills the static Utils fields; an anonymous or missing user leaves their earlier
            // values in place.
            Utils.USER_NAME = user.getDisplayName();
            Utils.USER_MAIL = user.getEmail();
            Utils.USER_ID = user.getUid();
        }
    }
}
