/*
 * Refreshes the account, with progress shown around the request. On success it tells the view to
 * set itself up, then requests a tracker login whose result is only logged. Expired-session or
 * login-required errors clear local storage before the view hears of the expiry. Other errors show
 * a retryable error. Every subscription joins disposables.
 */
package com.app.me.unfollowers.presentation.ui.main

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.base.BasePresenter
import com.app.me.unfollowers.util.ErrorUtils
import timber.log.Timber

class MainPresenterImpl(private val apiRepository: UnfollowerDao, private val localRepository: UserListDao) : BasePresenter<MainContract.MainView>(), MainContract.MainPresenter {

    override fun start() {
        disposables.add(apiRepository.refreshAccount()
            .doOnSubscribe(Consumer<Disposable> { view?.showProgress() })
            .doFinally(Action { view?.hideProgress() })
            .subscribe(Action {
                view?.setupViews()
                updateFollowersToken()
            }, (Consumer<Throwable> { e -> handleError(e) })))
    }

    private fun updateFollowersToken() {
        disposables.add(apiRepository.loginTracker().subscribe(TokenSuccessLogger, TokenErrorLogger))
    }

    private fun handleError(e: Throwable) {
        Timber.e(e)
        // If clearAll fails, the error is only logged and the view receives no callback.
        if (ErrorUtils.isSessionExpired(e) || ErrorUtils.isLoginRequired(e)) {
            disposables.add(localRepository.clearAll()
                .doOnSubscribe(Consumer<Disposable> { view?.showProgress() })
                .doFinally(Action { view?.hideProgress() })
                .subscribe(Action { view?.showSessionExpired() }, SessionErrorLogger))
        } else {
            view?.showError()
        }
    }
}
