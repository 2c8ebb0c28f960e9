package com.app.me.unfollowers.presentation.ui.people

import com.app.me.unfollowers.enums.ListType
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

/**
 * Pairs the people list view with its presenter.
 */
interface PeopleContract {

    interface PeopleView : MvpView {
        fun showUser(user: User)
        fun showUsers(users: List<User>)
        fun showError(messageId: Int)
        fun showEmptyMessage(messageId: Int)
        fun showLoading()
        fun hideLoading()
        fun showEmptyState()
        fun hideEmptyState()
        fun showRefreshing()
        fun hideRefreshing()
        fun notifyDataChanged()
    }

    interface PeoplePresenter : MvpPresenter<PeopleView> {
        fun refresh()
        fun onItemSelected(position: Int)
        fun loadUsers(listType: ListType?, query: String?)
        /**
         * Takes a nullable user because the adapter passes whatever getItem returns for the
         * clicked row.
         */
        fun toggleFollow(user: User?)
        fun loadMore()
        fun onDestroy()
    }
}
