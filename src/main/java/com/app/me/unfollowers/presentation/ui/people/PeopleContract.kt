/*
 * Defines both sides of the people screen. The view shows users, loading state and messages about
 * the action limit. The presenter loads lists, toggles follows and manages the action count and
 * its reset.
 */
package com.app.me.unfollowers.presentation.ui.people

import com.app.me.unfollowers.enums.ListType
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

interface PeopleContract {

    interface PeopleView : MvpView {
        fun showUser(user: User)
        fun showUsers(users: List<User>)
        fun showActionsRemaining(remaining: Int)
        fun showLimitReset(limit: Int)
        fun addDateHeaders()
        fun enablePaging()
        fun stopLoading()
        fun startLoading()
        fun showLimitExceeded()
        fun showRateDialog()
        fun notifyDataChanged()
    }

    interface PeoplePresenter : MvpPresenter<PeopleView> {
        fun refresh()
        fun addActions(count: Int)
        fun loadUsers(listType: ListType?, pk: String?)
        /**
         * The user is nullable, which matches what PeopleAdapter passes from its follow button.
         */
        fun toggleFollow(user: User?)
        fun resetLimit()
        fun dismissRate()
    }
}
