/*
 * Request body for a token-based login: callers set the mutable properties, then Gson writes each
 * under its @SerializedName key, with fbAccessToken sent in place of a password.
 */
package com.app.me.unfollowers.data.login2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties left null are left out of the JSON under Gson's default settings.
 */
data class LoginFbRequest(
        @Expose
        @SerializedName("dryrun")
        var dryRun: Boolean? = null,

        @Expose
        @SerializedName("adid")
        var adId: String? = null,

        @Expose
        @SerializedName("phone_id")
        var phone_id: String? = null,

        @Expose
        @SerializedName("waterfall_id")
        var waterfallId: String? = null,

        @Expose
        @SerializedName("device_id")
        var device_id: String? = null,

        @Expose
        @SerializedName("fb_access_token")
        var fbAccessToken: String? = null
)
