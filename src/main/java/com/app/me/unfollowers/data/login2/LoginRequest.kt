/*
 * Request body for a username and password login: callers set the mutable fields, then Gson writes
 * them under the snake_case keys given by @SerializedName.
 */
package com.app.me.unfollowers.data.login2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * login_attempt_account is the one non-null field, so it is always written, as 0 unless set; null
 * fields are dropped under Gson's defaults.
 */
data class LoginRequest(

        @Expose
        @SerializedName("username")
        var username: String? = null,

        @Expose
        @SerializedName("phone_id")
        var phone_id: String? = null,

        @Expose
        @SerializedName("_csrftoken")
        var _csrftoken: String? = null,

        @Expose
        @SerializedName("guid")
        var guid: String? = null,

        @Expose
        @SerializedName("device_id")
        var device_id: String? = null,

        @Expose
        @SerializedName("password")
        var password: String? = null,

        @Expose
        @SerializedName("login_attempt_account")
        var login_attempt_account: Int = 0
)
