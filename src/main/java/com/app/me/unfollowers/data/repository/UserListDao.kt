package com.app.me.unfollowers.data.repository

import c.b.b_2
import c.b.u
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics
import com.app.me.unfollowers.data.model.base.User

interface UserListDao {

    fun loadAll(): u<List<User>>

    /**
     * type is a plain Int, not an enum, so nothing here limits which values callers pass.
     */
    fun countByType(type: Int): u<Int>

    fun loadFollowers(): u<List<User>>

    fun loadFollowing(): u<List<User>>

    fun loadNotFollowingBack(): u<List<User>>

    fun loadFollowersOnly(): u<List<User>>

    fun loadMutuals(): u<List<User>>

    fun loadSummary(): u<Account>

    fun loadHistory(): u<List<Analytics>>

    fun deleteHistory(): b_2

    fun clearAll(): b_2

    fun countAll(): u<Int>

    fun reset(): b_2

}
