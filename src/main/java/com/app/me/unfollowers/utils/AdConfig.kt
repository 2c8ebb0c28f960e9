/*
 * Gives the fixed unit ids that the interstitial and rewarded ad requests use.
 */
package com.app.me.unfollowers.utils

/**
 * Ad unit ids. The ads SDK here is a stand-in that never loads an ad by itself.
 */
object AdConfig {

    fun interstitialId(): String = "ca-app-pub-0000000000000000/1000000000"

    fun rewardedId(): String = "ca-app-pub-0000000000000000/2000000000"
}
