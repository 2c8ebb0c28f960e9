package com.app.me.unfollowers.presentation.ui.people;

import com.app.me.unfollowers.model.LimitState;
import com.app.me.unfollowers.model.UsersListType;

// Maps enum constants to the case indices used by switch statements.
public final class EnumSwitchMaps {

    /**
     * Indexed by ordinal. Cases start at 1, so a constant that is not mapped reads 0 and lands in
     * a switch's default branch.
     */
    public static final int[] LIST_TYPE_SWITCH_MAP = new int[UsersListType.values().length];
    public static final int[] LIMIT_STATE_SWITCH_MAP;

    static {
        LIST_TYPE_SWITCH_MAP[UsersListType.Followings.ordinal()] = 1;
        LIST_TYPE_SWITCH_MAP[UsersListType.Followers.ordinal()] = 2;
        LIST_TYPE_SWITCH_MAP[UsersListType.Friends.ordinal()] = 3;
        LIST_TYPE_SWITCH_MAP[UsersListType.Fans.ordinal()] = 4;
        LIST_TYPE_SWITCH_MAP[UsersListType.NonFollowBack.ordinal()] = 5;
        LIST_TYPE_SWITCH_MAP[UsersListType.Unfollowers.ordinal()] = 6;
        LIST_TYPE_SWITCH_MAP[UsersListType.UserFollowers.ordinal()] = 7;
        LIST_TYPE_SWITCH_MAP[UsersListType.UserFollowings.ordinal()] = 8;
        // Sized from values(), so every constant has a slot. A constant added later maps to 0
        // until it is listed here.
        LIMIT_STATE_SWITCH_MAP = new int[LimitState.values().length];
        LIMIT_STATE_SWITCH_MAP[LimitState.LimitExceeded.ordinal()] = 1;
        LIMIT_STATE_SWITCH_MAP[LimitState.LimitRemaining.ordinal()] = 2;
        LIMIT_STATE_SWITCH_MAP[LimitState.Premium.ordinal()] = 3;
    }
}
