/*
 * Sets out the app's local storage contract: account, follower, following and analytics reads and
 * writes as RxJava Singles and Completables, plus synchronous key-value preference access. The
 * follower, following and analytics reads take no account argument; they are scoped by the mutable
 * accountId that implementations hold.
 */
package com.app.me.unfollowers.data.source.local

import io.reactivex.Completable
import io.reactivex.Single

import com.app.me.unfollowers.data.followers.Follower
import com.app.me.unfollowers.data.followings.Following
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics

interface LocalDataSource {

    fun getAccount(id: String?): Single<Account>

    fun getCurrentAccount(): Single<Account>

    fun insertAccount(account: Account?): Completable

    fun updateAccount(account: Account?): Completable

    fun removeCurrentAccount(): Completable

    fun insertFollowers(followers: List<Follower>?): Completable

    fun getFollowers(): Single<List<Follower>>

    fun insertFollowing(following: Following?): Completable

    fun insertFollowings(followings: List<Following>?): Completable

    fun removeFollowing(following: Following?): Completable

    fun getFollowings(): Single<List<Following>>

    fun insertAnalytics(analytics: Analytics?): Completable

    fun getAnalytics(): Single<List<Analytics>>

    fun isFollowing(pk: String?): Single<Boolean>

    fun putString(name: String, value: String?)

    fun putInt(name: String, value: Int?)

    fun putBoolean(name: String, value: Boolean)

    /**
     * Kotlin overrides inherit this null default and cannot declare their own, so a call that
     * passes only a name uses null as the default in every implementation.
     */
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

    /**
     * Unlike the other members here, this is a number and not a preference key, so it is not a
     * name for the get or put methods.
     */
    val defaultLimit: Int
        get() = 20

    val limitRemaining: String
        get() = "limitRemaining"

    /**
     * Implementations read this when a scoped query is built, so it must be set before
     * getFollowers, getFollowings, getAnalytics or isFollowing; in LocalDataSourceImpl a
     * successful getCurrentAccount sets it.
     */
    var accountId: String?
}
