/*
 * Contract for presenters that receive a view on attach and release it on detach.
 */
package com.app.me.unfollowers.presentation.ui.base

interface MvpPresenter<in V : MvpView> {
    fun attachView(view: V)
    fun detachView()
}
