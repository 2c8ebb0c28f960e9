/*
 * The three states of the follow action limit: quota left, quota used up, or premium.
 */
package com.app.me.unfollowers.enums

enum class FollowLimitState {
    LimitRemaining, LimitExceeded, Premium
}
