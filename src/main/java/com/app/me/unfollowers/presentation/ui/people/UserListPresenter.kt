/*
 * Drives a people-list screen. loadUsers records which list to show and for which account, and
 * refresh then picks one loader per list type; each loader subscribes to a repository call and
 * pushes the result to the view. Stored lists come from UserListDao in one call. The followers and
 * followings of another account come from UnfollowerDao page by page, with nextCursor and hasMore
 * kept between refresh calls. The other methods send single follow, limit or rating actions and
 * report their outcome to the view, and every subscription is added to disposables.
 */
package com.app.me.unfollowers.presentation.ui.people

import io.reactivex.functions.Action
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.enums.FollowLimitState
import com.app.me.unfollowers.enums.FollowStatus
import com.app.me.unfollowers.enums.ListType
import com.app.me.unfollowers.presentation.ui.base.BasePresenter
import timber.log.Timber

/**
 * Presenter for a list of users
 */

class UserListPresenter(private val apiRepository: UnfollowerDao, private val localRepository: UserListDao) : BasePresenter<PeopleContract.PeopleView>(), PeopleContract.PeoplePresenter {

    /**
     * Set only by loadUsers, so refresh before loadUsers finds null and only notifies the view.
     */
    private var listType : ListType? = null
    /**
     * Passed unchanged to the remote follower and following requests.
     */
    private var pk : String? = null
    // paging state for the remote follower / following lists
    private var nextCursor : String? = null
    /**
     * Starts true so the first remote page is requested; loadUsers does not reset this or
     * nextCursor, so both carry over if it is called again on the same presenter.
     */
    private var hasMore : Boolean? = true

    /**
     * Remote lists only enable paging here and wait for a refresh call; local lists start the
     * loading footer and load at once.
     */
    override fun loadUsers(listType: ListType?, pk: String?) {
        this.listType = listType
        this.pk = pk
        when (listType) {
            ListType.UserFollowings,
            ListType.UserFollowers -> view?.enablePaging()
            else -> {
                view?.startLoading()
                refresh()
            }
        }
    }

    /**
     * For stored lists this is the whole load; for the two remote lists each call fetches the next
     * page using the cursor saved by the previous response.
     */
    override fun refresh()  {
        when(listType){
            ListType.Unfollowers       -> loadUnfollowers()
            ListType.Followings        -> loadFollowings()
            ListType.Followers         -> loadFollowers()
            ListType.Fans              -> loadFans()
            ListType.Friends           -> loadFriends()
            ListType.NonFollowBack     -> loadNonFollowBack()
            ListType.UserFollowers     -> loadUserFollowers()
            ListType.UserFollowings    -> loadUserFollowings()
            else -> view?.notifyDataChanged()
        }
    }

    override fun toggleFollow(user: User?) {
        // A user already followed is unfollowed; any other status is followed; a null user sends
        // nothing.
        user ?: return
        // The branch is picked from the status before the request; the result is read as a triple
        // of remaining-action count, FollowLimitState and rate flag.
        disposables.add((if (user?.status == FollowStatus.FOLLOWING) apiRepository.unfollow(user) else apiRepository.follow(user))
                .doOnSubscribe { view?.showProgress() }
                .doFinally(Action { view?.hideProgress() })
                .doOnSuccess { result ->

                    if (result.second != FollowLimitState.LimitExceeded) {
                        // Runs in doOnSuccess, before the subscriber below shows the limit
                        // message. FOLLOWING becomes NONE and any other status becomes FOLLOWING,
                        // matching the call chosen above; when the limit is exceeded the status
                        // and row stay as they were.
                        user.status = if (user.status == FollowStatus.FOLLOWING) FollowStatus.NONE else  FollowStatus.FOLLOWING
                        view?.showUser(user)
                    }

                    // A true third value asks for a rating.
                    if (result.third){
                        view?.showRateDialog()
                    }
                }
                .subscribe({ result ->
                                when(result.second){
                                    // The first value is the number of actions left while the
                                    // limit still allows more.
                                    FollowLimitState.LimitRemaining -> view?.showActionsRemaining(result.first)
                                    FollowLimitState.LimitExceeded -> view?.showLimitExceeded()
                                    // Premium is only logged, and any other state shows nothing.
                                    FollowLimitState.Premium -> Timber.d("Premium")
                                    else -> {}
                                }
                           },
                            { error -> Timber.e(error) }
                ))
    }

    override fun resetLimit() {
        // The count emitted by the repository is shown as the new limit; errors are only logged.
        disposables.add(localRepository.resetLimit()
                .subscribe({ count ->
                            view?.showLimitReset(count)
                       },
                        { error -> Timber.e(error) }))
    }

    override fun addActions(count: Int) {
        // The count inside the lambda is the value emitted by the repository, not the parameter,
        // and it is shown through the same showLimitReset as resetLimit.
        disposables.add(localRepository.addToLimit(count)
                .subscribe({ count ->
                    view?.showLimitReset(count)
                },
                        { error -> Timber.e(error) }))
    }

    override fun dismissRate() {
        // Nothing is sent to the view; completion and errors are only logged.
        disposables.add(localRepository.dismissRate()
                .subscribe(Action { Timber.d("Completed") },
                                { error -> Timber.e(error) })
        )
    }

    private fun loadFollowers(){
        // The stored-list loaders share this shape: stopLoading runs in doOnSuccess, before
        // showUsers. On error they only log, so stopLoading is not called.
        disposables.add(localRepository.loadFollowers()
            .doOnSuccess {
                view?.stopLoading()
            }
            .subscribe({ result ->
                view?.showUsers(result)
            },
            { error -> Timber.e(error) }))
    }

    private fun loadFollowings(){
        disposables.add(localRepository.loadFollowings()
            .doOnSuccess {
                view?.stopLoading()
            }
            .subscribe({ response ->
                view?.showUsers(response)
            },
            { error -> Timber.e(error) }))
    }

    private fun loadUnfollowers(){
        // The response is copied with toList before it is handed to showUsers.
        disposables.add(localRepository.loadUnfollowers()
            .doOnSuccess {
                view?.stopLoading()
                // Only this list is grouped under date headers.
                view?.addDateHeaders()
            }
            .subscribe({ response ->
                view?.showUsers(response.toList())
            },
            { error -> Timber.e(error) }))
    }

    private fun loadFriends(){
        disposables.add(localRepository.loadFriends()
            .doOnSuccess {
                view?.stopLoading()
            }
            .subscribe({ response ->
                view?.showUsers(response)
            },
            { error -> Timber.e(error) }))
    }

    private fun loadFans(){
        disposables.add(localRepository.loadFans()
            .doOnSuccess {
                view?.stopLoading()
            }
            .subscribe({ response ->
                view?.showUsers(response)
            },
            { error -> Timber.e(error) }))
    }

    private fun loadNonFollowBack(){
        disposables.add(localRepository.loadNonFollowBack()
            .doOnSuccess {
                view?.stopLoading()
            }
            .subscribe({ response ->
                view?.showUsers(response)
            },
            { error -> Timber.e(error) }))
    }

    private fun loadUserFollowers(){
        if (hasMore == true) {
            // The cursor and big_list flag are saved before the users are shown, so the next
            // refresh asks for the page after this one. A null users field shows an empty list,
            // and a failure only stops loading, leaving the cursor unchanged.
            disposables.add(apiRepository.getFollowers(pk, nextCursor)
                    .doOnSuccess{ response ->
                        nextCursor = response.nextMaxId
                        hasMore = response.big_list
                    }
                    .subscribe({ response ->
                        view?.showUsers(response.users ?: emptyList())
                    },
                        { view?.stopLoading() }))
        }else{
            // With no pages left, no request is made and the view stops its loading footer; a failed
            // request ends the same way.
            view?.stopLoading()
        }
    }

    private fun loadUserFollowings(){
        if (hasMore == true) {
            // Uses the same nextCursor and hasMore fields as the follower list, so only one remote
            // list is paged per presenter.
            disposables.add(apiRepository.getFollowings(pk, nextCursor)
                .doOnSuccess{ response ->
                    nextCursor = response.nextMaxId
                    hasMore = response.big_list
                }
                .subscribe({ response ->
                    view?.showUsers(response.users ?: emptyList())
                },
                    { view?.stopLoading() }))
        }else{
            // No pages are left, so no request is made.
            view?.stopLoading()
        }
    }

}
