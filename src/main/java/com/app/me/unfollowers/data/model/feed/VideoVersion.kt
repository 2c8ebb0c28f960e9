/*
 * Describes one video variant from the video_versions list. Only url can be read from outside;
 * type, width and height default to 0 and id to null when absent.
 */
package com.app.me.unfollowers.data.model.feed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class VideoVersion : Serializable {

    @Expose
    @SerializedName("type")
    private var type: Int = 0

    @Expose
    @SerializedName("width")
    private var width: Int = 0

    @Expose
    @SerializedName("height")
    private var height: Int = 0

    @Expose
    @SerializedName("url")
    var url: String? = null
        private set

    @Expose
    @SerializedName("id")
    private var id: String? = null
}
