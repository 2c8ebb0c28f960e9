/*
 * Asks the view to show its feed only when the feed passed in is null; a non-null feed leaves the
 * view unchanged.
 */
package com.app.me.unfollowers.presentation.ui.carousel

import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.presentation.ui.base.BasePresenter

class CarouselPresenter : BasePresenter<CarouselContract.View>(), CarouselContract.Presenter {

    override fun onFeedLoaded(feed: List<Media>?) {
        if (feed == null) {
            view?.showFeed()
        }
    }
}
