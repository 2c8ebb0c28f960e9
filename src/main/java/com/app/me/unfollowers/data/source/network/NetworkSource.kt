package com.app.me.unfollowers.data.source.network

import com.app.me.unfollowers.data.follow.FollowRequest
import com.app.me.unfollowers.data.followers.FollowersResponse
import com.app.me.unfollowers.data.followings.FollowingsResponse
import com.app.me.unfollowers.data.login2.LoginFbRequest
import com.app.me.unfollowers.data.login2.LoginRequest
import com.app.me.unfollowers.data.login2.LoginResponse
import com.app.me.unfollowers.data.model.base.UserResponse
import com.app.me.unfollowers.data.model.feed.FeedResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The photo-sharing network's API. Every call but the two logins needs the session cookie that a
 * login sets; a missing or refused session answers 403 login_required (see ErrorUtils).
 */
interface NetworkSource {

    /** A wrong password answers an error status with a LoginErrorResponse body. */
    @POST("api/v1/accounts/login/")
    fun login(@Body request: LoginRequest): Single<LoginResponse>

    @POST("api/v1/accounts/fb_login/")
    fun loginWithFacebook(@Body request: LoginFbRequest): Single<LoginResponse>

    @GET("api/v1/users/{pk}/info/")
    fun getUserInfo(@Path("pk") pk: String?): Single<UserResponse>

    @GET("api/v1/users/{username}/usernameinfo/")
    fun getUserByName(@Path("username") username: String?): Single<UserResponse>

    /** A null maxId asks for the first page; next_max_id of a page asks for the next one. */
    @GET("api/v1/friendships/{pk}/followers/")
    fun getFollowers(@Path("pk") pk: String?, @Query("max_id") maxId: String?): Single<FollowersResponse>

    @GET("api/v1/friendships/{pk}/following/")
    fun getFollowings(@Path("pk") pk: String?, @Query("max_id") maxId: String?): Single<FollowingsResponse>

    @GET("api/v1/feed/user/{pk}/")
    fun getFeed(@Path("pk") pk: String?, @Query("max_id") maxId: String?): Single<FeedResponse>

    @POST("api/v1/friendships/create/{pk}/")
    fun follow(@Path("pk") pk: String?, @Body request: FollowRequest): Completable

    @POST("api/v1/friendships/destroy/{pk}/")
    fun unfollow(@Path("pk") pk: String?, @Body request: FollowRequest): Completable
}
