/*
 * Stand-in for Google Mobile Ads (play-services-ads), com.google.android.gms.ads.reward.RewardItem: a plain replacement written
 * from this app's calls, not the library's code. What a rewarded ad grants.
 */
package com.google.android.gms.ads.reward;

/**
 * Declares neither getType nor getAmount, which the library's RewardItem has.
 */
public interface RewardItem {
}
