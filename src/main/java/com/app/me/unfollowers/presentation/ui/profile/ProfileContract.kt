package com.app.me.unfollowers.presentation.ui.profile

import com.app.me.unfollowers.enums.ProfileAction
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.feed.FeedResponse
import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

/**
 * Pairs the profile presenter with its view; the presenter calls back into View after loading or
 * refreshing data.
 */
interface ProfileContract {

  interface Presenter : MvpPresenter<View> {
    fun loadProfile(action: ProfileAction?, user: User?)
    fun loadUserDetails(user: User?)
    fun loadFeed(pk: String?)
    fun resetFeed()
    fun logout()
  }

  interface View : MvpView {
    fun setupGallery()
    fun loadUser()
    fun showFeed(feedResponse: FeedResponse)
    fun openImage(position: Int?)
    fun showUser(user: User?)
    fun stopGalleryLoading()
    fun navigateToLogin()
  }

}
