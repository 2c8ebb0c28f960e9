package com.app.me.unfollowers.data.source.local

import c.b.b_2
import c.b.u

import com.app.me.unfollowers.data.followers.Follower
import com.app.me.unfollowers.data.followings.Following
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics

interface LocalDataSource {

    fun getAccount(id: String?): u<Account>

    fun getCurrentAccount(): u<Account>

    fun insertAccount(account: Account?): b_2

    fun updateAccount(account: Account?): b_2

    fun removeCurrentAccount(): b_2

    fun insertFollowers(followers: List<Follower>?): b_2

    fun getFollowers(): u<List<Follower>>

    fun insertFollowing(following: Following?): b_2

    fun insertFollowings(followings: List<Following>?): b_2

    fun removeFollowing(following: Following?): b_2

    fun getFollowings(): u<List<Following>>

    fun insertAnalytics(analytics: Analytics?): b_2

    fun getAnalytics(): u<List<Analytics>>?

    fun hasPendingRequest(type: String?): u<Boolean>?

    fun putString(name: String, value: String?)

    fun putInt(name: String, value: Int?)

    fun putBoolean(name: String, value: Boolean)

    fun getString(name: String, defaultValue: String? = null): String?

    fun getIntPreference(name: String, defaultValue: Int): Int?

    fun getBoolean(name: String, defaultValue: Boolean): Boolean?

    // Preference keys and defaults
    val csrfToken: String
        get() = "csrfToken"

    val jwtToken: String
        get() = "jwtToken"

    val rateDismissedKey: String
        get() = "rateDismissed"

    val defaultLimit: Int
        get() = 20

    val limitRemaining: String
        get() = "limitRemaining"

    var accountId: String?
}
