/*
 * Stand-in for Google Mobile Ads (play-services-ads), com.google.android.gms.ads.MobileAds: a plain replacement written from
 * this app's calls, not the library's code. Hands out the one RewardedVideoAd of the running
 * Application (a new Application, as in each Robolectric test, gets a new one).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private static Context owner;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (rewardedVideoAd == null || (app != null && app != owner)) {
            owner = app;
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
