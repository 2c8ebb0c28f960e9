package com.app.me.unfollowers.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics
import com.app.me.unfollowers.data.model.base.User

interface UserListDao {

    fun loadAll(): Single<List<User>>

    /**
     * type is a plain Int, not an enum, so nothing here limits which values callers pass.
     */
    fun countByType(type: Int): Single<Int>

    fun loadFollowers(): Single<List<User>>

    fun loadFollowing(): Single<List<User>>

    fun loadNotFollowingBack(): Single<List<User>>

    fun loadFollowersOnly(): Single<List<User>>

    fun loadMutuals(): Single<List<User>>

    fun loadSummary(): Single<Account>

    fun loadHistory(): Single<List<Analytics>>

    fun deleteHistory(): Completable

    fun clearAll(): Completable

    fun countAll(): Single<Int>

    fun reset(): Completable

}
