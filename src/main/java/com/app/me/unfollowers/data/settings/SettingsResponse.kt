/*
 * Decoded settings reply; when the JSON omits isFreeLikesAvailable, the default false stands.
 */
package com.app.me.unfollowers.data.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SettingsResponse(
        @Expose
        @SerializedName("isFreeLikesAvailable")
        val isFreeLikesAvailable: Boolean = false
)
