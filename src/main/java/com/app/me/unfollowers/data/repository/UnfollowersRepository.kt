package com.app.me.unfollowers.data.repository

import com.app.me.unfollowers.data.follow.FollowRequest
import com.app.me.unfollowers.data.followers.Follower
import com.app.me.unfollowers.data.followers.FollowersResponse
import com.app.me.unfollowers.data.followings.Following
import com.app.me.unfollowers.data.followings.FollowingsResponse
import com.app.me.unfollowers.data.likeorder.BaseOrderRequest
import com.app.me.unfollowers.data.likeorder.LikeOrderResponse
import com.app.me.unfollowers.data.login.LoginFtRequest
import com.app.me.unfollowers.data.login2.LoginFbRequest
import com.app.me.unfollowers.data.login2.LoginRequest
import com.app.me.unfollowers.data.login2.LoginResponse
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.base.UserResponse
import com.app.me.unfollowers.data.model.feed.FeedResponse
import com.app.me.unfollowers.data.schedulers.SchedulerProvider
import com.app.me.unfollowers.data.source.local.LocalDataSource
import com.app.me.unfollowers.data.source.network.NetworkSource
import com.app.me.unfollowers.data.source.network.NetworkSourceFt
import com.app.me.unfollowers.enums.FollowLimitState
import com.app.me.unfollowers.util.Clock
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The remote side of the app: both services, and what their answers change in the local
 * database.
 */
class UnfollowersRepository(
        private val networkSource: NetworkSource,
        private val networkSourceFt: NetworkSourceFt,
        private val localSource: LocalDataSource,
        private val schedulerProvider: SchedulerProvider
) : UnfollowerDao {

    /** Progress of the latest pull as (users fetched, percent); a new subscriber gets the last one. */
    private val progress = BehaviorSubject.createDefault(Pair(0, 0))

    /** A page of a user's media. */
    override fun getFeed(pk: String?, maxId: String?): Single<FeedResponse> {
        return networkSource.getFeed(pk, maxId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** A page of a user's followers. */
    override fun getFollowers(pk: String?, maxId: String?): Single<FollowersResponse> {
        return networkSource.getFollowers(pk, maxId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** A page of the users a user follows. */
    override fun getFollowings(pk: String?, maxId: String?): Single<FollowingsResponse> {
        return networkSource.getFollowings(pk, maxId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** A user's profile by username. */
    override fun getUserByName(username: String?): Single<UserResponse> {
        return networkSource.getUserByName(username)
                .doOnSuccess { it.user?.run { hdImgUrl = hdProfilePicUrlInfo?.url ?: hdImgUrl } }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** Orders likes for the post at this URL, for the current account. */
    override fun orderLikes(postUrl: String?): Single<LikeOrderResponse> {
        return localSource.getCurrentAccount()
                .flatMap { networkSourceFt.orderLikes(BaseOrderRequest(igAccountId = it.pk, postUrl = postUrl)) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** The pull's progress as (users fetched, percent); the percent reaches 100 when it completes. */
    override fun getSyncProgress(): Observable<Pair<Int, Int>> {
        return progress
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** Logs in with username and password and makes that account the current one. */
    override fun login(username: String, password: String): Completable {
        val request = LoginRequest(username = username, password = password,
                _csrftoken = localSource.getString(localSource.csrfToken))
        return networkSource.login(request)
                .flatMapCompletable { saveAccount(it, password = password, fbToken = null) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Pulls every page of the account's followers and followings and stores them under this stamp,
     * then records it as the latest completed pull. Nothing is stored unless every page arrived.
     */
    override fun syncUsers(pk: String?, timestamp: Long?): Completable {
        val stamp = timestamp ?: Clock.now()
        return Completable.defer {
            if (pk == null) return@defer Completable.error(IllegalArgumentException("No account to pull"))
            var done = 0
            networkSource.getUserInfo(pk).flatMapCompletable { info ->
                val total = (info.user?.followerCount ?: 0) + (info.user?.followingCount ?: 0)
                val report = { count: Int ->
                    done += count
                    progress.onNext(Pair(done, if (total > 0) minOf(99, done * 100 / total) else 0))
                }
                progress.onNext(Pair(0, 0))
                followerPages(pk, null).doOnNext { report(it.size) }.concatMapIterable { it }.toList()
                        .flatMapCompletable { followers ->
                            followingPages(pk, null).doOnNext { report(it.size) }.concatMapIterable { it }.toList()
                                    .flatMapCompletable { followings ->
                                        followers.forEach { it.ownedBy(pk, stamp) }
                                        followings.forEach { it.ownedBy(pk, stamp) }
                                        localSource.insertFollowers(followers)
                                                .andThen(localSource.insertFollowings(followings))
                                    }
                        }
            }.doOnComplete {
                Clock.update(stamp)
                progress.onNext(Pair(done, 100))
            }
        }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** Logs in with a Facebook access token and makes that account the current one. */
    override fun loginWithFacebook(accessToken: String): Completable {
        return networkSource.loginWithFacebook(LoginFbRequest(dryRun = false, fbAccessToken = accessToken))
                .flatMapCompletable { saveAccount(it, password = null, fbToken = accessToken) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** Unfollows the user, if the daily limit allows. */
    override fun unfollow(user: User): Single<Triple<Int, FollowLimitState, Boolean>> {
        return underLimit { account ->
            networkSource.unfollow(user.pk, followRequest(account, user))
                    .andThen(localSource.removeFollowing(followingRow(account, user)))
        }
    }

    /** Follows the user, if the daily limit allows. */
    override fun follow(user: User): Single<Triple<Int, FollowLimitState, Boolean>> {
        return underLimit { account ->
            networkSource.follow(user.pk, followRequest(account, user))
                    .andThen(localSource.insertFollowing(followingRow(account, user)))
        }
    }

    /** Refreshes the current account's profile from the API, keeping its credentials. */
    override fun refreshAccount(): Completable {
        return localSource.getCurrentAccount()
                .flatMapCompletable { account ->
                    networkSource.getUserInfo(account.pk)
                            .flatMapCompletable { response ->
                                val user = response.user
                                if (user == null) {
                                    Completable.error(IllegalStateException("No user in the answer"))
                                } else {
                                    localSource.updateAccount(account.copyProfile(user))
                                }
                            }
                            .doOnComplete { localSource.accountId = account.pk }
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** Logs in to the tracker for the current account and keeps its token. */
    override fun loginTracker(): Completable {
        return localSource.getCurrentAccount()
                .flatMap { networkSourceFt.login(LoginFtRequest(accountId = it.pk, email = it.username, password = it.password)) }
                .flatMapCompletable { response -> Completable.fromAction { localSource.putString(localSource.jwtToken, response.token) } }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** Whether the tracker has free likes on offer. */
    override fun isFreeLikesAvailable(): Single<Boolean> {
        return networkSourceFt.getSettings()
                .map { it.isFreeLikesAvailable }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    private fun followerPages(pk: String, maxId: String?): Observable<List<Follower>> {
        return networkSource.getFollowers(pk, maxId).toObservable().concatMap { page ->
            val users = Observable.just(page.users ?: emptyList())
            if (page.big_list == true && page.nextMaxId != null) users.concatWith(followerPages(pk, page.nextMaxId)) else users
        }
    }

    private fun followingPages(pk: String, maxId: String?): Observable<List<Following>> {
        return networkSource.getFollowings(pk, maxId).toObservable().concatMap { page ->
            val users = Observable.just(page.users ?: emptyList())
            if (page.big_list == true && page.nextMaxId != null) users.concatWith(followingPages(pk, page.nextMaxId)) else users
        }
    }

    /**
     * Replaces the current account with the one a login answered, keeping its password or
     * Facebook token. A row already kept for that account is reused.
     */
    private fun saveAccount(response: LoginResponse, password: String?, fbToken: String?): Completable {
        val user = response.loggedInUser ?: return Completable.error(IllegalStateException("No user in the answer"))
        val account = Account(password = password, fbToken = fbToken, current = true).copyProfile(user)
        return localSource.removeCurrentAccount()
                .andThen(localSource.getAccount(account.pk).map { it.id }.onErrorReturnItem(0))
                .flatMapCompletable { rowId ->
                    account.id = rowId
                    localSource.insertAccount(account)
                }
                .doOnComplete { localSource.accountId = account.pk }
    }

    /** Copies the profile; password, fbToken, current and the row id stay as they are. */
    private fun Account.copyProfile(user: User): Account = apply {
        uniqueId = user.pk
        pk = user.pk
        accountId = user.pk
        username = user.username
        fullName = user.fullName
        profilePicUrl = user.profilePicUrl
        hdImgUrl = user.hdProfilePicUrlInfo?.url ?: user.hdImgUrl
        biography = user.biography
        mediaCount = user.mediaCount
        followingCount = user.followingCount
        followerCount = user.followerCount
        isPrivate = user.isPrivate
        isBusiness = user.isBusiness
        isVerified = user.isVerified
    }

    /** Rows are kept per (account, user), whatever the pull. */
    private fun <T : User> T.ownedBy(accountPk: String, stamp: Long): T = apply {
        uniqueId = "${accountPk}_$pk"
        accountId = accountPk
        timestamp = stamp
    }

    /** The Following row of a user the account follows, in the latest pull. */
    private fun followingRow(account: Account, user: User): Following {
        return Following().apply {
            pk = user.pk
            username = user.username
            fullName = user.fullName
            profilePicUrl = user.profilePicUrl
            isPrivate = user.isPrivate
            isVerified = user.isVerified
        }.ownedBy(account.pk, Clock.timestamp())
    }

    private fun followRequest(account: Account, user: User): FollowRequest {
        return FollowRequest(uid = account.pk, csrfToken = localSource.getString(localSource.csrfToken), userId = user.pk)
    }

    /**
     * Each action takes one from limitRemaining; once none is left, nothing is sent. The answer is
     * (remaining, state, ask for a rating).
     */
    private fun underLimit(action: (Account) -> Completable): Single<Triple<Int, FollowLimitState, Boolean>> {
        return Single.defer<Triple<Int, FollowLimitState, Boolean>> {
            val remaining = localSource.getIntPreference(localSource.limitRemaining, localSource.defaultLimit) ?: 0
            if (remaining <= 0) {
                Single.just(Triple(0, FollowLimitState.LimitExceeded, askForRating(0)))
            } else {
                localSource.getCurrentAccount()
                        .flatMapCompletable { action(it) }
                        .toSingle {
                            val left = remaining - 1
                            localSource.putInt(localSource.limitRemaining, left)
                            Triple(left, FollowLimitState.LimitRemaining, askForRating(left))
                        }
            }
        }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
    }

    /** The action that uses the fifth of a day's default limit asks for a rating, unless dismissed. */
    private fun askForRating(remaining: Int): Boolean {
        return localSource.getBoolean(localSource.rateDismissedKey, false) != true &&
                localSource.defaultLimit - remaining == RATE_AFTER_ACTIONS
    }

    companion object {
        private const val RATE_AFTER_ACTIONS = 5
    }
}
