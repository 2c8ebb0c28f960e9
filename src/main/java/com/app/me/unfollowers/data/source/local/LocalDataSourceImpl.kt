package com.app.me.unfollowers.data.source.local

import c.b.b_2
import c.b.u
import c.b.d.g_2

import com.app.me.unfollowers.util.Clock
import com.app.me.unfollowers.data.followers.Follower
import com.app.me.unfollowers.data.followings.Following
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics

class LocalDataSourceImpl(private val localDatabase: LocalDatabase,
                          private val localSharedPrefs: SharedPrefsHelper,
                          override var accountId: String?) : LocalDataSource {

    override fun getFollowers(): u<List<Follower>> {
        return localDatabase.accountDao().getFollowers(accountId)
    }

    override fun insertFollowers(followers: List<Follower>?): b_2 {
        return b_2.a { localDatabase.accountDao().insertFollowers(followers) }
    }

    override fun getFollowings(): u<List<Following>> {
        return localDatabase.accountDao().getFollowings(accountId)
    }

    override fun insertFollowings(followings: List<Following>?): b_2 {
        return b_2.a { localDatabase.accountDao().insertFollowings(followings) }
    }

    override fun insertFollowing(following: Following?): b_2 {
        return b_2.a { localDatabase.accountDao().insertFollowing(following) }
    }

    override fun removeFollowing(following: Following?): b_2 {
        return b_2.a { localDatabase.accountDao().removeFollowing(following) }
    }

    override fun getCurrentAccount(): u<Account> {
        return localDatabase.accountDao().getCurrentAccount()
    }

    override fun getAccount(id: String?): u<Account> {
        return localDatabase.accountDao().getAccountById(id)
    }

    override fun insertAccount(account: Account?): b_2 {
        return b_2.a { localDatabase.accountDao().insertAccount(account) }
    }

    override fun updateAccount(account: Account?): b_2 {
        return b_2.a { localDatabase.accountDao().updateAccount(account) }
    }

    override fun removeCurrentAccount(): b_2 {
        return b_2.a { localDatabase.accountDao().removeCurrentAccount() }
    }

    override fun getAnalytics(): u<List<Analytics>>? {
        return localDatabase.accountDao().getAnalytics(accountId)
    }

    override fun insertAnalytics(analytics: Analytics?): b_2 {
        return b_2.a { localDatabase.accountDao().insertAnalytics(analytics) }
    }

    override fun hasPendingRequest(type: String?): u<Boolean>? {
        return localDatabase.accountDao().getPageCursor(type, Clock.timestamp(), accountId)?.c(AlwaysTrue) ?: u.a(false)
    }

    override fun putString(name: String, value: String?) {
        localSharedPrefs.putString(name, value)
    }

    override fun putInt(name: String, value: Int?) {
        localSharedPrefs.putInt(name, value)
    }

    override fun putBoolean(name: String, value: Boolean) {
        localSharedPrefs.putBoolean(name, value)
    }

    override fun getString(name: String, defaultValue: String?): String? {
        return localSharedPrefs.getString(name, defaultValue)
    }

    override fun getIntPreference(name: String, defaultValue: Int): Int? {
        return localSharedPrefs.getInt(name, defaultValue)
    }

    override fun getBoolean(name: String, defaultValue: Boolean): Boolean? {
        return localSharedPrefs.getBoolean(name, defaultValue)
    }

    private object AlwaysTrue : g_2<String, Boolean> {
        override fun a(it: String): Boolean = true
    }
}
