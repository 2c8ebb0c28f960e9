/*
 * The presenter's start leads to setupViews on success, or to showError or showSessionExpired on
 * failure.
 */
package com.app.me.unfollowers.presentation.ui.main

import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

interface MainContract {
    interface MainView : MvpView {
        fun setupViews()
        fun showError()
        fun showSessionExpired()
    }

    interface MainPresenter : MvpPresenter<MainView> {
        fun start()
    }
}
