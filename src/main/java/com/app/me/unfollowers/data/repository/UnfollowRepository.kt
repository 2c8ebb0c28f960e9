/*
 * Serves follower lists, the account summary, history and limit preferences to the screens,
 * reading everything from LocalDataSource. Most list reads go through keepCurrentUsers, which
 * keeps users stamped with Clock.timestamp(), and then set each user's status before delivery.
 * Friends, fans and non-follow-back lists come from set operations on zipped follower and
 * following lists. Most streams subscribe on the io scheduler and deliver on the main-thread
 * scheduler. saveAnalytics zips four of these reads into one Analytics row and stores it.
 */
package com.app.me.unfollowers.data.repository

import com.app.me.unfollowers.enums.FollowStatus
import com.app.me.unfollowers.util.Clock
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.schedulers.SchedulerProvider
import com.app.me.unfollowers.data.source.local.LocalDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4

/**
 * Implements UserListDao over the local source; it keeps no state of its own beyond the two
 * constructor dependencies.
 */
class UnfollowRepository(
        private val localSource: LocalDataSource,
        private val schedulerProvider: SchedulerProvider
) : UserListDao {

    override fun loadFollowers(): Single<List<User>> {
        // The map with an explicit List<User> type gives the stream the element type
        // keepCurrentUsers takes; the status is set only after the timestamp filter, so dropped
        // users are never touched.
        return keepCurrentUsers(localSource.getFollowers()
                .subscribeOn(schedulerProvider.io())
                .map<List<User>> { it })
                .map { updateFollowStatus(it) }
                .observeOn(schedulerProvider.mainThread())

    }

    override fun loadFollowings(): Single<List<User>> {

        return keepCurrentUsers(localSource.getFollowings()
                .subscribeOn(schedulerProvider.io())
                .map<List<User>> { it })
                .map { applyFollowStatus(it, FollowStatus.FOLLOWING) }
                .observeOn(schedulerProvider.mainThread())

    }

    /**
     * Followers whose timestamp differs from the current one
     **/
    override fun loadUnfollowers(): Single<List<User>> {
        // Unlike the other list reads this skips keepCurrentUsers and keeps the opposite set: with
        // Clock.timestamp() at T, a follower stored with any other stamp is listed and one stamped
        // T is dropped.
        return localSource.getFollowers()
                .subscribeOn(schedulerProvider.io())
                .toObservable()
                .flatMap { Observable.fromIterable(it) }
                .filter { it.timestamp != Clock.timestamp() }
                .toList()
                .map { list -> updateFollowStatus(list) }
                .observeOn(schedulerProvider.mainThread())
    }

    /** Current users who both follow you and are followed by you **/
    override fun loadFriends(): Single<List<User>> {
        // intersect keeps the elements from followers, matched by User equality, and returns a
        // set, so duplicates collapse: followers [a,b,c] and following [b,c,d] give [b,c]; the
        // timestamp filter then checks those follower elements.
        return keepCurrentUsers(Single.zip(localSource.getFollowers(), localSource.getFollowings(),
                BiFunction<List<User>, List<User>, List<User>> { followers, following ->
                    return@BiFunction followers.intersect(following).toList()
                })
                .subscribeOn(schedulerProvider.io()))
                .map { applyFollowStatus(it, FollowStatus.FOLLOWING) }
                .observeOn(schedulerProvider.mainThread())
    }

    /** Current users who follow you but whom you don't follow **/
    override fun loadFans(): Single<List<User>> {
        // minus drops every follower equal to any followed user: [a,b,c] minus [b,c,d] gives [a],
        // marked NONE because they are not followed.
        return keepCurrentUsers(Single.zip(localSource.getFollowers(), localSource.getFollowings(),
                BiFunction<List<User>, List<User>, List<User>> { followers, following ->
                    return@BiFunction followers.minus(following).toList()
                })
                .subscribeOn(schedulerProvider.io()))
                .map { applyFollowStatus(it, FollowStatus.NONE) }
                .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Current users whom you follow but who don't follow you
     **/
    override fun loadNonFollowBack(): Single<List<User>> {
        // The operands are reversed from loadFans: [b,c,d] minus [a,b,c] gives [d], users followed
        // but not following back.
        return keepCurrentUsers(Single.zip(localSource.getFollowers(), localSource.getFollowings(),
                BiFunction<List<User>, List<User>, List<User>> { followers, following ->
                    return@BiFunction following.minus(followers).toList()
                })
                .subscribeOn(schedulerProvider.io()))
                .map { applyFollowStatus(it, FollowStatus.FOLLOWING) }
                .observeOn(schedulerProvider.mainThread())
    }

    override fun loadSummary(): Single<Account> {
        // The account is marked ME so it can be told apart from listed users sharing the same
        // status field.
        return localSource.getCurrentAccount()
                .map { it.apply { status = FollowStatus.ME} }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    override fun loadHistory(): Single<List<Analytics>> {
        return localSource.getAnalytics()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    override fun saveAnalytics(): Completable {
        // zip waits for all four sources and fails if any fails. Totals come from the account
        // counts, while the relationship counts come from the timestamp-filtered lists: followers
        // [a,b] and followings [b,c] give friends 1, fans 1 and nonFollowBack 1.
        return Single.zip(
                keepCurrentUsers(localSource.getFollowers().map<List<User>> { it }),
                keepCurrentUsers(localSource.getFollowings().map<List<User>> { it }),
                loadUnfollowers(),
                loadSummary(),
                Function4<List<User>, List<User>, List<User>, Account, Analytics> { followers, followings, unfollowers, account ->
                    Analytics(
                            accountId = account.pk,
                            date = Clock.timestamp(),
                            followers = account.followerCount,
                            following = account.followingCount,
                            friends = followers.intersect(followings).size,
                            fans = followers.minus(followings).size,
                            nonFollowBack = followings.minus(followers).size,
                            unfollowers = unfollowers.size
                    )
                }
        )
        .flatMapCompletable { insertAnalytics(it) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    override fun clearAll(): Completable {
        // Completes when the local source has removed the current account.
        return localSource.removeCurrentAccount()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    override fun resetLimit(): Single<Int> {
        // The write of the default limit runs only on subscription, and the Single then emits that
        // same default value.
        return Completable.fromCallable {
                localSource.putInt(localSource.limitRemaining, localSource.defaultLimit)
        }
                .subscribeOn(schedulerProvider.io())
                .toSingle { localSource.defaultLimit }
                .observeOn(schedulerProvider.mainThread())
    }

    override fun addToLimit(count: Int): Single<Int> {
        // This preference is read as soon as addToLimit is called, not when the Single is
        // subscribed, so the stored value uses the count from call time.
        val remaining = localSource.getIntPreference(
                localSource.limitRemaining,
                localSource.defaultLimit
        )
        // A null preference counts as 0. With 5 remaining and count 3, 8 is both stored and
        // emitted.
        val limit = (remaining ?: 0) + count

        // The write is deferred until subscription, but limit was already fixed above, so it is
        // what gets stored and emitted.
        return Completable.fromCallable {
                        localSource.putInt(localSource.limitRemaining, limit)
                    }
                .subscribeOn(schedulerProvider.io())
                .toSingle { limit }
                .observeOn(schedulerProvider.mainThread())
    }

    override fun dismissRate(): Completable {
        // No schedulers are applied here, so the write runs on whichever thread subscribes.
        return Completable.fromCallable { localSource.putBoolean(localSource.rateDismissedKey, true) }
    }

    /** Keeps only the users whose timestamp matches the current one **/
    private fun keepCurrentUsers(single: Single<List<User>>): Single<List<User>> {
        // Clock.timestamp() is read for each user as it is filtered; an empty input list still
        // emits an empty list.
        return single.toObservable()
                .flatMap { Observable.fromIterable(it) }
                .filter { it.timestamp == Clock.timestamp() }
                .toList()
    }

    private fun applyFollowStatus(list: List<User>, status: FollowStatus): List<User> {

        // Users are changed in place, and the same list instance is returned rather than a copy.
        list.forEach { user ->
            user.status = status
        }

        return list
    }

    private fun insertAnalytics(analytics: Analytics): Completable {
        return localSource.insertAnalytics(analytics)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Each user's status is set from its own isFollowing call before this list is returned,
     * so the list reaches the view with its marks. Success sets FOLLOWING and an error sets NONE.
     */
    private fun updateFollowStatus(list: List<User>): List<User> {

        list.forEach { user ->
            localSource.isFollowing(user.pk)
                    .map { FollowStatus.FOLLOWING }
                    .onErrorReturnItem(FollowStatus.NONE)
                    .subscribe { status -> user.status = status }
        }

        // The list returned is the one passed in, with each user's status field written by the
        // subscriptions above.
        return list
    }
}
