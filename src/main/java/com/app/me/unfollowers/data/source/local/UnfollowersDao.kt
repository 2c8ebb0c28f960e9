package com.app.me.unfollowers.data.source.local

import c.b.u

import com.app.me.unfollowers.data.followers.Follower
import com.app.me.unfollowers.data.followings.Following
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics

interface UnfollowersDao {

    fun getCurrentAccount(): u<Account>

    fun getAccountById(id: String?): u<Account>

    fun getFollowers(accountId: String?): u<List<Follower>>

    fun getFollowings(accountId: String?): u<List<Following>>

    fun getAnalytics(accountId: String?): u<List<Analytics>>

    fun getPageCursor(type: String?, timeStamp: Long, accountId: String?): u<String>?

    fun insertFollowers(followers: List<Follower>?)

    fun insertFollowing(following: Following?)

    fun insertAccount(account: Account?)

    fun insertAnalytics(analytics: Analytics?)

    fun updateAccount(account: Account?)

    fun insertFollowings(followings: List<Following>?)

    fun removeFollowing(following: Following?)

    fun removeCurrentAccount()

}
