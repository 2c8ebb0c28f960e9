/*
 * Gson wrapper for a JSON object whose "user" key holds a User; user stays null when that key is
 * absent.
 */
package com.app.me.unfollowers.data.model.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserResponse @JvmOverloads constructor(
    @Expose
    @SerializedName("user")
    var user: User? = null
)
