// Stand-in for Google Mobile Ads (play-services-ads, not served here): com.google.android.gms.ads.AdRequest.
// Only the members the project calls.
package com.google.android.gms.ads;

/**
 * An ad request, made with a {@link Builder}.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
