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

    fun findProfile(username: String?, maxId: String?): Single<FeedResponse>

    fun findFollower(username: String?,otherUsername: String?): Single<FollowersResponse>

    fun findRelation(username: String?,otherUsername: String?): Single<FollowingsResponse>

    fun findUser(user: String?): Single<UserResponse>

    fun findStatus(status: String?):Single<LikeOrderResponse>

    fun countByStatus():Observable<Pair<Int,Int>>

    fun updateUserName(user:String,newName:String):Completable

    /**
     * timestamp is nullable, so implementations must accept null as well as a value.
     */
    fun updateTimestamp(user:String?,timestamp:Long?):Completable

    fun deleteUser(user:String):Completable

    /**
     * updateItem and insertItem share one result type, so callers can handle both writes alike,
     * FollowLimitState included.
     */
    fun updateItem(user: User):Single<Triple<Int, FollowLimitState,Boolean>>

    fun insertItem(user: User): Single<Triple<Int, FollowLimitState,Boolean>>

    fun deleteAll():Completable

    fun clearCache():Completable

    fun isEmpty(): Single<Boolean>

}
