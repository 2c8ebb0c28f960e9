/*
 * Models one feed item as filled by Gson. Ids, timestamps, counts and audio data are kept private,
 * while media type, code, image variants, carousel elements and video variants can be read but not
 * set from outside. Nothing here checks which of imageVersions2, carouselMedia or videoVersions is
 * present, and each stays null when its key is missing.
 */
package com.app.me.unfollowers.data.model.feed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Media : Serializable {

    @Expose
    @SerializedName("carousel_media_count")
    private var carousel_media_count: Int? = null

    @Expose
    @SerializedName("has_audio")
    private var has_audio: Boolean? = null

    @Expose
    @SerializedName("view_count")
    private var view_count: Double? = null

    @Expose
    @SerializedName("video_duration")
    private var video_duration: Double? = null

    @Expose
    @SerializedName("pk")
    private var pk: String? = null

    @Expose
    @SerializedName("id")
    private var id: String? = null

    @Expose
    @SerializedName("taken_at")
    private var taken_at: String? = null

    @Expose
    @SerializedName("device_timestamp")
    private var device_timestamp: String? = null

    /**
     * Nullable integer read from media_type. This class does not interpret its values, so
     * branching on them is up to the reader.
     */
    @Expose
    @SerializedName("media_type")
    var mediaType: Int? = null
        private set

    @Expose
    @SerializedName("code")
    var code: String? = null
        private set

    @Expose
    @SerializedName("image_versions2")
    var imageVersions2: ImageVersions? = null
        private set

    @Expose
    @SerializedName("carousel_media")
    var carouselMedia: List<CarouselImages>? = null
        private set

    @Expose
    @SerializedName("video_versions")
    var videoVersions: List<VideoVersion>? = null
        private set
}
