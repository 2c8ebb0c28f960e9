/*
 * Shows a user profile as a two-column gallery of feed posts, driven by the presenter through
 * callbacks. onViewCreated reads the arguments and calls loadProfile. The presenter answers with
 * setupGallery, loadUser and showUser, and the stored user decides which options menu is inflated.
 * Scrolling near the end calls loadFeed with the user's pk, and the presenter answers with
 * showFeed or stopGalleryLoading. A swipe refresh clears the adapter, resets the presenter's
 * paging and reloads the profile with a null user, so the gallery is set up again.
 */
package com.app.me.unfollowers.presentation.ui.profile

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.app.me.unfollowers.R
import com.app.me.unfollowers.enums.FollowStatus
import com.app.me.unfollowers.enums.ProfileAction
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.feed.FeedResponse
import com.app.me.unfollowers.component.UnfollowersComponentImpl
import com.app.me.unfollowers.di.factory.UnfollowersModule
import com.app.me.unfollowers.presentation.ui.base.BaseActivity
import com.app.me.unfollowers.presentation.ui.base.BasePresenterFragment
import com.app.me.unfollowers.presentation.ui.carousel.CarouselFragment
import com.app.me.unfollowers.presentation.ui.login.LoginActivity
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.settings.SettingsFragment
import com.app.me.unfollowers.presentation.views.EndlessRecyclerOnScrollListener

class ProfileFragment : BasePresenterFragment<ProfileContract.View, ProfileContract.Presenter>(), ProfileContract.View {

    private var galleryAdapter: ProfileGalleryAdapter? = null
    private var scrollListener: EndlessRecyclerOnScrollListener? = null
    /**
     * The profile being shown. It is set only through showUser and read by the menu, the feed
     * paging and the Instagram link.
     */
    private var user: User? = null
    /**
     * Read from the "action" argument and reused on every swipe refresh.
     */
    private var profileAction: ProfileAction? = null

    private val toolbar get() = findCachedView(R.id.toolbar) as Toolbar?
    private val imagesRecyclerView get() = findCachedView(R.id.imagesRecyclerView) as RecyclerView?
    private val swipeRefreshLayout get() = findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?

    override fun getLayoutId(): Int = R.layout.fragment_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)
        (activity as AppCompatActivity?)?.title = arguments?.getString("title")
        // The default of true means a missing "back" argument still enables the home button. Only
        // an explicit false leaves it off.
        if(arguments?.getBoolean("back",true) == true)
            (activity as BaseActivity?)?.enableHomeButton()
        profileAction = arguments?.getSerializable("action") as ProfileAction?
        presenter?.loadProfile(profileAction, user)
        setupRefresh()
    }

    override fun initViews() {
        // Builds the component from the app's component and injects this fragment.
        UnfollowersComponentImpl.builder()
            .dependencies(app?.component)
            .unfollowersModule(UnfollowersModule())
            .build().inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // A user whose status is ME gets the profile_settings menu, and anyone else gets
        // profile_user. The menu is only requested after showUser calls setHasOptionsMenu(true).
        if(user?.status == FollowStatus.ME){
            inflater?.inflate(R.menu.profile_settings, menu)
        }else{
            inflater?.inflate(R.menu.profile_user, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.settings -> {
                (activity as MainActivity?)?.showFragment(SettingsFragment.newInstance())
            }
            R.id.logOut -> {
                // The presenter clears local data first and only then calls navigateToLogin.
                presenter?.logout()
            }
            R.id.instagram_open -> {
                openInstagram(user?.username)
            }
        }
        // The superclass result is returned even when an item was handled here.
        return super.onOptionsItemSelected(item)
    }

    // Uses the Instagram app link when the app is installed, otherwise the plain profile link
    private fun openInstagram(username: String?){
        val packageManager = context?.packageManager
        try {
            // getPackageInfo throws NameNotFoundException when the Instagram package is absent,
            // which sends control to the plain link below.
            packageManager?.getPackageInfo("com.instagram.android", 0)
            try {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + username)))
            }catch (e: Exception){
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + username)))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + username)))
        }
    }

    override fun navigateToLogin() {
        // Ends the app session before the login screen starts. The flags clear the whole task, so
        // back cannot return to this profile.
        app?.logout()
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun setupGallery() {
        // Order matters: the adapter must exist before the recycler view receives it, and the
        // layout manager must be set before setupScrollListener casts it to GridLayoutManager.
        initGalleryAdapter()
        setupRecyclerView()
        setupScrollListener()
    }

    override fun loadUser() {
        // The user passed to newInstance is shown at once and then refreshed from the API through
        // loadUserDetails, which calls showUser again.
        val user = arguments?.getParcelable<User>("user")
        showUser(user)
        presenter?.loadUserDetails(user)
    }

    override fun showUser(user: User?) {
        this.user = user
        // Has no effect until setupGallery has created the adapter.
        galleryAdapter?.updateUser(this.user)
        setHasOptionsMenu(true)
    }

    override fun showFeed(feedResponse: FeedResponse) {
        // A null item list adds nothing.
        galleryAdapter?.addItems(feedResponse.items ?: listOf())
    }

    override fun stopGalleryLoading() {
        // Posting defers stopLoading until the recycler view's current layout pass has finished.
        imagesRecyclerView?.post {
            galleryAdapter?.stopLoading()
        }
    }

    /**
     * Opens a carousel over all the adapter's data, starting at the tapped position.
     */
    override fun openImage(position: Int?) {
        (activity as MainActivity?)?.showFragment(CarouselFragment.newInstance("Gallery", galleryAdapter?.getData() ?: listOf() , position))
    }

    private fun setupRecyclerView() {
        val gridLayoutManager = GridLayoutManager(context, 2)
        // Header and footer take the whole row, gallery items half of it
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The adapter's view type is matched here. Unknown types take one column.
                return when (galleryAdapter?.getItemViewType(position)) {
                    // If the header sits first, then a header followed by three items lays out as
                    // one full row, then a row of two, then one item alone.
                    galleryAdapter?.headerViewType -> 2
                    galleryAdapter?.viewTypeItem -> 1
                    galleryAdapter?.viewTypeFooter -> 2
                    else -> 1
                }
            }
        }
        imagesRecyclerView?.layoutManager = gridLayoutManager
        // A zero change duration keeps updated items from running a change animation.
        imagesRecyclerView?.itemAnimator?.changeDuration = 0
        imagesRecyclerView?.adapter = galleryAdapter
        // Ends the refresh spinner once the gallery has been set up again after a swipe refresh.
        swipeRefreshLayout?.setRefreshing(false)
    }

    private fun initGalleryAdapter(){
        // The adapter is created once and kept across refreshes. Only startLoading() runs again.
        if(galleryAdapter == null)
            // The adapter keeps the user known at creation. Later users reach it through
            // updateUser.
            galleryAdapter = ProfileGalleryAdapter(this, user)
        galleryAdapter?.startLoading()
    }

    private fun setupScrollListener() {
        val layoutManager = imagesRecyclerView?.layoutManager as GridLayoutManager
        scrollListener = object : EndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                // The page number is ignored. The presenter's nextCursor decides which page is
                // fetched.
                presenter?.loadFeed(user?.pk)
            }
        }
        imagesRecyclerView?.addOnScrollListener(scrollListener!!)
    }

    private fun setupRefresh() {
        swipeRefreshLayout?.setOnRefreshListener {
            // setupGallery adds a new scroll listener after the reload. Without this removal, both
            // listeners would request more feed.
            scrollListener?.let { imagesRecyclerView?.removeOnScrollListener(it) }
            // Items are cleared and paging is reset before loadProfile, so the next feed request
            // starts from the first page. The null user makes the presenter run setupGallery
            // again.
            galleryAdapter?.clearItems()
            presenter?.resetFeed()
            presenter?.loadProfile(profileAction, null)
        }
    }

    companion object Factory {

        /**
         * Packs every argument into the bundle that onViewCreated and loadUser read. back defaults
         * to true.
         */
        fun newInstance(
            profileAction: ProfileAction,
            user: User?,
            title: String?,
            back: Boolean = true
        ): ProfileFragment {
            val bundle = Bundle()
            bundle.putSerializable("action", profileAction)
            bundle.putParcelable("user", user)
            bundle.putString("title", title)
            bundle.putBoolean("back", back)
            val fragment = ProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
