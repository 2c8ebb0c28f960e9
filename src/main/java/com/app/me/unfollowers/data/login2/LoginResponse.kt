/*
 * Gson decodes a successful login reply into this model, giving the signed-in account as a User
 * along with the reply's status string.
 */
package com.app.me.unfollowers.data.login2

import com.app.me.unfollowers.data.model.base.User
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginResponse(
        @Expose
        @SerializedName("logged_in_user")
        val loggedInUser: User? = null,

        @Expose
        @SerializedName("status")
        val status: String? = null
)
