/*
 * Base class for fragments. It inflates the layout once, binds ButterKnife views to it and runs
 * initViews, then returns the same root on later onCreateView calls until onDestroy clears it.
 * Progress, alert, toast and dialog helpers forward to the host BaseActivity, while snackbars are
 * shown on the fragment's own view. A lookup cache kept per view is emptied in onDestroyView.
 */
package com.app.me.unfollowers.presentation.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.app.me.unfollowers.R

abstract class BaseFragment : Fragment() {

    /**
     * The root outlives onDestroyView, so a fragment coming back from the back stack gets its old
     * view tree without binding again or rerunning initViews.
     */
    private var rootView: View? = null
    private var viewCache: HashMap<Int, View?>? = null

    protected fun getRootView() = rootView

    @LayoutRes
    abstract fun getLayoutId(): Int

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated root is reused until the fragment is destroyed
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
            ButterKnife.bind(this, rootView!!)
            initViews()
        }

        return rootView
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Dropping the root here means the next onCreateView inflates and binds from scratch.
        clearRootView()
    }

    open fun showProgress() {
        // The host must be a BaseActivity or the cast throws. With no activity attached, the call
        // does nothing.
        activity?.let { (it as BaseActivity).showProgress() }
    }

    open fun hideProgress() {
        activity?.let { (it as BaseActivity).hideProgress() }
    }

    open fun showAlert(message: String?) {
        activity?.let { (it as BaseActivity).showAlert(message) }
    }

    open fun showToast(message: String) {
        activity?.let { (it as BaseActivity).showToast(message) }
    }

    open fun showSnackbar(message: String?) {
        // The snackbar is skipped when the fragment has no view, and the view needs a child with
        // id root.
        view?.let {
            Snackbar.make(
                it.findViewById<View>(R.id.root),
                message ?: getString(R.string.errors_try_again),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    fun showSnackbarRes(messageRes: Int) {
        view?.let {
            Snackbar.make(
                it.findViewById<View>(R.id.root),
                messageRes,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    fun clearRootView() {
        rootView = null
    }

    fun showDialog(
        messageRes: Int,
        positiveRes: Int?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeRes: Int?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        activity?.let {
            (it as BaseActivity).showDialog(messageRes, positiveRes, positiveListener, negativeRes, negativeListener)
        }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var result = viewCache!![id]
        if (result == null) {
            // Before onCreateView returns or after onDestroyView there is no view, so the method
            // returns null and caches nothing.
            val root = view ?: return null
            result = root.findViewById(id)
            viewCache!!.put(id, result)
        }

        return result
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here makes lookups on the recreated view search again instead of
        // reusing stored results.
        clearViewCache()
    }

    abstract fun initViews()
}
