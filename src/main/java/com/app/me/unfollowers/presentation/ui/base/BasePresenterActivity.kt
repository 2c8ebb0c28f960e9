/*
 * Adds a presenter to BaseActivity. The presenter is attached once the base onCreate has finished,
 * and it is detached in onDestroy together with a local disposable set. findCachedView is backed
 * by a separate cache of this class.
 */
package com.app.me.unfollowers.presentation.ui.base

import android.os.Bundle
import android.view.View

import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenterActivity<V : MvpView, T : MvpPresenter<in V>> : BaseActivity(), MvpView {

    var presenter: T? = null
    private var viewCache: HashMap<Int, View?>? = null

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must already be set when super.onCreate returns, for example in initViews,
        // or the null-safe call skips attaching it. The cast requires the subclass to implement V.
        presenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        disposables.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var result = viewCache!![id]
        if (result == null) {
            result = findViewById(id)
            viewCache!!.put(id, result)
        }

        return result
    }
}
