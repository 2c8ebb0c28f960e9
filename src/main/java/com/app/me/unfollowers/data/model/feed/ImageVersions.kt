/*
 * Holds the size variants (Candidate) of one image, filled from the candidates JSON key.
 */
package com.app.me.unfollowers.data.model.feed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ImageVersions : Serializable {

    @Expose
    @SerializedName("candidates")
    var candidates: List<Candidate>? = null
        private set
}
