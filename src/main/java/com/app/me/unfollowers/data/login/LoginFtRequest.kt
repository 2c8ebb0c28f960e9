/*
 * Carries an account id with an email and a password as a Gson-mapped login body.
 */
package com.app.me.unfollowers.data.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class LoginFtRequest(
		@Expose
		@SerializedName("ig_account_id")
		val accountId: String? = null,
		@Expose
		@SerializedName("email")
		val email: String? = null,
		@Expose
		@SerializedName("password")
		val password: String? = null
)
