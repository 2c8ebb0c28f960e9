/*
 * Holds the fields of a follow call for Gson, with each property mapped to its underscore-style
 * JSON key.
 */
package com.app.me.unfollowers.data.follow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a request can be built with only the fields a call needs.
 */
data class FollowRequest(
		@Expose
		@SerializedName("_uuid")
		val uuid: String? = null,
		@Expose
		@SerializedName("_uid")
		val uid: String? = null,
		@Expose
		@SerializedName("_csrftoken")
		val csrfToken: String? = null,
		@Expose
		@SerializedName("user_id")
		val userId: String? = null,
		@Expose
		@SerializedName("radio_type")
		val radioType: String? = null
)
