/*
 * Feeds a RecyclerView of posts and picks one of three holders for each item from its media type:
 * a still image, a muted looping video, or a horizontal, snapping inner list of carousel children
 * backed by ImageCarouselAdapter. When the adapter is attached, it reads the screen height. Every
 * holder's root view is then sized to 60% of that height. Tapping an image opens
 * SingleImageFragment through MainActivity, and attaching casts the list's context to Activity, so
 * the adapter must live inside that activity.
 */
package com.app.me.unfollowers.presentation.ui.carousel

import android.app.Activity
import android.graphics.Point
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import kotlinx.android.extensions.LayoutContainer

import com.app.me.unfollowers.R
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.enums.MediaType
import com.app.me.unfollowers.extensions.loadImage
import com.app.me.unfollowers.presentation.ui.base.BaseRecyclerAdapter
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment

class CarouselAdapter : BaseRecyclerAdapter<Media>() {

    /**
     * Set in onAttachedToRecyclerView and 0 until then. Each create*Holder method copies it into
     * the new view's layout params, so a holder built before attachment would get zero height.
     */
    private var itemHeight: Int = 0
    /**
     * View-type codes returned by getItemViewType and matched in createItemViewHolder. The two
     * methods must use the same codes.
     */
    private val imageViewType = 0
    private val videoViewType = 1
    private val carouselViewType = 2

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val size = Point()
        (recyclerView.context as Activity).windowManager.defaultDisplay.getSize(size)
        // For example, a display 1920 px tall gives round(1152.0) = 1152 px per item.
        itemHeight = Math.round(size.y * 0.6f)
    }

    override fun getItemViewType(position: Int): Int {
        // A null item gives a null media type, which falls to the image type like any unknown
        // value.
        val mediaType = getItem(position)?.mediaType
        return when {
            mediaType == MediaType.Image.value -> imageViewType
            mediaType == MediaType.Video.value -> videoViewType
            mediaType == MediaType.Carousel.value -> carouselViewType
            else -> imageViewType
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any code other than the three known ones also gets the single-image holder.
        return when (viewType) {
            imageViewType -> createSingleImageHolder(parent)
            videoViewType -> createVideoHolder(parent)
            carouselViewType -> createCarouselHolder(parent)
            else -> createSingleImageHolder(parent)
        }
    }

    private fun createSingleImageHolder(parent: ViewGroup): BaseViewHolder {
        val itemView = inflateView(layoutId = R.layout.item_carousel_signle_image, parent = parent)
        // Full width with the fixed 60%-of-screen height; the video and carousel builders repeat
        // the same rule.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        return SingleImageHolder(itemView)
    }

    private fun createVideoHolder(parent: ViewGroup): BaseViewHolder {
        val itemView = inflateView(layoutId = R.layout.item_carousel_video, parent = parent)
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        return VideoHolder(itemView)
    }

    private fun createCarouselHolder(parent: ViewGroup): BaseViewHolder {
        val itemView = inflateView(layoutId = R.layout.item_carousel_multiple_images, parent = parent)
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        return CarouselHolder(itemView)
    }

    inner class SingleImageHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

        override fun bindData(item: Media?) {
            updateImage(item)

            // The tap passes the item's first candidate URL. If context is null, the nullable cast
            // gives null and the tap does nothing.
            containerView.findViewById<ImageView>(R.id.item_image).setOnClickListener {
                (context as MainActivity?)?.showFragment(SingleImageFragment.newInstance(item?.imageVersions2?.candidates?.get(0)?.url))
            }
        }

        /**
         * Plain posts need at least one candidate, and carousel posts at least one on their first
         * child; get(0) throws on an empty list.
         */
        fun updateImage(media: Media?) {
            val view = containerView.findViewById<ImageView>(R.id.item_image)
            val uri: String?
            if (media?.mediaType != MediaType.Carousel.value) {
                uri = media?.imageVersions2?.candidates?.get(0)?.url
            } else {
                // Carousel posts show the second candidate of their first child, or its only one
                uri = media?.carouselMedia?.get(0)?.imageVersions2?.candidates?.run { getOrNull(1) ?: firstOrNull() }?.url
            }
            // uri is null whenever any step of the chain is null, and it is handed to loadImage
            // unchanged.
            view.loadImage(uri)
        }
    }


    inner class VideoHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

        override fun bindData(item: Media?) {
            // Only the first video version's URL is used.
            val parsedUri = Uri.parse(item?.videoVersions?.firstOrNull()?.url)
            containerView.findViewById<VideoView>(R.id.item_video).setVideoURI(parsedUri)
            // Playback starts only after the player reports it is prepared. The listener then
            // mutes both channels, turns on looping and starts the VideoView.
            containerView.findViewById<VideoView>(R.id.item_video).setOnPreparedListener { mediaPlayer ->
                mediaPlayer.setVolume(0f, 0f)
                mediaPlayer.isLooping = true
                containerView.findViewById<VideoView>(R.id.item_video).start()
            }
        }
    }

    inner class CarouselHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

        /**
         * A fresh adapter is built on every bind, so a recycled holder never keeps the previous
         * post's children.
         */
        private lateinit var imageCarouselAdapter: ImageCarouselAdapter
        /**
         * Each holder has its own snap helper, so its inner list pages one child at a time.
         */
        private val snapHelper = PagerSnapHelper()

        override fun bindData(item: Media?) {
            imageCarouselAdapter = ImageCarouselAdapter()
            // The !! makes a non-null carouselMedia a precondition: a carousel item without
            // children throws NullPointerException here.
            imageCarouselAdapter.addItems(item?.carouselMedia!!)
            containerView.findViewById<RecyclerView>(R.id.item_view_pager).layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<RecyclerView>(R.id.item_view_pager).setHasFixedSize(true)
            // Resets a recycled holder to the first child before the new adapter is set.
            containerView.findViewById<RecyclerView>(R.id.item_view_pager).scrollToPosition(0)
            // Setting the adapter calls ImageCarouselAdapter.onAttachedToRecyclerView, which fixes
            // its item height and turns off nested scrolling.
            containerView.findViewById<RecyclerView>(R.id.item_view_pager).adapter = imageCarouselAdapter
            // The snap helper is attached only while no fling listener is set yet
            if (containerView.findViewById<RecyclerView>(R.id.item_view_pager).onFlingListener == null) {
                // Attaching installs the helper as the list's fling listener, so later binds of
                // the same holder skip this step.
                snapHelper.attachToRecyclerView(containerView.findViewById<RecyclerView>(R.id.item_view_pager))
            }
        }
    }
}
