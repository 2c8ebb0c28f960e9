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
    fun loadProfile(action: ProfileAction?, user: User?)
    fun loadUserDetails(user: User?)
    fun loadFeed(userId: String?)
    fun resetFeed()
    fun logout()
  }

  interface View2 : MvpView {
    fun initViews2()
    fun loadUser()
    fun showFeed(feedResponse: FeedResponse)
    fun openImage(position: Int?)
    fun showUser(user: User?)
    fun postGalleryLayout()
    fun navigateToLogin()
  }

}
