/*
 * Shows a paged, searchable list of users that a presenter supplies, with sticky date headers, a
 * banner ad and dialogs for the action limit and rating. The arguments set by newPeopleFragment
 * (list type, pk, title) drive the first loadUsers call, made from setupAdapter once the
 * RecyclerView has no adapter. The presenter pushes data back through showUsers and showUser,
 * which update both the local people list and the adapter; search filters people and replaces the
 * adapter's items. A rewarded video ad is created in setupAds, follows the fragment's resume,
 * pause and destroy calls, and a completed reward calls resetLimit on the presenter.
 */
package com.app.me.unfollowers.presentation.ui.people

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import com.app.me.unfollowers.R
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.component.FollowersComponentImpl
import com.app.me.unfollowers.di.factory.FollowersModule
import com.app.me.unfollowers.enums.ListType
import com.app.me.unfollowers.presentation.ui.base.BaseActivity
import com.app.me.unfollowers.presentation.ui.base.BasePresenterFragment
import com.app.me.unfollowers.presentation.views.EndlessRecyclerOnScrollListener
import com.app.me.unfollowers.presentation.views.StickyHeaderDecoration
import com.app.me.unfollowers.utils.AdConfig
import com.app.me.unfollowers.utils.ImageLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class PeopleFragment : BasePresenterFragment<PeopleContract.PeopleView, PeopleContract.PeoplePresenter>(),
	PeopleContract.PeopleView, StickyHeaderDecoration.HeaderCallback {

	/**
	 * Assigned only in setupAdapter, so showUsers, showUser, startLoading and the header callbacks
	 * throw UninitializedPropertyAccessException if they run before it.
	 */
	private lateinit var peopleAdapter: PeopleAdapter
	private var scrollListener: EndlessRecyclerOnScrollListener? = null
	/**
	 * Stays null until setupAds runs, so the lifecycle calls below do nothing before then.
	 */
	private var rewardedAd: RewardedVideoAd? = null

	private val disposables = CompositeDisposable()

	override fun getLayoutId(): Int = R.layout.fragment_people

	/**
	 * Holds every user received, unfiltered, so search always filters the full set rather than the
	 * last filtered result.
	 */
	private val people = mutableListOf<User>()

	override fun initViews() {
		// Builds the component and injects this fragment before the options menu is set up.
		FollowersComponentImpl.builder().dependencies(app?.component).followersModule(FollowersModule()).build().inject(this)
		setupOptionsMenu()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(activity as AppCompatActivity?)?.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
		(activity as AppCompatActivity?)?.title = arguments?.getString(KEY_TITLE)
		(activity as BaseActivity?)?.enableHomeButton()

		val recycler = view.findViewById<RecyclerView>(R.id.peopleRecyclerView)
		// Setup, ad loading and the first loadUsers call happen only when the RecyclerView has no
		// adapter yet.
		if (recycler?.adapter == null) {
			setupAdapter()
		}
	}

	override fun onResume() {
		super.onResume()
		rewardedAd?.resume(context)
	}

	override fun onPause() {
		super.onPause()
		rewardedAd?.pause(context)
	}

	override fun onDestroy() {
		super.onDestroy()
		rewardedAd?.destroy(context)
		// clear disposes the search subscriptions but leaves the container usable for later add
		// calls.
		disposables.clear()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.search, menu)

		val searchView = MenuItemCompat.getActionView(menu.findItem(R.id.action_search)) as SearchView?
		searchView?.setQueryHint(getString(R.string.search_people))
		// Keeps the search field expanded and not collapsible to an icon.
		searchView?.isIconified = false
		searchView?.setIconifiedByDefault(false)
		val searchIcon = searchView?.findViewById<ImageView>(R.id.search_mag_icon)
		searchIcon?.setImageDrawable(null)
		val plate = searchView?.findViewById<View>(R.id.search_plate)
		plate?.setBackground(null)
		// Each menu creation adds one more text-change subscription to disposables.
		setupSearch(searchView?.findViewById(R.id.search_src_text))
	}

	private fun setupOptionsMenu() {
		setHasOptionsMenu(true)
	}

	override fun addDateHeaders() {
		view?.findViewById<RecyclerView>(R.id.peopleRecyclerView)?.addItemDecoration(StickyHeaderDecoration(false, this))
	}

	override fun enablePaging() {
		// Requires a view and the LinearLayoutManager from setupAdapter; otherwise the `!!` or the
		// cast throws.
		val layoutManager = view!!.findViewById<RecyclerView>(R.id.peopleRecyclerView).layoutManager as LinearLayoutManager
		scrollListener = object : EndlessRecyclerOnScrollListener(layoutManager) {
			override fun onLoadMore(page: Int) {
				// The page number is ignored; every load-more request just asks the presenter to
				// refresh.
				presenter?.refresh()
			}
		}
		view?.findViewById<RecyclerView>(R.id.peopleRecyclerView)?.addOnScrollListener(scrollListener!!)
	}

	override fun showUsers(people: List<User>) {
		// The same batch goes to both lists so search results and the adapter stay in step.
		this.people.addAll(people)
		peopleAdapter.addItems(people)
	}

	override fun showUser(user: User) {
		peopleAdapter.updateItem(user)
		// The user must already be in people by equality; otherwise indexOf returns -1 and the
		// assignment throws.
		people[people.indexOf(user)] = user
	}

	override fun stopLoading() {
		// post defers the adapter change until the RecyclerView's current pass has finished.
		view?.findViewById<RecyclerView>(R.id.peopleRecyclerView)?.post {
			peopleAdapter.stopLoading()
		}
	}

	override fun startLoading() {
		peopleAdapter.startLoading()
	}

	override fun showActionsRemaining(remaining: Int) {
		showSnackbar(getString(R.string.actions_remaining, remaining))
	}

	override fun showLimitExceeded() {
		AlertDialog.Builder(activity!!)
				.setIcon(R.mipmap.ic_launcher)
				.setTitle(getString(R.string.actions_exceeded_title))
				.setMessage(getString(R.string.actions_exceeded_message))
				.setPositiveButton(getString(R.string.actions_exceeded_upgrade)) { _, _ ->
					showSnackbarRes(R.string.not_available)
				}
				.setNegativeButton(getString(R.string.actions_exceeded_free)) { _, _ ->
					if (rewardedAd?.isLoaded == true) {
						rewardedAd?.show()
					} else {
						// With no loaded ad, 10 actions are granted directly instead of waiting
						// for a reward.
						presenter?.addActions(10)
						showSnackbarRes(R.string.actions_exceeded_reset_free)
					}
				}
				.setNeutralButton(getString(R.string.cancel), ExceededCancelListener)
				.show()
	}

	private object ExceededCancelListener : DialogInterface.OnClickListener {
		override fun onClick(di: DialogInterface, i: Int) {
			di.dismiss()
		}
	}

	override fun showLimitReset(limit: Int) {
		showSnackbar(getString(R.string.actions_exceeded_reset, limit))
	}

	override fun showRateDialog() {
		AlertDialog.Builder(requireContext())
				.setIcon(R.mipmap.ic_launcher)
				.setTitle(R.string.rate_dialog_title)
				.setMessage(getString(R.string.rate_dialog_message))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.rate_dialog_ok)) { di, _ ->
					presenter?.dismissRate()
					di.dismiss()
					// dismissRate is recorded before leaving for the store, so it happens even if
					// the store launch fails.
					openStoreListing()
				}
				.setNegativeButton(getString(R.string.rate_dialog_no)) { di, _ ->
					presenter?.dismissRate()
					di.dismiss()
				}
				.setNeutralButton(getString(R.string.rate_dialog_cancel), RateCancelListener)
				.show()
	}

	private object RateCancelListener : DialogInterface.OnClickListener {
		override fun onClick(di: DialogInterface, i: Int) {
			di.dismiss()
		}
	}

	override fun notifyDataChanged() {
	}

	// A header starts wherever the formatted date differs from the previous item's
	override fun isHeaderPosition(pos: Int): Boolean {
		if (pos == 0) {
			// Position 0 is a header unless the adapter reports exactly one item.
			return peopleAdapter.itemCount != 1
		} else if (pos != peopleAdapter.itemCount && pos < peopleAdapter.getData().size) {
			val current = peopleAdapter.getItem(pos)
			val currentDate = current?.timestamp?.let { ImageLoader.formatDate(it) }

			val previous = peopleAdapter.getItem(pos - 1)
			val previousDate = previous?.timestamp?.let { ImageLoader.formatDate(it) }
			// Example: items dated on the same formatted day give equal strings and no header; a
			// change of day starts one. Two null timestamps compare equal too.
			return currentDate != previousDate
		}

		return false
	}

	override fun getHeaderTitle(pos: Int): CharSequence {
		val date = peopleAdapter.getItem(pos)?.timestamp?.let { ImageLoader.formatDate(it) }
		// An empty title is returned when the item or its timestamp is null.
		return date ?: ""
	}

	private fun setupAdapter() {
		// Ads are set up first; setupAds looks up the banner in this fragment's view.
		setupAds()

		peopleAdapter = PeopleAdapter(presenter)

		val layoutManager = LinearLayoutManager(context)
		view?.findViewById<RecyclerView>(R.id.peopleRecyclerView)?.layoutManager = layoutManager
		// A zero change duration makes updateItem swap a row in place without a cross-fade.
		view?.findViewById<RecyclerView>(R.id.peopleRecyclerView)?.itemAnimator?.changeDuration = 0
		view?.findViewById<RecyclerView>(R.id.peopleRecyclerView)?.adapter = peopleAdapter

		// Missing arguments pass null for both the list type and the pk.
		presenter?.loadUsers(arguments?.getSerializable(KEY_ACTION) as ListType?, arguments?.getString(KEY_PK))
	}

	private fun setupSearch(searchView: SearchView.SearchAutoComplete?) {
		searchView?.let {
			// textChanges emits the current text on subscribe; skip(2) drops the first two
			// emissions. The 300 ms debounce turns fast typing of "abc" into a single filter for
			// "abc".
			disposables.add(RxTextView.textChanges(searchView)
					.skip(2)
					.map(SearchTextLowercaser)
					.debounce(300, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(object : Consumer<String> {
						override fun accept(query: String) {
							peopleAdapter.setItems(people.filter {
								// Matches the lowercased query against username or fullName, so
								// "ann" matches "Anna"; a null field counts as no match. An empty
								// query keeps every user that has a non-null name.
								it?.username?.toLowerCase()?.contains(query) ?: false || it?.fullName?.toLowerCase()?.contains(query) ?: false
							}.toMutableList())
						}
					}))
		}
	}

	private fun setupAds() {
		val adView = view?.findViewById<AdView>(R.id.adView)
		adView?.loadAd(buildAdRequest())
		rewardedAd = MobileAds.getRewardedVideoAdInstance(context)
		// Only a completed reward acts, by calling resetLimit. The listener is set before loadAd so
		// no callback is missed.
		rewardedAd?.setRewardedVideoAdListener(object : RewardedVideoAdListener {
			override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {}
			// Only a finished reward acts; every other callback is empty.
			override fun onRewarded(reward: RewardItem?) {
				presenter?.resetLimit()
			}

			override fun onRewardedVideoAdLoaded() {}

			override fun onRewardedVideoAdOpened() {}

			override fun onRewardedVideoStarted() {}

			override fun onRewardedVideoAdClosed() {}

			override fun onRewardedVideoAdLeftApplication() {}

			override fun onRewardedVideoCompleted() {}
		})
		// Loaded after the listener is set, so the loaded or failed callbacks cannot be missed.
		rewardedAd?.loadAd(AdConfig.rewardedId(), buildAdRequest())
	}

	private fun buildAdRequest(): AdRequest {
		return AdRequest.Builder().build()
	}

	private fun openStoreListing() {
		val uri = Uri.parse("market://details?id=" + context?.packageName)
		val goToMarket = Intent(Intent.ACTION_VIEW, uri)
		// Opens the store as its own document and task, kept out of the back-stack history.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
		try {
			startActivity(goToMarket)
		} catch (e: ActivityNotFoundException) {
			// Falls back to the web listing when no app handles the market URI.
			startActivity(Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + context?.packageName)
			))
		}
	}

	/**
	 * Lowercases the query so it compares with the lowercased names in setupSearch.
	 */
	private object SearchTextLowercaser : Function<CharSequence, String> {
		override fun apply(text: CharSequence): String {
			return text.toString().toLowerCase()
		}
	}

	companion object {

		private val KEY_ACTION = "PeopleAction"
		private val KEY_PK = "Pk"
		private val KEY_TITLE = "Title"

		/**
		 * pk defaults to null, but title must still be passed, even when it is null.
		 */
		fun newPeopleFragment(peopleAction: ListType, pk: String? = null, title: String?): PeopleFragment {
			val bundle = Bundle()
			bundle.putSerializable(KEY_ACTION, peopleAction)
			bundle.putString(KEY_PK, pk)
			bundle.putString(KEY_TITLE, title)

			return PeopleFragment().apply { arguments = bundle }
		}
	}
}
