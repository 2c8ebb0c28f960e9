/*
 * Gson-mapped details of a high-resolution profile picture: its URL plus height and width. It is
 * Serializable so that User can write it into a Parcel.
 */
package com.app.me.unfollowers.data.model.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserHdImage @JvmOverloads constructor(
    @Expose
    @SerializedName("height")
    private val height: Int? = null,
    @Expose
    @SerializedName("url")
    val url: String? = null,
    @Expose
    @SerializedName("width")
    private val width: Int? = null
) : Serializable
