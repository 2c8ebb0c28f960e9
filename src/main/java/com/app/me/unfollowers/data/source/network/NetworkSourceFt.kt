package com.app.me.unfollowers.data.source.network

import com.app.me.unfollowers.data.likeorder.BaseOrderRequest
import com.app.me.unfollowers.data.likeorder.LikeOrderResponse
import com.app.me.unfollowers.data.login.LoginFtRequest
import com.app.me.unfollowers.data.login.LoginFtResponse
import com.app.me.unfollowers.data.settings.SettingsResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The tracker backend. Its client sends the token that login returned (see RetrofitProvider);
 * settings and orders are refused without it.
 */
interface NetworkSourceFt {

    @POST("tracker/login")
    fun login(@Body request: LoginFtRequest): Single<LoginFtResponse>

    @GET("tracker/settings")
    fun getSettings(): Single<SettingsResponse>

    @POST("tracker/orders/likes")
    fun orderLikes(@Body request: BaseOrderRequest): Single<LikeOrderResponse>
}
