/*
 * Adds a presenter to BaseFragment. The presenter is attached each time onCreateView runs but
 * detached only in onDestroy. onAttach stores the host's application cast to the app class.
 * findCachedView uses a separate lookup cache that is cleared in onDestroyView.
 */
package com.app.me.unfollowers.presentation.ui.base

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.me.unfollowers.UnfollowersApplication

abstract class BasePresenterFragment<V : MvpView, T : MvpPresenter<in V>> : BaseFragment(), MvpView {

    var presenter: T? = null
    protected var app: UnfollowersApplication? = null
    private var viewCache: HashMap<Int, View?>? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the application is not an UnfollowersApplication.
        app = activity?.application as UnfollowersApplication
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This runs after the base class has inflated or reused the root and called initViews, so
        // a presenter set there gets attached. The unchecked cast requires the subclass to
        // implement V.
        presenter?.attachView(this as V)
        return getRootView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var result = viewCache!![id]
        if (result == null) {
            val root = view ?: return null
            result = root.findViewById(id)
            viewCache!!.put(id, result)
        }

        return result
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
