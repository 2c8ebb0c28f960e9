/*
 * Wraps one private SharedPreferences file for typed key-value storage, and hands that same
 * preferences object to Clock at construction. Each put opens a new editor and applies it. Writes
 * are therefore saved to disk asynchronously but are visible at once to reads through this
 * instance.
 */
package com.app.me.unfollowers.data.source.local

import android.content.Context
import android.content.SharedPreferences

import com.app.me.unfollowers.R
import com.app.me.unfollowers.util.Clock
import com.google.gson.Gson

class SharedPrefsHelper(context: Context) {
    private val preferences: SharedPreferences?
    private val gson: Gson
    private var editor: SharedPreferences.Editor? = null

    init {
        // The file name is the app_name string upper-cased in the default locale, so changing that
        // string opens a different, empty preferences file.
        val prefsName = context.getString(R.string.app_name).toUpperCase()
        preferences = context.getSharedPreferences(
                prefsName,
                Context.MODE_PRIVATE)
        gson = Gson()
        Clock.preferences = preferences
    }

    fun putString(name: String, value: String?) {
        editor = preferences?.edit()
        editor?.putString(name, value)
        editor?.apply()
    }

    fun putInt(name: String, value: Int?) {
        editor = preferences?.edit()
        // A null value is stored as 0, so a later getInt cannot tell a saved null from a saved
        // zero.
        editor?.putInt(name, value ?: 0)
        editor?.apply()
    }

    fun putBoolean(name: String, value: Boolean) {
        editor = preferences?.edit()
        editor?.putBoolean(name, value)
        editor?.apply()
    }

    fun getString(name: String, defV: String?): String? {
        return preferences?.getString(name, defV)
    }

    fun getInt(name: String, defV: Int): Int? {
        return preferences?.getInt(name, defV)
    }

    fun getBoolean(name: String, defV: Boolean): Boolean? {
        return preferences?.getBoolean(name, defV)
    }
}
