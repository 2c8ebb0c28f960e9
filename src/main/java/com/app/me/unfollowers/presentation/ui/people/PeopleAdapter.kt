/*
 * Binds users into rows of a paged list and routes taps on those rows. A row tap opens the user's
 * profile through the hosting MainActivity, and a button tap hands the user to the presenter to
 * toggle following. createItemViewHolder inflates item_people for each holder, and bindData fills
 * the holder's views. With a null presenter, the follow button does nothing.
 */
package com.app.me.unfollowers.presentation.ui.people

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.me.unfollowers.R
import com.app.me.unfollowers.enums.FollowStatus
import com.app.me.unfollowers.enums.ProfileAction
import com.app.me.unfollowers.extensions.loadImage
import com.app.me.unfollowers.utils.setVisible
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.presentation.ui.base.LoadMoreAdapter
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.profile.ProfileFragment

class PeopleAdapter(private val presenter: PeopleContract.PeoplePresenter?) :
         LoadMoreAdapter<User>() {

    public override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflateView(R.layout.item_people, parent)

        return PeopleViewHolder(view)
    }


    inner class PeopleViewHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {


        public override fun bindData(data: User?) {
            bindUser(data)
        }

        fun bindUser(user: User?) {

            val avatarImage = containerView.findViewById(R.id.avatarImage) as ImageView
            avatarImage.loadImage(user?.profilePicUrl)

            (containerView.findViewById(R.id.usernameText) as TextView).text = user?.username
            // The lock shows only for a user marked private who has status NONE. Passing 0 clears
            // any drawable left over from a recycled row.
            val lockIcon = if (user?.isPrivate == true && user?.status === FollowStatus.NONE) R.drawable.icon_lock_outline_black else 0
            (containerView.findViewById(R.id.usernameText) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, lockIcon, 0)

            (containerView.findViewById(R.id.nameText) as TextView).text = user?.fullName

            (containerView.findViewById(R.id.stateButton) as Button).setVisible(user?.status !== FollowStatus.ME)
            (containerView.findViewById(R.id.stateButton) as Button).setText(if (user?.status === FollowStatus.FOLLOWING) R.string.unfollow else R.string.follow)
            (containerView.findViewById(R.id.stateButton) as Button).setOnClickListener(this)
            (containerView.findViewById(R.id.itemLayout) as LinearLayout).setOnClickListener(this)

        }

        public override fun onClick(v: View) {
            // The user is looked up at click time from the current adapter position, not captured
            // when the row was bound.
            val user = getItem(adapterPosition)

            // Matched by the same R.id values the views were looked up with.
            when (v.id) {
                R.id.itemLayout -> showUserDialog(user)
                R.id.stateButton -> onFollowClicked(user)
            }
        }

        private fun showUserDialog(user: User?) {
            // Profiles that are not known to be public stay closed unless there is a follow relation
            if (user?.isPrivate != false && user?.status === FollowStatus.NONE) {
                return
            }

            // The nullable cast lets a null context skip showFragment, but a context of any other
            // type throws ClassCastException.
            val activity = this@PeopleAdapter.context as MainActivity?

            activity?.showFragment(ProfileFragment.newInstance(ProfileAction.User, user, user?.username))
        }

        private fun onFollowClicked(user: User?) {
            presenter?.toggleFollow(user)
        }
    }
}
