package com.app.me.unfollowers.presentation.ui.main

import c.b.b.b_2
import c.b.d.a_2
import c.b.d.f_2
import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.base.BasePresenter
import com.app.me.unfollowers.util.ErrorUtils

class MainPresenterImpl(private val apiRepository: UnfollowerDao, private val localRepository: UserListDao) : BasePresenter<MainContract.MainView>(), MainContract.MainPresenter {

    override fun start() {
        // setupViews runs before updateFollowersToken. Failures go to handleError, not to the view
        // directly.
        disposables.a(apiRepository.deleteAll()
            .b(f_2<b_2> { view?.showProgress() })
            .b(a_2 { view?.hideProgress() })
            .a(a_2 {
                view?.setupViews()
                updateFollowersToken()
            }, (f_2<Throwable> { e -> handleError(e) })))
    }

    private fun updateFollowersToken() {
        // The result is only logged, so a token failure never reaches the view.
        disposables.a(apiRepository.clearCache().a(TokenSuccessLogger, TokenErrorLogger))
    }

    private fun handleError(e: Throwable) {
        g.a.a_2.b(e)
        // Session or login errors clear local data first. If clearAll fails, the error is only
        // logged and showSessionExpired is not called.
        if (ErrorUtils.isSessionExpired(e) || ErrorUtils.isLoginRequired(e)) {
            disposables.a(localRepository.clearAll()
                .b(f_2<b_2> { view?.showProgress() })
                .b(a_2 { view?.hideProgress() })
                .a(a_2 { view?.showSessionExpired() }, SessionErrorLogger))
        } else {
            // All other errors show the retry dialog.
            view?.showError()
        }
    }
}
