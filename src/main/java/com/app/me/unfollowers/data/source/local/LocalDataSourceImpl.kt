/*
 * Implements LocalDataSource by passing entity work to the Room DAO from LocalDatabase and
 * preference work to SharedPrefsHelper. Writes are wrapped in Completable.fromAction, so the DAO
 * call runs only on subscription and on the subscriber's scheduler. Reads return the DAO's Singles
 * directly. accountId is shared state: getCurrentAccount sets it, and the follower, following,
 * analytics and isFollowing queries read it.
 */
package com.app.me.unfollowers.data.source.local

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import com.app.me.unfollowers.util.Clock
import com.app.me.unfollowers.data.followers.Follower
import com.app.me.unfollowers.data.followings.Following
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics

/**
 * accountId starts as null unless it is passed in. Until getCurrentAccount succeeds or a caller
 * assigns it, the scoped queries are built with a null account id.
 */
class LocalDataSourceImpl(private val localDatabase: LocalDatabase,
                          private val localSharedPrefs: SharedPrefsHelper,
                          override var accountId: String? = null) : LocalDataSource {

    override fun getFollowers(): Single<List<Follower>> {
        // accountId is read when getFollowers is called, not when the Single is subscribed. A
        // Single obtained before getCurrentAccount completes therefore stays bound to the earlier
        // value.
        return localDatabase.accountDao().getFollowers(accountId)
    }

    override fun insertFollowers(followers: List<Follower>?): Completable {
        // Nothing is written unless the returned Completable is subscribed, and each new
        // subscription runs the insert again.
        return Completable.fromAction { localDatabase.accountDao().insertFollowers(followers) }
    }

    override fun getFollowings(): Single<List<Following>> {
        return localDatabase.accountDao().getFollowings(accountId)
    }

    override fun insertFollowings(followings: List<Following>?): Completable {
        return Completable.fromAction { localDatabase.accountDao().insertFollowings(followings) }
    }

    override fun insertFollowing(following: Following?): Completable {
        return Completable.fromAction { localDatabase.accountDao().insertFollowing(following) }
    }

    override fun removeFollowing(following: Following?): Completable {
        return Completable.fromAction { localDatabase.accountDao().removeFollowing(following) }
    }

    override fun getCurrentAccount(): Single<Account> {
        // The current account's pk is the id every follower, following and analytics row is
        // stored under, also after a restart.
        return localDatabase.accountDao().getCurrentAccount().doOnSuccess { accountId = it.pk }
    }

    override fun getAccount(id: String?): Single<Account> {
        return localDatabase.accountDao().getAccountById(id)
    }

    override fun insertAccount(account: Account?): Completable {
        return Completable.fromAction { localDatabase.accountDao().insertAccount(account) }
    }

    override fun updateAccount(account: Account?): Completable {
        return Completable.fromAction { localDatabase.accountDao().updateAccount(account) }
    }

    override fun removeCurrentAccount(): Completable {
        return Completable.fromAction { localDatabase.accountDao().removeCurrentAccount() }
    }

    override fun getAnalytics(): Single<List<Analytics>> {
        return localDatabase.accountDao().getAnalytics(accountId)
    }

    override fun insertAnalytics(analytics: Analytics?): Completable {
        return Completable.fromAction { localDatabase.accountDao().insertAnalytics(analytics) }
    }

    override fun isFollowing(pk: String?): Single<Boolean> {
        // If the DAO returns no Single, the result is false at once. Otherwise any pk the query
        // emits becomes true through AlwaysTrue, and an error from the query reaches the
        // subscriber as an error, not as false. Clock.timestamp() is taken once, when isFollowing
        // is called.
        return localDatabase.accountDao().getFollowingPk(pk, Clock.timestamp(), accountId)?.map(AlwaysTrue) ?: Single.just(false)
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

    /**
     * It holds no state, so one instance serves every isFollowing call; it ignores the emitted pk
     * and returns true.
     */
    private object AlwaysTrue : Function<String, Boolean> {
        override fun apply(it: String): Boolean = true
    }
}
