/*
 * Receives a token and its token type from a login reply, each null when its key is absent.
 */
package com.app.me.unfollowers.data.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginFtResponse(
		@Expose
		@SerializedName("token")
		var token: String? = null,
		@Expose
		@SerializedName("token_type")
		var token_type: String? = null
)
