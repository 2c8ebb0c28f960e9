/*
 * Stand-in for Google Mobile Ads (play-services-ads), com.google.android.gms.ads.AdRequest: a plain replacement written from
 * this app's calls, not the library's code. An empty request; no ad is ever fetched.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The library's builder also has options such as addKeyword.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
