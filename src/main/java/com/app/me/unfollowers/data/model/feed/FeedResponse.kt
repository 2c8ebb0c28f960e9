/*
 * Models one page of a feed response: the list of Media items plus the paging flags more_available
 * and next_max_id. From outside, only items, isMoreAvailable and nextMaxId can be read, and none
 * of them can be set. num_results, auto_load_more_enabled and status are private but still take
 * part in equals, hashCode and toString.
 */
package com.app.me.unfollowers.data.model.feed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Feed response model
 */
class FeedResponse : Serializable {

    @Expose
    @SerializedName("num_results")
    private var num_results: Int? = null

    /**
     * The class has a no-argument constructor, so this initializer runs before Gson fills fields.
     * A response without a more_available key therefore reads as false.
     */
    @Expose
    @SerializedName("more_available")
    var isMoreAvailable: Boolean = false
        private set

    @Expose
    @SerializedName("next_max_id")
    var nextMaxId: String? = null
        private set

    @Expose
    @SerializedName("auto_load_more_enabled")
    private var auto_load_more_enabled: Boolean = false

    @Expose
    @SerializedName("status")
    private var status: String? = null

    /**
     * Stays null when the JSON has no items key, so readers must handle null as well as an empty
     * list.
     */
    @Expose
    @SerializedName("items")
    var items: List<Media>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedResponse) return false

        if (items != other.items) return false
        if (num_results != other.num_results) return false
        if (isMoreAvailable != other.isMoreAvailable) return false
        if (nextMaxId != other.nextMaxId) return false
        if (auto_load_more_enabled != other.auto_load_more_enabled) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items?.hashCode() ?: 0
        result = 31 * result + (num_results?.hashCode() ?: 0)
        // Both booleans are non-nullable here, so each contributes 1 or 0 directly instead of
        // going through a null check.
        result = 31 * result + (if (isMoreAvailable) 1 else 0)
        result = 31 * result + (nextMaxId?.hashCode() ?: 0)
        result = 31 * result + (if (auto_load_more_enabled) 1 else 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedResponse(items=$items, " +
                "num_results=$num_results, " +
                "more_available=$isMoreAvailable, " +
                "next_max_id=$nextMaxId, " +
                "auto_load_more_enabled=$auto_load_more_enabled, " +
                "status=$status)"
    }

}
