/*
 * Stand-in for Google Mobile Ads (play-services-ads), com.google.android.gms.ads.reward.RewardedVideoAd: a plain replacement
 * written from this app's calls, not the library's code. loadAd never loads anything: only a
 * test's own call to deliverLoaded() makes an ad loaded, and only deliverReward() grants a reward.
 * show() on a loaded ad reports it opened and started, and uses it up.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** Use MobileAds.getRewardedVideoAdInstance. */
    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The library's loadAd requests an ad and later calls onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad, whereas onRewardedVideoAdFailedToLoad is never called here.
     */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    /** Test hook: an ad has loaded; calls onRewardedVideoAdLoaded. */
    public void deliverLoaded() {
        loaded = true;
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    /** Test hook: the user earned the reward; calls onRewarded, then onRewardedVideoAdClosed. */
    public void deliverReward(RewardItem reward) {
        if (listener != null) {
            listener.onRewarded(reward);
            listener.onRewardedVideoAdClosed();
        }
    }
}
