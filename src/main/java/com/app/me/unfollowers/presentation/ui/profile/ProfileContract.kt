package com.app.me.unfollowers.presentation.ui.profile

import com.app.me.unfollowers.enums.ProfileAction
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.feed.FeedResponse
import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

/**
 * Pairs the profile presenter with its view; the presenter calls back into View2 after loading or
 * refreshing data.
 */
interface ProfileContract {

  interface Presenter : MvpPresenter<View2> {
    fun refresh()
    fun loadUser(userId: String)
    fun setUser(user: User)
    fun performAction(action: ProfileAction, user: User)
    fun loadMore()
  }

  interface View2 : MvpView {
    fun hideLoading()
    fun showFeed(feedResponse: FeedResponse)
    fun openImage(position: Int?)
    fun showUser(user: User)
    fun clearItems()
    fun showEmptyState()
    fun notifyDataChanged()
  }

}
