// Stand-in for Google Mobile Ads (play-services-ads, not served here): com.google.android.gms.ads.AdError.
// Only the members the project calls.
package com.google.android.gms.ads;

/**
 * An ad error: a code and a message.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ", " + domain + ")";
    }
}
