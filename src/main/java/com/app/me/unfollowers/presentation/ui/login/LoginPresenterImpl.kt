/*
 * Handles login attempts for the LoginView. It checks local storage for a saved session, validates
 * credentials, and runs remote logins as RxJava streams held in the base class's disposables. Each
 * remote call shows progress while it is active and opens the main screen on success. Failures go
 * through handleError.
 */
package com.app.me.unfollowers.presentation.ui.login

import com.app.me.unfollowers.data.login2.LoginErrorResponse
import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.base.BasePresenter
import com.app.me.unfollowers.util.NetworkErrorChecker
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import timber.log.Timber

class LoginPresenterImpl(
    private val apiRepository: UnfollowerDao,
    private val localRepository: UserListDao
) : BasePresenter<LoginContract.LoginView>(), LoginContract.LoginPresenter {

    /**
     * Any value from loadSummary counts as a saved session and skips the form. An error is only
     * logged, so the user stays on this screen.
     */
    override fun checkExistingSession() {
        disposables.add(
            localRepository.loadSummary()
                .subscribe(
                    { view?.navigateToMain() },
                    ErrorLogger
                )
        )
    }

    override fun loginWithFacebook(accessToken: String) {
        disposables.add(
            apiRepository.loginWithFacebook(accessToken)
                .doOnSubscribe { view?.showProgress() }
                .doFinally { view?.hideProgress() }
                .subscribe(
                    { view?.navigateToMain() },
                    { handleError(it) }
                )
        )
    }
    
    override fun loginWithCredentials(username: String, password: String) {
        // An empty username or password never reaches the repository.
        if (username.isEmpty() || password.isEmpty()) {
            view?.showEmptyFieldsError()
        } else {
            requestCredentialLogin(username, password)
        }
    }

    private fun requestCredentialLogin(username: String, password: String) {
        disposables.add(
            apiRepository.login(username, password)
                .doOnSubscribe { view?.showProgress() }
                .doFinally { view?.hideProgress() }
                .subscribe(
                    { view?.navigateToMain() },
                    { handleError(it) }
                )
        )
    }

    /**
     * For an HTTP error, the error body is parsed as LoginErrorResponse and its message is shown.
     * Anything thrown while casting, reading or parsing, including a null parse result, falls back
     * to the generic error, and so does any non-HTTP error.
     */
    private fun handleError(error: Throwable) {
        Timber.e(error)
        if (NetworkErrorChecker.isHttpError(error)) {
            try {
                val exception = error as HttpException
                val parsedError = Gson().fromJson(
                    exception.response()?.errorBody()?.charStream(),
                    LoginErrorResponse::class.java
                )
                view?.showSnackbar(parsedError.message)
            } catch (e: Throwable) {
                view?.showLoginError()
            }
        } else {
            view?.showLoginError()
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.d(error)
        }
    }
}
