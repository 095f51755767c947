/*
 * Keeps one AdsManager for the process and loads an interstitial into it with the app's ad unit
 * string. The load result arrives later through the callback, so interstitialAd keeps its old
 * value until then. A success replaces it and a failure clears it.
 */
package belbezo.cuisineafricaine.utils;

import androidx.annotation.NonNull;

import belbezo.cuisineafricaine.AfrimoovApp;
import belbezo.cuisineafricaine.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Preloads one interstitial for the whole application. The ad is kept only when one loads; a
 * failed load leaves no ad.
 */
public class AdsManager {

    private static AdsManager instance;

    private InterstitialAd interstitialAd;

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    public void loadAds() {
        AfrimoovApp app = AfrimoovApp.getInstance();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(app, app.getString(R.string.ads_images_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failure also drops any ad kept from an earlier load.
                interstitialAd = null;
            }
        });
    }
}
