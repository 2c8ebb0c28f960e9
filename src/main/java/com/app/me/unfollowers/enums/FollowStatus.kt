/*
 * NONE and FOLLOWING say whether the account follows that user.
 */
package com.app.me.unfollowers.enums

/**
 * How the current account relates to a listed user: ME is the account itself.
 */
enum class FollowStatus {
    NONE, FOLLOWING, ME
}
