/*
 * Declares the reactive contract for remote account work: reads keyed by pk and maxId, lookup by
 * username, login and sync as Completables, and follow or unfollow writes. Reads and writes finish
 * once as a Single or Completable, while sync progress streams as an Observable of Int pairs.
 */
package com.app.me.unfollowers.data.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.app.me.unfollowers.enums.FollowLimitState
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.base.UserResponse
import com.app.me.unfollowers.data.followers.FollowersResponse
import com.app.me.unfollowers.data.followings.FollowingsResponse
import com.app.me.unfollowers.data.likeorder.LikeOrderResponse
import com.app.me.unfollowers.data.model.feed.FeedResponse

interface UnfollowerDao {

    /**
     * pk and maxId are nullable here and in the follower and following reads.
     */
    fun getFeed(pk: String?, maxId: String?): Single<FeedResponse>

    fun getFollowers(pk: String?,maxId: String?): Single<FollowersResponse>

    fun getFollowings(pk: String?,maxId: String?): Single<FollowingsResponse>

    fun getUserByName(username: String?): Single<UserResponse>

    fun orderLikes(postUrl: String?):Single<LikeOrderResponse>

    fun getSyncProgress():Observable<Pair<Int,Int>>

    fun login(username:String,password:String):Completable

    /**
     * Both parameters are nullable, so implementations decide what a missing pk or timestamp
     * means.
     */
    fun syncUsers(pk:String?,timestamp:Long?):Completable

    fun loginWithFacebook(accessToken:String):Completable

    /**
     * unfollow and follow share one result type, so callers can handle both writes alike,
     * FollowLimitState included.
     */
    fun unfollow(user: User):Single<Triple<Int, FollowLimitState,Boolean>>

    fun follow(user: User): Single<Triple<Int, FollowLimitState,Boolean>>

    fun refreshAccount():Completable

    fun loginTracker():Completable

    fun isFreeLikesAvailable(): Single<Boolean>

}
