/*
 * Gson decodes one page of followed accounts into this model, reading each property from the key
 * named by @SerializedName; any key absent from the JSON stays null.
 */
package com.app.me.unfollowers.data.followings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * status is read from the JSON key peopleAction, not status.
 */
data class FollowingsResponse(
        @Expose
        @SerializedName("users")
        val users: List<Following>? = null,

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
