/*
 * Gson fills this model from the body of a failed login reply; any of message, status or
 * error_type absent from the JSON stays null.
 */
package com.app.me.unfollowers.data.login2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginErrorResponse(
        @Expose
        @SerializedName("message")
        val message: String? = null,

        @Expose
        @SerializedName("status")
        val status: String? = null,

        @Expose
        @SerializedName("error_type")
        val errorType: String? = null
)
