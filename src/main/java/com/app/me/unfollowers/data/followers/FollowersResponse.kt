/*
 * Holds one page of a followers list parsed by Gson: the users plus paging data such as nextMaxId
 * and page_size.
 */
package com.app.me.unfollowers.data.followers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key peopleAction is read into status, and any key missing from the reply leaves its
 * property null.
 */
data class FollowersResponse(
		@Expose
		@SerializedName("users")
		val users: List<Follower>? = null,
		@Expose
		@SerializedName("big_list")
		val big_list: Boolean? = null,
		@Expose
		@SerializedName("next_max_id")
		val nextMaxId: String? = null,
		@Expose
		@SerializedName("page_size")
		val page_size: Int? = null,
		@Expose
		@SerializedName("peopleAction")
		val status: String? = null
)
