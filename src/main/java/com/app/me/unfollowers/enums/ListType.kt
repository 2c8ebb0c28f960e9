/*
 * Each value picks the source and title that a people list is filled from.
 */
package com.app.me.unfollowers.enums

/**
 * The lists PeopleFragment shows. The first six come from the local database, the last two are
 * paged from the API for another user.
 */
enum class ListType {
    Followings, Followers, Friends, Fans, NonFollowBack, Unfollowers, UserFollowers, UserFollowings
}
