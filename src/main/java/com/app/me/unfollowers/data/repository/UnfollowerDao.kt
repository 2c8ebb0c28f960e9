package com.app.me.unfollowers.data.repository

import c.b.b_2
import c.b.l
import c.b.u
import com.app.me.unfollowers.domain.FollowLimitState
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.base.UserResponse
import com.app.me.unfollowers.data.followers.FollowersResponse
import com.app.me.unfollowers.data.followings.FollowingsResponse
import com.app.me.unfollowers.data.likeorder.LikeOrderResponse
import com.app.me.unfollowers.data.model.feed.FeedResponse
import d.c_2

interface UnfollowerDao {

    fun findProfile(username: String): u<FeedResponse>

    fun findFollower(username: String,otherUsername: String): u<FollowersResponse>

    fun findRelation(username: String,otherUsername: String): u<FollowingsResponse>

    fun findUser(user: String): u<UserResponse>

    fun findStatus(status: String, username: String):u<LikeOrderResponse>

    fun countByStatus():l<d.b_2<Int,Int>>

    fun updateUserName(user:String,newName:String):b_2

    /**
     * timestamp is nullable, so implementations must accept null as well as a value.
     */
    fun updateTimestamp(user:String,timestamp:Long?):b_2

    fun deleteUser(user:String):b_2

    /**
     * updateItem and insertItem share one result type, so callers can handle both writes alike,
     * FollowLimitState included.
     */
    fun updateItem(user: User):u<c_2<Int, FollowLimitState,Boolean>>

    fun insertItem(user: User): u<c_2<Int, FollowLimitState,Boolean>>

    fun deleteAll():b_2

    fun clearCache():b_2

    fun isEmpty(): u<Boolean>

}
