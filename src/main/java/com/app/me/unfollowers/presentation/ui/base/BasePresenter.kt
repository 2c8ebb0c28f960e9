/*
 * Holds the attached view and a shared set of disposables. Detaching sets the view to null and
 * clears the disposables, so subscriptions end along with the view.
 */
package com.app.me.unfollowers.presentation.ui.base

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<T : MvpView> : MvpPresenter<T> {
    var view: T? = null
        private set

    val disposables = CompositeDisposable()

    override fun attachView(view: T) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
        clearDisposables()
    }

    fun clearDisposables() {
        disposables.clear()
    }
}
