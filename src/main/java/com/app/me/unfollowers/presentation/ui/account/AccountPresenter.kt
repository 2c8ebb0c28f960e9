/*
 * Drives the account screen: loadProfile uses loadState to either start a user sync, re-show the
 * loading indicator, or go straight to the stored analytics. A finished sync saves an analytics
 * snapshot, loads the history, shows its latest entry, and then checks whether free likes are
 * offered, until one such check succeeds. Feed images are paged with a cursor and collected in
 * images, so calls made after the last page replay that list instead of fetching again. Most
 * subscriptions go into the base disposables, while sync progress uses its own statsDisposables,
 * which is cleared on each loadAccountStats call and on detachView.
 */
package com.app.me.unfollowers.presentation.ui.account

import io.reactivex.disposables.CompositeDisposable
import com.app.me.unfollowers.enums.LoadState
import com.app.me.unfollowers.util.Clock
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.base.BasePresenter
import timber.log.Timber

class AccountPresenter(private val apiRepository: UnfollowerDao, private val localRepository: UserListDao) : BasePresenter<AccountContract.View>(), AccountContract.Presenter {

    /**
     * Set only when isFreeLikesAvailable succeeds. A failed check leaves it false, so a later
     * showAnalytics asks again.
     */
    private var freeLikesChecked = false

    /**
     * Moves None to Loading on subscribe and to Completed on success. It returns to None on a sync
     * error or on retryLoad.
     */
    private var loadState : LoadState = LoadState.None

    private val statsDisposables = CompositeDisposable()

    private var images : MutableList<Media>? = mutableListOf()
    /**
     * Turns false once a page reports isMoreAvailable false. From then on loadImages replays
     * images instead of calling getFeed.
     */
    private var shouldFetch = true
    /**
     * The nextMaxId of the last page, passed to the next getFeed. It is null for the first
     * request.
     */
    private var cursor : String? =null

    override fun detachView() {
        super.detachView()
        statsDisposables.clear()
    }

    override fun loadAccount() {
            disposables.add(localRepository.loadSummary()
                    .subscribe(
                            {
                                view?.showProfile(it)
                            },
                            {
                                Timber.e(it)
                            }
                    ))
    }

    override fun loadProfile(pk: String?) {
        // Completed skips the sync. Loading only re-shows the spinner because a sync is already
        // running. Anything else starts a new sync.
        when (loadState) {
            LoadState.Completed -> {
                showAnalytics()
            }

            LoadState.Loading -> {
                view?.showLoading()
            }

            else -> {
                startSync(pk)
            }
        }
    }

    override fun loadAccountStats() {
        // Drops any earlier progress subscription so that repeated calls do not stack listeners.
        statsDisposables.clear()
        statsDisposables.add(apiRepository.getSyncProgress()
                .subscribe(
                        {
                            // Only the second value of the progress pair reaches the view, as
                            // text.
                            view?.showPercent(it.second.toString())
                        },
                        { Timber.e(it) }
                ))
    }


    override fun loadImages(pk: String?) {
      if(shouldFetch){

          // doOnSuccess runs before the subscriber, so the cursor, flag and cache are updated
          // before the view sees the page.
          disposables.add(apiRepository.getFeed(pk, cursor).doOnSuccess {
              shouldFetch = it.isMoreAvailable
              cursor = it.nextMaxId
              images?.addAll(it.items ?: emptyList())
          }
                  .subscribe(
                          {
                              // A null or empty page stops the loading indicator instead of
                              // showing nothing.
                              if ((it.items?.size ?: 0) > 0) {
                                  view?.showImages(it.items ?: emptyList())
                              } else {
                                    view?.stopImagesLoading()
                              }
                          },
                          {
                              view?.stopImagesLoading()
                          }

                  ))

      }else{
          view?.showImages(images ?: emptyList())
          view?.stopImagesLoading()
      }

    }

    override fun retryLoad() {
        // Resetting to None makes the next loadProfile run a fresh sync instead of showing the old
        // analytics.
        loadState = LoadState.None
        disposables.add( apiRepository.refreshAccount()
                .subscribe(
                {
                    loadAccount()
                },
                {
                    Timber.e(it)
                }
        ))

    }

    override fun orderLikes(postUrl: String?) {
        disposables.add(apiRepository.orderLikes(postUrl)
                .subscribe(
                        {
                            view?.showAlert("You will receive 100 likes soon in selected image, thank you very much")
                        },
                        { Timber.e(it) }
                ))
    }


    private fun showAnalytics() {

        // A snapshot of the current lists is saved first, so the last row loadHistory returns is
        // this pull's.
        disposables.add(localRepository.saveAnalytics()
                .andThen(localRepository.loadHistory())
                .doOnTerminate {
                    view?.hideLoading()
                }
                .subscribe(
                        {
                            // An empty history gives null here.
                            view?.showAccountStats(it.lastOrNull())
                            checkFreeLikes()
                        },
                        { Timber.e(it) }
                ))

    }

    private fun checkFreeLikes(){
       // Calls made before the first check succeeds each send their own request.
       if(!freeLikesChecked){
           disposables.add( apiRepository.isFreeLikesAvailable()
                   .doOnSuccess {
                       freeLikesChecked = true
                   }
                   .subscribe(
                           {
                               view?.setFreeLikesVisible(it)
                           },
                           { Timber.e(it) }

                   ))
       }

    }

    private fun startSync(pk: String?){
        disposables.add(apiRepository.syncUsers(pk, Clock.now())
                .doOnSubscribe {
                    view?.showLoading()
                    loadState = LoadState.Loading
                }
                .doOnError {
                    view?.hideLoading()
                    loadState = LoadState.None
                }
                .doOnComplete {
                    // Set before onComplete calls showAnalytics, so later loadProfile calls skip
                    // the sync.
                    loadState = LoadState.Completed
                }
                .subscribe(
                        {
                            showAnalytics()
                        },
                        {
                            view?.showRetryPrompt()
                        }
                ))
    }
}
