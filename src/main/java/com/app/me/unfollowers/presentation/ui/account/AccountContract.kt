package com.app.me.unfollowers.presentation.ui.account

import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

/**
 * Contract for the account screen. The view hands account ids and the chosen post back to the
 * presenter.
 */
interface AccountContract {
    interface View : MvpView {
        fun showProfile(account: Account?)

        fun showAccountStats(analytics: Analytics?)

        fun showPercent(percent: String)

        fun setFreeLikesVisible(visible: Boolean)

        fun showLoading()

        fun onImageSelected(postUrl: String?)

        fun hideLoading()

        fun showRetryPrompt()

        /**
         * Asks for the next page of images. The view answers by requesting it for the stored
         * account's pk.
         */
        fun loadMoreImages()

        fun stopImagesLoading()

        fun showImages(items: List<Media>)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadAccount()

        /**
         * pk is null when no account or pk is available.
         */
        fun loadProfile(pk: String?)

        fun loadAccountStats()

        fun retryLoad()

        fun orderLikes(postUrl: String?)

        fun loadImages(pk: String?)
    }
}
