/*
 * Records one snapshot of follower statistics for an account: counts of followers, following,
 * friends, fans, non-follow-back and unfollowers, plus a timestamp and a numeric id. Only
 * accountId is required, and every count may be null when unknown. Equality and hashing cover
 * every field, including id, so two snapshots with identical counts but different ids are
 * distinct.
 */
package com.app.me.unfollowers.data.model.analytics

class Analytics(

    val accountId: String,

    val date: Long? = null,

    val followers: Int? = null,

    val following: Int? = null,

    val friends: Int? = null,

    val fans: Int? = null,

    val nonFollowBack: Int? = null,

    val unfollowers: Int? = null,

    val id: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Analytics) return false

        if (accountId != other.accountId) return false
        if (date != other.date) return false
        if (followers != other.followers) return false
        if (following != other.following) return false
        if (friends != other.friends) return false
        if (fans != other.fans) return false
        if (nonFollowBack != other.nonFollowBack) return false
        if (unfollowers != other.unfollowers) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Fields are combined with the usual 31 multiplier, and a null field contributes 0. A null
     * count and a count of 0 therefore hash alike, but equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (followers?.hashCode() ?: 0)
        result = 31 * result + (following?.hashCode() ?: 0)
        result = 31 * result + (friends?.hashCode() ?: 0)
        result = 31 * result + (fans?.hashCode() ?: 0)
        result = 31 * result + (nonFollowBack?.hashCode() ?: 0)
        result = 31 * result + (unfollowers?.hashCode() ?: 0)
        result = 31 * result + id
        return result
    }

    override fun toString(): String {
        return "Analytics(accountId=$accountId, date=$date, followers=$followers, following=$following, friends=$friends, fans=$fans, nonFollowBack=$nonFollowBack, unfollowers=$unfollowers, id=$id)"
    }
}
