/*
 * Shows a list of posts in a DiscreteScrollView, starting at a chosen position. newInstance packs
 * the posts and position into arguments, and initViews injects dependencies through the profile
 * component. onViewCreated hands the feed field to the presenter while it is still null, and the
 * presenter calls back showFeed. Only then are the posts read from the arguments into the
 * CarouselAdapter and shown.
 */
package com.app.me.unfollowers.presentation.ui.carousel

import android.os.Bundle
import android.view.View
import com.yarolegovich.discretescrollview.DiscreteScrollView

import com.app.me.unfollowers.R
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.component.ProfileComponentImpl
import com.app.me.unfollowers.di.factory.ProfileModule
import com.app.me.unfollowers.presentation.ui.base.BasePresenterFragment

import java.io.Serializable

class CarouselFragment : BasePresenterFragment<CarouselContract.View, CarouselContract.Presenter>(), CarouselContract.View {

    companion object {

        /**
         * The list must really be Serializable and position must be non-null, or the cast or the
         * !! throws.
         */
        fun newInstance(title: String, feed: List<Media>, position: Int?): CarouselFragment {
            val arguments = Bundle()
            arguments.putString("title", title)
            arguments.putSerializable("feed", feed as Serializable)
            arguments.putInt("position", position!!)
            val fragment = CarouselFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private var feed: List<Media>? = null
    private var adapter = CarouselAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_user_image_carousel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onFeedLoaded(feed)
    }

    override fun initViews() {
        ProfileComponentImpl.builder()
                .dependencies(app?.component)
                .profileModule(ProfileModule())
                .build()
                .inject(this)
    }

    override fun showFeed() {
        feed = arguments?.getSerializable("feed") as List<Media>?
        adapter.addItems(feed ?: emptyList())
        // This is reached from onViewCreated through the presenter, when the view already exists.
        // view!! throws if it is called without one.
        view!!.findViewById<DiscreteScrollView>(R.id.imageDiscreteScrollView).adapter = adapter
        // If arguments are missing, scrolling falls back to position 0.
        view!!.findViewById<DiscreteScrollView>(R.id.imageDiscreteScrollView).scrollToPosition(arguments?.getInt("position") ?: 0)
    }
}
