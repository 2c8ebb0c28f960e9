/*
 * Backs the horizontal inner list of a carousel post, with one full-width image per child. Each
 * image is sized to 60% of the screen height, measured when the adapter is attached. Tapping an
 * image opens it in SingleImageFragment through MainActivity.
 */
package com.app.me.unfollowers.presentation.ui.carousel

import android.app.Activity
import android.graphics.Point
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlinx.android.extensions.LayoutContainer

import com.app.me.unfollowers.R
import com.app.me.unfollowers.data.model.feed.CarouselImages
import com.app.me.unfollowers.extensions.loadImage
import com.app.me.unfollowers.presentation.ui.base.BaseRecyclerAdapter
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment

class ImageCarouselAdapter : BaseRecyclerAdapter<CarouselImages>() {

    private var itemHeight: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val size = Point()
        (recyclerView.context as Activity).windowManager.defaultDisplay.getSize(size)
        // The context must be an Activity or the cast throws. For example, a 2400 px tall display
        // gives 1440 px items.
        itemHeight = Math.round(size.y * 0.6f)
        // Turns off nested scrolling on the inner list so it stays out of the nested-scroll chain
        // of the outer list that holds it.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // There is only one view type, so viewType is ignored and every child reuses the
        // single-image layout.
        val itemView = inflateView(layoutId = R.layout.item_carousel_signle_image, parent = parent)
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        return ImageItemHolder(itemView)
    }

    inner class ImageItemHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

        override fun bindData(item: CarouselImages?) {
            // Loads the first candidate. get(0) throws on an empty candidate list, and a null
            // anywhere in the chain passes null to loadImage.
            containerView.findViewById<ImageView>(R.id.item_image).loadImage(item?.imageVersions2?.candidates?.get(0)?.url)
            containerView.findViewById<ImageView>(R.id.item_image).setOnClickListener {
                (context as MainActivity?)?.showFragment(SingleImageFragment.newInstance(item?.imageVersions2?.candidates?.get(0)?.url))
            }
        }
    }
}
