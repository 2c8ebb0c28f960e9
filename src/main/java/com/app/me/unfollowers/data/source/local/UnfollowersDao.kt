/*
 * Defines the queries and writes that LocalDataSourceImpl runs against LocalDatabase. Reads return
 * RxJava Singles, while writes are plain synchronous calls that the implementation wraps in
 * Completables. The follower, following and analytics reads take the account id that scopes them.
 */
package com.app.me.unfollowers.data.source.local

import io.reactivex.Single

import com.app.me.unfollowers.data.followers.Follower
import com.app.me.unfollowers.data.followings.Following
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics

interface UnfollowersDao {

    fun getCurrentAccount(): Single<Account>

    fun getAccountById(id: String?): Single<Account>

    fun getFollowers(accountId: String?): Single<List<Follower>>

    fun getFollowings(accountId: String?): Single<List<Following>>

    fun getAnalytics(accountId: String?): Single<List<Analytics>>

    /**
     * This is the only nullable return here; LocalDataSourceImpl.isFollowing treats a null result
     * as not following.
     */
    fun getFollowingPk(pk: String?, timestamp: Long, accountId: String?): Single<String>?

    fun insertFollowers(followers: List<Follower>?)

    fun insertFollowing(following: Following?)

    fun insertAccount(account: Account?)

    fun insertAnalytics(analytics: Analytics?)

    fun updateAccount(account: Account?)

    fun insertFollowings(followings: List<Following>?)

    fun removeFollowing(following: Following?)

    fun removeCurrentAccount()

}
