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
import com.google.firebase.firestore.y_2;
import com.google.firebase.firestore.z_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import r4.d_2;

import r6.l_2;

public class HomeFragment extends Fragment {
    private Chargement activity;
    private boolean signInDeferred, signInFailed = false;

    /**
     * Syncs local articles with the Firestore "articles" collection. Known ids are updated, new
     * ones are inserted, and ids never seen in the result are deleted.
     */
    private void loadArticles() {
        final ArticleDao articleDao = new ArticleDao(activity);
        final List<String> ids = articleDao.getAllIds();
        List<Article> toUpdate = new ArrayList<>();
        List<Article> toInsert = new ArrayList<>();

        FirebaseFirestore.e()
                .a("articles")
                .f()
                .e(task -> {
                    if (task.u()) {
                        for (y_2 snapshot : task.q()) {
                            Article article = snapshot.k(Article.class);
                            article.setId(snapshot.g());
                            if (ids.contains(article.getId())) {
                                toUpdate.add(article);
                                // Removing matched ids leaves exactly the local ids absent
                                // remotely, which are deleted below.
                                ids.remove(article.getId());
                            } else {
                                toInsert.add(article);
                            }
                        }
                        articleDao.insertAll(toInsert);
                        articleDao.updateAll(toUpdate);
                        articleDao.deleteByIds(ids);
                        showInterstitialAd();
                    } else {
                        // On a failed fetch nothing local changes and no ad is shown.
                        activity.launchNextActivity();
                    }
                });
    }

    /**
     * Both checks are false when there is no current user, so neither false result alone means a
     * user exists.
     */
    public static boolean isAnonymousUser() {
        FirebaseUser user = FirebaseAuth.getInstance().h();
        return user != null && user.q0();
    }

    public static boolean isSignedIn() {
        FirebaseUser user = FirebaseAuth.getInstance().h();
        return user != null && !user.q0();
    }

    /**
     * Unlike the article step, a failed recipe fetch still goes on to the next step; it just
     * leaves local recipes untouched.
     */
    private void onRecipesLoaded(List<String> ids, List<Recette> toUpdate, List<Recette> toInsert, RecetteRepository recetteRepository, l_2<z_2> task) {
        if (task.u()) {
            for (y_2 snapshot : task.q()) {
                Recette recette = snapshot.k(Recette.class);
                recette.setId(snapshot.g());
                Log.e(recette.getId(), recette.getName());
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
        // Runs whether or not the recipe fetch succeeded.
        loadArticles();
    }

    /**
     * Each callback here, whether load failure, dismissal or show failure, ends in
     * launchNextActivity, so the loading screen moves on.
     */
    private void showInterstitialAd() {
        d_2 adRequest = new d_2.a_2().c();
        z4.a_2.a(activity, h0(R.string.ads_images_id), adRequest, new z4.b_2() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                activity.launchNextActivity();
            }

            @Override
            public void onAdLoaded(z4.a_2 interstitialAd) {
                super.onAdLoaded(interstitialAd);
                interstitialAd.b(new r4.g_2() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        activity.launchNextActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.a_2 adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        activity.launchNextActivity();
                    }
                });
                interstitialAd.d(activity);
            }
        });
    }

    /**
     * Both branches use the same topic name, so the flag alone decides which call is made.
     */
    public static void setNotificationsEnabled(boolean enabled) {
        if (enabled) FirebaseMessaging.d()
                .k("niamoro_cuisine_notifications");
        else FirebaseMessaging.d()
                .l("niamoro_cuisine_notifications");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = (Chargement) d();
        // Counts view creations in "nbr_open", starting at 1 on the first run.
        int opens = Chargement.preferences.getInt("nbr_open", 0) + 1;
        Chargement.preferences.edit()
                .putInt("nbr_open", opens)
                .apply();
        return inflater.inflate(R.layout.loading, container, false);
    }

    @Override
    public void g1() {
        super.g1();
        // With no current user, a task runs first and recipes load only once it succeeds.
        if (!isSignedIn() && !isAnonymousUser())
            FirebaseAuth.getInstance().p()
                    .c(activity, task -> {
                        if (task.u()) {
                            loadRecipes();
                        } else if (signInFailed) {
                            activity.launchNextActivity();
                        } else {
                            signInDeferred = true;
                        }
                    });
        else {
            loadRecipes();
            // Only copies user details for a non-anonymous user.
            saveUserInfo();
        }
        // Re-applies the topic from the "notifications" preference, which defaults to enabled.
        setNotificationsEnabled(
                Chargement.preferences.getBoolean(
                        "notifications", true));
    }

    public void loadRecipes() {
        RecetteRepository recetteRepository = new RecetteRepository(activity);
        // The callback removes matched ids from this list, so it must support removal.
        List<String> ids = recetteRepository.getAllIds();
        List<Recette> toInsert = new ArrayList<>();
        List<Recette> toUpdate = new ArrayList<>();

        FirebaseFirestore.e()
                .a("recettes")
                .f()
                .e(task -> onRecipesLoaded(ids, toUpdate, toInsert, recetteRepository, task));
    }

    /**
     * For anonymous or missing users the static fields keep their previous values.
     */
    public void saveUserInfo() {
        FirebaseUser user = FirebaseAuth.getInstance().h();
        if (user != null && !user.q0()) {
            Utils.USER_NAME = user.g0();
            Utils.USER_MAIL = user.h0();
            Utils.USER_ID = user.n0();
        }
    }
}
