/*
 * Gives the shared fields of an order tied to an account and a post URL, serialized by Gson.
 */
package com.app.me.unfollowers.data.likeorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Open so order types can inherit these fields, and operatingSystem defaults to Android.
 */
open class BaseOrderRequest(
		@Expose
		@SerializedName("ig_account_id")
		val igAccountId: String? = null,
		@Expose
		@SerializedName("post_url")
		val postUrl: String? = null,
		@Expose
		@SerializedName("operatingSystem")
		val operatingSystem: String = "Android"
)
