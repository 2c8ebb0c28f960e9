/*
 * Chooses which account's data a profile screen loads.
 */
package com.app.me.unfollowers.enums

/**
 * Whose profile ProfileFragment shows: the logged-in account or another user.
 */
enum class ProfileAction {
    Account, User
}
