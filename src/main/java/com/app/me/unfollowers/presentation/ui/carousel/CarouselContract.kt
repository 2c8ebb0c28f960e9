/*
 * Pairs the carousel screen's view, which can display the feed, with a presenter that is told when
 * a feed is loaded.
 */
package com.app.me.unfollowers.presentation.ui.carousel

import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

interface CarouselContract {

    interface View : MvpView {

        fun showFeed()
    }

    interface Presenter : MvpPresenter<View> {

        fun onFeedLoaded(feed: List<Media>?)
    }
}
