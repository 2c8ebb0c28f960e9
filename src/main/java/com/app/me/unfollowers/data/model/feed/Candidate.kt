/*
 * Describes one size variant of an image (width, height and URL), mapped from the JSON keys of the
 * same names through Gson annotations and Serializable. Width and height are private, so outside
 * code can read only url, yet both still take part in equality, hashing and toString.
 */
package com.app.me.unfollowers.data.model.feed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Candidate(

        @Expose
        @SerializedName("width")
        private var width: Int? = null,

        @Expose
        @SerializedName("height")
        private var height: Int? = null,

        @Expose
        @SerializedName("url")
        val url: String? = null

) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Candidate) return false
        return width == other.width && height == other.height && url == other.url
    }

    override fun hashCode(): Int {
        var result = (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Candidate(width=$width, height=$height, url=$url)"
    }
}
