/*
 * Tables from ListType and FollowLimitState ordinals to fixed case numbers, filled once during
 * class initialization. A constant left unassigned stays 0, because new int arrays start zeroed,
 * and 0 matches none of the numbers used here.
 */
package com.app.me.unfollowers.presentation.ui.people;

import com.app.me.unfollowers.enums.FollowLimitState;
import com.app.me.unfollowers.enums.ListType;

// Maps enum constants to the case indices used by switch statements.
public final class EnumSwitchMaps {

    public static final int[] LIST_TYPE_SWITCH_MAP = new int[ListType.values().length];
    public static final int[] LIMIT_STATE_SWITCH_MAP;

    static {
        LIST_TYPE_SWITCH_MAP[ListType.Followings.ordinal()] = 1;
        LIST_TYPE_SWITCH_MAP[ListType.Followers.ordinal()] = 2;
        LIST_TYPE_SWITCH_MAP[ListType.Friends.ordinal()] = 3;
        LIST_TYPE_SWITCH_MAP[ListType.Fans.ordinal()] = 4;
        LIST_TYPE_SWITCH_MAP[ListType.NonFollowBack.ordinal()] = 5;
        LIST_TYPE_SWITCH_MAP[ListType.Unfollowers.ordinal()] = 6;
        LIST_TYPE_SWITCH_MAP[ListType.UserFollowers.ordinal()] = 7;
        LIST_TYPE_SWITCH_MAP[ListType.UserFollowings.ordinal()] = 8;
        // Sized by the constant count, so adding a FollowLimitState constant keeps indexing in
        // range but gives the new constant 0.
        LIMIT_STATE_SWITCH_MAP = new int[FollowLimitState.values().length];
        LIMIT_STATE_SWITCH_MAP[FollowLimitState.LimitExceeded.ordinal()] = 1;
        LIMIT_STATE_SWITCH_MAP[FollowLimitState.LimitRemaining.ordinal()] = 2;
        LIMIT_STATE_SWITCH_MAP[FollowLimitState.Premium.ordinal()] = 3;
    }
}
