/*
 * Gives pulls their time stamps. Until preferences is set, timestamp() reads 0 and update() stores
 * nothing.
 */
package com.app.me.unfollowers.util

import android.content.SharedPreferences

/**
 * now() is the wall clock that stamps a new follower/following pull. timestamp() is the stamp of
 * the latest completed pull, kept in the preferences, so that the rows of that pull count as the
 * current ones.
 */
object Clock {

    private const val KEY = "currentTimestamp"

    /** Set by SharedPrefsHelper, so the stamp survives a restart. */
    var preferences: SharedPreferences? = null

    fun now(): Long = System.currentTimeMillis()

    /**
     * A stamp that was never written also reads 0.
     */
    fun timestamp(): Long = preferences?.getLong(KEY, 0L) ?: 0L

    /** Records the stamp of a pull that has completed. */
    fun update(timestamp: Long) {
        // apply writes to disk in the background, but the new value can be read through
        // preferences at once.
        preferences?.edit()?.putLong(KEY, timestamp)?.apply()
    }
}
