// Stand-in for Google Mobile Ads (play-services-ads, not served here): com.google.android.gms.ads.AdView.
// It never fills; only the members the project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner view. No ad is ever returned, so nothing shows and the listener is never told of a load.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests an ad; there is no fill, so the view stays as it is.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
