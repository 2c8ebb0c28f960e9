/*
 * Declares the local store of user lists, account summary and Analytics history, with each load
 * emitted once as a Single, plus Completables that save analytics, clear all data or dismiss rate.
 */
package com.app.me.unfollowers.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics
import com.app.me.unfollowers.data.model.base.User

interface UserListDao {

    fun loadFollowers(): Single<List<User>>

    /**
     * count is a plain Int, so nothing here limits which values callers pass.
     */
    fun addToLimit(count: Int): Single<Int>

    fun loadFollowings(): Single<List<User>>

    fun loadUnfollowers(): Single<List<User>>

    fun loadFriends(): Single<List<User>>

    fun loadFans(): Single<List<User>>

    fun loadNonFollowBack(): Single<List<User>>

    fun loadSummary(): Single<Account>

    fun loadHistory(): Single<List<Analytics>>

    fun saveAnalytics(): Completable

    fun clearAll(): Completable

    /**
     * Like addToLimit, this emits a single Int, so callers get a limit value back from the call.
     */
    fun resetLimit(): Single<Int>

    fun dismissRate(): Completable

}
