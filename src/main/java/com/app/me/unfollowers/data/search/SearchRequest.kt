/*
 * Search payload sent as "q" and "timezone_offset", both optional strings that default to null, so
 * an empty instance can be built.
 */
package com.app.me.unfollowers.data.search

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SearchRequest @JvmOverloads constructor(
    @SerializedName("q")
    @Expose
    var q: String? = null,
    @SerializedName("timezone_offset")
    @Expose
    var timezoneOffset: String? = null
)
