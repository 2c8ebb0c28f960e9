/*
 * Shows an account screen with avatar, name, follow counts, analytics counts and a percentage,
 * links to user lists, and holds banner, interstitial and rewarded ads. On view creation it asks
 * the presenter for the account and its stats. showProfile stores the account and then requests
 * the profile by its pk, and later image paging and the HD download read that stored account. Free
 * likes run from a confirm dialog to a rewarded video, whose reward opens an image dialog that
 * pages through loadMoreImages and returns a pick through onImageSelected. A pull to refresh and
 * the retry snackbar both call retryLoad, and hideLoading stops the refresh spinner.
 */
package com.app.me.unfollowers.presentation.ui.account

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.app.me.unfollowers.R
import com.app.me.unfollowers.enums.ListType
import com.app.me.unfollowers.extensions.loadImage
import com.app.me.unfollowers.utils.AdConfig
import com.app.me.unfollowers.utils.setVisible
import com.app.me.unfollowers.component.AppComponent2
import com.app.me.unfollowers.data.model.account.Account
import com.app.me.unfollowers.data.model.analytics.Analytics
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.di.factory.AccountModule
import com.app.me.unfollowers.presentation.ui.base.BasePresenterFragment
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.people.PeopleFragment
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment
import com.app.me.unfollowers.presentation.ui.account.adapter.FreeLikesDialogFragment
import com.app.me.unfollowers.presentation.views.AccountInfoView
import com.app.me.unfollowers.presentation.views.ProfileUserInfoView
import com.f.i
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import timber.log.Timber

/**
 * Serves as the MVP view and also passes itself to the image dialog as its listener, so that
 * dialog's picks and paging requests come back here.
 */
class AccountFragment : BasePresenterFragment<AccountContract.View, AccountContract.Presenter>(), AccountContract.View {

    companion object Factory {
        fun create(): AccountFragment {
            return AccountFragment()
        }
    }

    // Assigned in onViewCreated. The callbacks that touch it (showImages, stopImagesLoading,
    // onImageSelected, onRewarded) throw if they run before that.
    private lateinit var dialogForImageSelect: FreeLikesDialogFragment
    /**
     * Stays null until setFreeLikesVisible runs loadRewardedAd, and startFreeLikes treats null the
     * same as an ad that has not loaded.
     */
    private var rewardedAd: RewardedVideoAd? = null
    /**
     * Set in loadAds during onViewCreated and read by openUserList on each list click.
     */
    private var interstitialAd: InterstitialAd? = null
    // The last account passed to showProfile. It is read later for the HD image download and for
    // the pk sent to loadImages.
    private var account: Account? = null

    /**
     * Each getter looks its view up again on every access and casts with as T?, so a missing view
     * gives null, and every caller uses ?. for that reason.
     */
    private val toolbar get() = findCachedView(R.id.toolbar) as Toolbar?
    private val adView get() = findCachedView(R.id.adView) as AdView?
    private val avatarImage get() = findCachedView(R.id.avatarImage) as ImageView?
    private val nameText get() = findCachedView(R.id.nameText) as TextView?
    private val followingInfo get() = findCachedView(R.id.followingInfo) as ProfileUserInfoView?
    private val followersInfo get() = findCachedView(R.id.followersInfo) as ProfileUserInfoView?
    private val friendsInfo get() = findCachedView(R.id.friendsInfo) as AccountInfoView?
    private val fansInfo get() = findCachedView(R.id.fansInfo) as AccountInfoView?
    private val nonFollowBackInfo get() = findCachedView(R.id.nonFollowBackInfo) as AccountInfoView?
    private val unFollowersInfo get() = findCachedView(R.id.unFollowersInfo) as AccountInfoView?
    private val freeLikesInfo get() = findCachedView(R.id.freeLikesInfo)
    private val percentText get() = findCachedView(R.id.percentText) as TextView?
    private val infoLoadingLayout get() = findCachedView(R.id.infoLoadingLayout)
    private val swipeRefreshLayout get() = findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?

    override fun getLayoutId(): Int = R.layout.fragment_account

    /**
     * Builds the screen's component from the app component and a new AccountModule, then injects
     * this fragment.
     */
    override fun initViews() {
        AppComponent2.builder()
                .appComponent(app?.component)
                .accountModule(AccountModule())
                .build()
                .inject(this)
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)?.setSupportActionBar(toolbar)

        (activity as AppCompatActivity?)?.apply {
            setTitle(R.string.account_title)
        }
        // The answer to loadAccount arrives through showProfile, which then requests the profile
        // for that account's pk.
        presenter?.loadAccount()
        presenter?.loadAccountStats()

        // One dialog is created for each view creation and reused for every rewarded session.
        dialogForImageSelect = FreeLikesDialogFragment.create()
        dialogForImageSelect.listener = this

        setupSwipeRefresh()

        loadAds()
    }

    /**
     * Ad lifecycle calls follow the fragment. The rewarded ad is skipped while it is still null.
     */
    override fun onResume() {
        super.onResume()
        adView?.resume()
        rewardedAd?.resume(context)
    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
        rewardedAd?.pause(context)
    }

    override fun onDestroy() {
        // The view is gone by now, but the kept root still holds the banner until super clears it.
        getRootView()?.findViewById<AdView>(R.id.adView)?.destroy()
        super.onDestroy()
        // The rewarded ad is destroyed only after super.onDestroy has run.
        rewardedAd?.destroy(context)
    }

    override fun showProfile(account: Account?) {
        // Stored before loadProfile so loadMoreImages can read the pk from it.
        this.account = account
        // A null account passes null to every field. The counts use ?.toString(), so a missing
        // count gives null text rather than "null".
        avatarImage?.loadImage(account?.profilePicUrl)
        nameText?.text = account?.fullName
        followingInfo?.setValueText(account?.followingCount?.toString())
        followersInfo?.setValueText(account?.followerCount?.toString())

        presenter?.loadProfile(account?.pk)
    }

    override fun showAccountStats(analytics: Analytics?) {
        // Each count becomes a string only when it is present. A null analytics object sends null
        // to all four rows.
        friendsInfo?.setInfoText(analytics?.friends?.toString())
        fansInfo?.setInfoText(analytics?.fans?.toString())
        nonFollowBackInfo?.setInfoText(analytics?.nonFollowBack?.toString())
        unFollowersInfo?.setInfoText(analytics?.unfollowers?.toString())
    }

    override fun showPercent(percent: String) {
        // The presenter gives only the number, and the sign is added here, so "42" becomes "42%".
        percentText?.text = "$percent%"
    }

    override fun showLoading() {
        hideKeyboard()
        // Disables the info rows and swipe refresh while the overlay shows, and hideLoading
        // re-enables them.
        setInfoEnabled(false)
        infoLoadingLayout?.setVisible(true)
    }

    override fun hideLoading() {
        hideKeyboard()
        setInfoEnabled(true)
        infoLoadingLayout?.setVisible(false)
        // Ends the spinner started by a pull or by the retry action, after either path's retryLoad
        // finishes loading.
        swipeRefreshLayout?.isRefreshing = false
    }

    @OnClick
    fun startFollowing() {
        openUserList(ListType.Followings, getString(R.string.following))
    }

    @OnClick
    fun startFollowers() {
        openUserList(ListType.Followers, getString(R.string.followers))
    }


    @OnClick
    fun startFriends() {
        openUserList(ListType.Friends, getString(R.string.account_mutual_title))
    }

    @OnClick
    fun startFans() {
        openUserList(ListType.Fans, getString(R.string.account_fans_title))
    }

    @OnClick
    fun startNonFollowBack() {
        openUserList(ListType.NonFollowBack, getString(R.string.account_non_followback_title))
    }

    @OnClick
    fun startUnfollowers() {
        openUserList(ListType.Unfollowers, getString(R.string.account_unfollowers_title))
    }

    @OnClick
    fun startDownload() {
        (activity as MainActivity?)?.showFragment(SingleImageFragment.newInstance(account?.hdImgUrl))
    }

    @OnClick
    fun startFreeLikes() {
        // Positive button: a loaded rewarded ad is shown and this dialog is not dismissed here.
        // Otherwise a snackbar reports that free likes are unavailable and the dialog closes.
        showDialog(
                R.string.account_free_likes_notice_message,
                R.string.next,
                DialogInterface.OnClickListener { di, _ ->
                    val ad = rewardedAd
                    if (ad != null && ad.isLoaded) {
                        ad.show()
                    } else {
                        showSnackbarRes(R.string.account_free_likes_not_available)
                        di.dismiss()
                    }
                },
                R.string.cancel,
                DialogInterface.OnClickListener { di, _ -> di.dismiss() })
    }

    override fun stopImagesLoading() {
        // Stops the dialog's loading footer. The dialog is not closed here.
        dialogForImageSelect.stopLoading()
    }

    override fun showImages(items: List<Media>) {
        // Each page of media from the presenter is handed straight to the dialog.
        dialogForImageSelect.setItems(items)
    }

    override fun showRetryPrompt() {
        // Does nothing once the fragment view is gone. The snackbar is indefinite and stays until
        // its action or another dismissal.
        val fragmentView = view
        if (fragmentView != null) {
            Snackbar.make(fragmentView.findViewById(R.id.root), R.string.errors_try_again, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry) {
                        // Starts the spinner by hand because the retry comes from the snackbar,
                        // not from a pull.
                        swipeRefreshLayout?.isRefreshing = true
                        presenter?.retryLoad()
                    }
                    .show()
        }
    }

    override fun setFreeLikesVisible(visible: Boolean) {
        // Loads a new rewarded ad on every call, whatever the flag is, replacing the earlier
        // reference.
        freeLikesInfo?.setVisible(visible)
        loadRewardedAd()
    }

    override fun loadMoreImages() {
        // Uses the account saved by showProfile, so before that runs the pk sent is null.
        presenter?.loadImages(account?.pk)
    }

    override fun onImageSelected(postUrl: String?) {
        Timber.i(postUrl)
        // The order goes out first, and then the dialog closes.
        presenter?.orderLikes(postUrl)
        dialogForImageSelect.dismiss()
    }

    private fun setInfoEnabled(enabled: Boolean) {
        followingInfo?.isEnabled = enabled
        followersInfo?.isEnabled = enabled
        friendsInfo?.isEnabled = enabled
        fansInfo?.isEnabled = enabled
        nonFollowBackInfo?.isEnabled = enabled
        unFollowersInfo?.isEnabled = enabled
        // Swipe refresh is switched off along with the rows, so a pull cannot start another load
        // while one is running.
        swipeRefreshLayout?.isEnabled = enabled
    }

    private fun hideKeyboard() {
        // Skips the call when the fragment has no view.
        val fragmentView = view
        if (fragmentView != null) {
            i.a(fragmentView.findViewById<ViewGroup>(R.id.root))
        }
    }

    private fun openUserList(listType: ListType, title: String) {
        val ad = interstitialAd
        // On a click, a loaded interstitial is shown instead of opening the list. The list opens
        // only when no ad is loaded.
        if (ad != null && ad.isLoaded) {
            ad.show()
        } else {
            (activity as MainActivity?)?.showFragment(PeopleFragment.newPeopleFragment(peopleAction = listType, title = title))
        }
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout?.setOnRefreshListener {
            presenter?.retryLoad()
        }
    }

    private fun loadAds() {
        adView?.loadAd(buildAdRequest())
        // A new interstitial is created and loaded with a default request on each onViewCreated.
        interstitialAd = InterstitialAd(context).apply {
            adUnitId = AdConfig.interstitialId()
            loadAd(AdRequest.Builder().build())
        }
    }

    private fun loadRewardedAd() {
        // A listener is set on the rewarded ad instance each time this runs, before the load
        // starts.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context).apply {
            setRewardedVideoAdListener(object : RewardedVideoAdListener {
                override fun onRewardedVideoAdLoaded() {
                }

                override fun onRewardedVideoAdOpened() {
                }

                override fun onRewardedVideoStarted() {
                }

                override fun onRewardedVideoAdClosed() {
                }

                // The reward opens the image dialog with the activity's framework fragment
                // manager, and that dialog then asks for images through loadMoreImages.
                override fun onRewarded(rewardItem: RewardItem?) {
                    dialogForImageSelect.show(activity?.fragmentManager, "FreeLikesTag")
                }

                override fun onRewardedVideoAdLeftApplication() {
                }

                override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                    // A failed load hides the free-likes row that setFreeLikesVisible may have
                    // shown.
                    freeLikesInfo?.setVisible(false)
                }

                override fun onRewardedVideoCompleted() {
                }
            })
            loadAd(AdConfig.rewardedId(), buildAdRequest())
        }
    }

    /**
     * An empty default request, used by the banner and the rewarded ad.
     */
    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder()
                .build()
    }
}
