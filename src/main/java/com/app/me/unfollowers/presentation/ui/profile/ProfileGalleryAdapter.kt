/*
 * Feeds the profile screen's list: position 0 is a header with the user's avatar, name and counts,
 * then one row per media item, then the footer row that getItemCount reserves. The header reads
 * the adapter's mutable user, so updateUser only needs to rebind position 0. Clicks leave the
 * adapter in three ways. An image sends its item index to the profile view, the avatar opens a
 * full-size image fragment, and the following or followers counts open a people list in the
 * hosting MainActivity. clearItems removes only the media rows, so the header and footer stay.
 */
package com.app.me.unfollowers.presentation.ui.profile

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.me.unfollowers.R
import com.app.me.unfollowers.enums.FollowStatus
import com.app.me.unfollowers.enums.ListType
import com.app.me.unfollowers.enums.MediaType
import com.app.me.unfollowers.utils.ImageLoader
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.presentation.ui.base.BaseRecyclerAdapter
import com.app.me.unfollowers.presentation.ui.base.LoadMoreAdapter
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.people.PeopleFragment
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment
import com.app.me.unfollowers.presentation.views.ProfileUserInfoView

class ProfileGalleryAdapter(
  private val profileView: ProfileContract.View,
  private var user: User?) : LoadMoreAdapter<Media>() {

  val headerViewType = 0

  /**
   * Only the header reads user, so only position 0 is rebound.
   */
  fun updateUser(user: User?) {
    this.user = user
    notifyItemChanged(0)
  }

  // Items plus the header row and the footer row
  override fun getItemCount() = items.size + 2
  /**
   * Position 0 is checked before the superclass, so the header always wins there; every other
   * position's type comes from LoadMoreAdapter.
   */
  override fun getItemViewType(position: Int): Int {
    return if (position == 0) headerViewType else super.getItemViewType(position)
  }

  /**
   * Every view type other than the header gets an image holder.
   */
  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter<Media>.BaseViewHolder {
    return if (viewType == headerViewType) {
      HeaderViewHolder(inflateView(R.layout.item_profile_header, parent))
    } else {
      UserImageViewHolder(inflateView(R.layout.item_user_image, parent))
    }
  }

  override fun bindItem(holder: BaseRecyclerAdapter<Media>.BaseViewHolder, position: Int) {
    // Positions are shifted by one for the header. With 3 items, positions 1 to 3 map to items[0]
    // to items[2], and positions 0 and 4 (header and footer) get null.
    holder.bindData(if (position <= items.size && position > 0) items[position - 1] else null)
  }

  inner class HeaderViewHolder(override val containerView: View) : BaseRecyclerAdapter<Media>.BaseViewHolder(containerView) {
    override fun bindData(item: Media?) {
      val avatar = containerView.findViewById<ImageView>(R.id.avatarImage)
      ImageLoader.loadImage(avatar, user?.profilePicUrl)
      val nameText = containerView.findViewById<TextView>(R.id.nameText)
      // The full name is used when present, otherwise the username.
      nameText.text = user?.fullName ?: user?.username

      // A null count leaves the info view's earlier value in place.
      user?.mediaCount?.let{
        containerView.findViewById<ProfileUserInfoView>(R.id.mediaInfo).setValueText(it)
      }

      user?.followingCount?.let{
        containerView.findViewById<ProfileUserInfoView>(R.id.followingInfo).setValueText(it)
      }

      user?.followerCount?.let{
        containerView.findViewById<ProfileUserInfoView>(R.id.followersInfo).setValueText(it)
      }

      containerView.findViewById<ImageView>(R.id.avatarImage).setOnClickListener{
        (context as MainActivity?)?.showFragment(SingleImageFragment.newInstance(user?.hdImgUrl))
      }
      containerView.findViewById<ProfileUserInfoView>(R.id.followingInfo).setOnClickListener {
        // A user whose status is ME gets their own following list; any other user gets that user's
        // list, looked up by pk.
        val listType = if (user?.status == FollowStatus.ME) ListType.Followings else ListType.UserFollowings
        showUserList(listType, user?.pk, context.getString(R.string.following))
      }
      containerView.findViewById<ProfileUserInfoView>(R.id.followersInfo).setOnClickListener {
        val listType = if (user?.status == FollowStatus.ME) ListType.Followers else ListType.UserFollowers
        showUserList(listType, user?.pk, context.getString(R.string.followers))
      }
    }

    private fun showUserList(listType: ListType, userId: String?, title: String) {
      (context as MainActivity?)?.showFragment(PeopleFragment.newPeopleFragment(listType, userId, title))
    }
  }

  inner class UserImageViewHolder(override val containerView: View) : BaseRecyclerAdapter<Media>.BaseViewHolder(containerView), View.OnClickListener {
    override fun bindData(item: Media?) {
      // The holder itself is the click listener, and it is set again on every bind.
      containerView.findViewById<ImageView>(R.id.userImageView).setOnClickListener(this)
      bindUserImage(item)
    }

    override fun onClick(v: View?) {
      // The header row comes before the images
      notifyImageClicked(adapterPosition - 1)
    }

    private fun notifyImageClicked(position: Int) {
      profileView.openImage(position)
    }

    private fun bindUserImage(userImage: Media?) {
      val icon = containerView.findViewById<ImageView>(R.id.imageTypeIcon)
      val mediaType = userImage?.mediaType
      // The type icon is visible only for carousels and videos; photos hide it, so their icon
      // drawable is never set.
      val isVisible = mediaType == MediaType.Carousel.value || mediaType == MediaType.Video.value
      ImageLoader.setVisible(icon, isVisible)

      val userImageView = containerView.findViewById<ImageView>(R.id.userImageView)
      if (mediaType == MediaType.Video.value) {
        icon.setImageResource(R.drawable.ic_video)
        // The second candidate, or the only one.
        ImageLoader.loadUserImage(userImageView, userImage?.imageVersions2?.candidates?.run { getOrNull(1) ?: firstOrNull() }?.url)
      } else if (mediaType == MediaType.Carousel.value) {
        icon.setImageResource(R.drawable.ic_multiple_images)
        // Carousels show their first child's image. As in the other branches, the second candidate
        // is used when at least two exist. With one candidate that one is used, and with none the
        // URL is null.
        ImageLoader.loadUserImage(userImageView, userImage?.carouselMedia?.get(0)?.imageVersions2?.candidates?.run { getOrNull(1) ?: firstOrNull() }?.url)
      } else {
        ImageLoader.loadUserImage(userImageView, userImage?.imageVersions2?.candidates?.run { getOrNull(1) ?: firstOrNull() }?.url)
      }
    }
  }

  fun clearItems() {
    // The count is read before clearing, because the removal range must cover the old items. For
    // example, 5 items remove positions 1 to 5 and leave the header at 0.
    val removedCount = items.size
    items.clear()
    notifyItemRangeRemoved(1, removedCount)
  }
}
