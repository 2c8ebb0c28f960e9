/*
 * Is one element of Media's carouselMedia list and holds that element's image variants from the
 * image_versions2 key.
 */
package com.app.me.unfollowers.data.model.feed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CarouselImages : Serializable {

    @Expose
    @SerializedName("image_versions2")
    var imageVersions2: ImageVersions? = null
        /**
         * The private setter leaves Gson's reflective field writes as the only way to fill this.
         * ImageVersions defines no equals of its own, so equality here matches only the same
         * instance.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselImages) return false
        return imageVersions2 == other.imageVersions2
    }

    override fun hashCode(): Int {
        return imageVersions2?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CarouselImages(image_versions2=$imageVersions2)"
    }
}
