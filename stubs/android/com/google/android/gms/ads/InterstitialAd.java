/*
 * Stand-in for Google Mobile Ads (play-services-ads), com.google.android.gms.ads.InterstitialAd: a plain replacement written
 * from this app's calls, not the library's code. It never loads, so isLoaded() is always false
 * and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * No ad listener is ever called, and the library's setAdListener is absent.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
