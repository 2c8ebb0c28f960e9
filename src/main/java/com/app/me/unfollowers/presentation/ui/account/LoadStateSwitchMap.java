package com.app.me.unfollowers.presentation.ui.account;

import com.app.me.unfollowers.enums.LoadState;

// Maps load states to the case indices used by switch statements.
public final class LoadStateSwitchMap {

    /**
     * Indexed by ordinal. A state that is not set here maps to 0, which is a switch's default
     * case.
     */
    public static final int[] STATE_SWITCH_MAP = new int[LoadState.values().length];

    static {

        STATE_SWITCH_MAP[LoadState.Completed.ordinal()] = 1;
        STATE_SWITCH_MAP[LoadState.Loading.ordinal()] = 2;
    }
}
