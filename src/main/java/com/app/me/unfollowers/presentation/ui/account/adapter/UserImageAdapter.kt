/*
 * Shows a list of Media thumbnails and lets the user select one. A tap records the media's code
 * and adapter position and then rebinds every item. bindItem then tints the selected image with a
 * coloured foreground and clears the tint on the others. Loading more items is left to
 * LoadMoreAdapter.
 */
package com.app.me.unfollowers.presentation.ui.account.adapter

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.app.me.unfollowers.R
import com.app.me.unfollowers.enums.MediaType
import com.app.me.unfollowers.extensions.loadImage
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.presentation.ui.base.LoadMoreAdapter

class UserImageAdapter : LoadMoreAdapter<Media>() {


 val baseUrl = "https://www.instagram.com/p/"
 var selectedCode : String? = null
 /**
  * -1 means nothing is selected. While it stays -1, bindItem leaves every foreground untouched.
  */
 var selectedPosition = -1

 override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
  return ImageViewHolder(inflateView(R.layout.item_user_image, parent))
 }

 override fun bindItem(holder: BaseViewHolder, position: Int) {
  // ImageView.foreground exists only from API 23, so older devices show no highlight.
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
   if(selectedPosition != -1){
    val view = holder.itemView.findViewById<ImageView>(R.id.userImageView)
    if(position == selectedPosition){
     view?.foreground =  ColorDrawable(ContextCompat.getColor(context, R.color.blue_with_opacity))
    } else {
     // Holders are reused, so unselected positions must be reset explicitly or they would keep an
     // old tint.
     view?.foreground =  ColorDrawable(ContextCompat.getColor(context, R.color.transparent))
    }
   }
  }
  super.bindItem(holder, position)
 }

 inner class ImageViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
  override fun bindData(data: Media?) {
   // This is the holder's own bindItem(Media), not the adapter's bindItem(holder, position).
   bindItem(data)
  }

  fun bindItem(media: Media?) {
   loadThumbnail(media)
   containerView.findViewById<ImageView>(R.id.userImageView).setOnClickListener {
    selectedCode = media?.code
    selectedPosition = adapterPosition
    // Every item is rebound because the previously selected image must lose its tint as well as
    // the new one gaining it.
    notifyItemRangeChanged(0, items.size)
   }
  }

  // Carousel posts show the first child's image; everything else uses its own image versions
  private fun loadThumbnail(media : Media?){
   val view = containerView.findViewById<ImageView>(R.id.userImageView)
   // Carousel posts use the first child's second image candidate. Other posts use their own second
   // candidate. A single candidate is used as it is.
   val url = if (media?.mediaType == MediaType.Carousel.value) {
    media.carouselMedia?.get(0)?.imageVersions2?.candidates?.run { getOrNull(1) ?: firstOrNull() }?.url
   } else {
    media?.imageVersions2?.candidates?.run { getOrNull(1) ?: firstOrNull() }?.url
   }
   // With three candidates the one at index 1 is used, with one candidate index 0, and with none a
   // null url reaches loadImage.
   view.loadImage(url)

  }

 }
}
