/*
 * Holds a stored login account (password, token, a nullable current flag and a numeric id) on top
 * of what User provides.
 */
package com.app.me.unfollowers.data.model.account

import com.app.me.unfollowers.data.model.base.User

class Account(

    var password: String? = null,

    var fbToken: String? = null,

    var current: Boolean?=null,

    var id: Int=0

) : User() {

    /**
     * Only the four fields declared here are compared, so two Accounts that differ only in
     * inherited User data are equal. hashCode uses the same four fields to stay consistent with
     * this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Account) return false
        return password == other.password &&
                fbToken == other.fbToken &&
                current == other.current &&
                id == other.id
    }

    override fun hashCode(): Int {
        var result = (password?.hashCode() ?: 0)
        result = 31 * result + (fbToken?.hashCode() ?: 0)
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + id
        return result
    }

    override fun toString(): String {
        return "Account(password=$password, fbToken=$fbToken, current=$current, id=$id)"
    }
}
