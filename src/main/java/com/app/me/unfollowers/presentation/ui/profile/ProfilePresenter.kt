/*
 * Drives the profile screen: it picks the user's source, loads user details, pages the feed and
 * logs out, reporting each result to the view. The Account action reads a summary from the local
 * repository. Other actions set up the gallery and let the view load its own user. Feed paging
 * keeps hasMoreFeed and nextCursor between calls, and resetFeed must run before loading again from
 * the first page. Each subscription is added to disposables, and failures are logged with Timber
 * or end the gallery's loading.
 */
package com.app.me.unfollowers.presentation.ui.profile

import com.app.me.unfollowers.enums.ProfileAction
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.base.BasePresenter
import timber.log.Timber

class ProfilePresenter constructor(
    private val apiRepository: UnfollowerDao, private val localRepository: UserListDao
) : BasePresenter<ProfileContract.View>(), ProfileContract.Presenter {

    /**
     * Cleared by a response whose isMoreAvailable is false. After that, loadFeed only stops the
     * loading footer until resetFeed runs.
     */
    private var hasMoreFeed = true
    /**
     * Holds the last response's nextMaxId. Null requests the first page.
     */
    private var nextCursor: String? = null

    override fun loadProfile(action: ProfileAction?, user: User?) {
        if (action == ProfileAction.Account) {
            disposables.add(
                localRepository.loadSummary()
                    .doOnSuccess { if(user == null) view?.setupGallery() }
                    .subscribe(
                        {user -> view?.showUser(user)},
                        { Timber.e(it) }
                    )
            )
        } else if(user == null) {
            view?.setupGallery()
            view?.loadUser()
        }
    }

    override fun loadUserDetails(user: User?) {
            disposables.add(
                apiRepository.getUserByName(user?.username)
                    .subscribe(
                        { view?.showUser(it.user) },
                        { Timber.e(it) }
                    )
            )
    }

    override fun loadFeed(pk: String?) {
        if(hasMoreFeed) {
            disposables.add(
                apiRepository.getFeed(pk, nextCursor)
                    .doOnSuccess{
                        // Paging state is updated before the subscriber decides whether to show
                        // the items.
                        nextCursor = it.nextMaxId
                        hasMoreFeed = it.isMoreAvailable
                    }
                    .subscribe(
                        {
                            // For example, a page of 12 items is shown, while a page with null or
                            // zero items stops the loading footer.
                            if (it.items?.size ?: 0 > 0) {
                                view?.showFeed(it)
                            } else {
                                // An empty page, an error, or no more feed all stop the
                                // gallery's loading footer.
                                view?.stopGalleryLoading()
                            }
                        },
                        {
                            view?.stopGalleryLoading()
                        }
                    )
            )
        }else{
            view?.stopGalleryLoading()
        }
    }

    override fun resetFeed() {
        hasMoreFeed = true
        nextCursor = null
    }

    override fun logout() {
        disposables.add(
            localRepository.clearAll()
                .doOnSubscribe { view?.showProgress() }
                .doFinally { view?.hideProgress()}
                .subscribe(
                    { view?.navigateToLogin() },
                    {
                        Timber.e(it)
                    }
                )
        )
    }
}
