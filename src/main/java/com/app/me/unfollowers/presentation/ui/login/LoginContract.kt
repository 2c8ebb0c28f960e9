/*
 * Defines both sides of the login screen: the view shows empty-field and login errors and opens
 * the main screen, and the presenter checks for a session and performs Facebook or credential
 * login.
 */
package com.app.me.unfollowers.presentation.ui.login

import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

interface LoginContract {
    interface LoginView : MvpView {
        fun showEmptyFieldsError()
        fun showLoginError()
        fun navigateToMain()
    }

    interface LoginPresenter : MvpPresenter<LoginView> {
        fun checkExistingSession()
        fun loginWithFacebook(accessToken: String)
        fun loginWithCredentials(username: String, password: String)
    }
}
