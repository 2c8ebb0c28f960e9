/*
 * Gives every activity a shared setup and a set of user-feedback helpers. onCreate installs the
 * default font config, sets the subclass layout, binds ButterKnife views and then calls initViews,
 * so subclasses can rely on bound views inside initViews. attachBaseContext wraps the context so
 * the font setup reaches inflated views. Progress, alert, toast, snackbar and dialog helpers give
 * fragments and presenters one place to show feedback. The progress dialog is created once and
 * then reused.
 */
package com.app.me.unfollowers.presentation.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import butterknife.ButterKnife

import com.app.me.unfollowers.R

import uk.co.chrisjenx.calligraphy.CalligraphyConfig
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Created on the first showProgress call and kept for the activity's life, so repeated show
     * and hide calls reuse one dialog.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Created lazily on the first findCachedView call and maps view ids to the results of their
     * lookups.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Read in onCreate before binding, so it must be ready before super.onCreate runs.
     */
    @get:LayoutRes
    abstract val layoutId: Int

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CalligraphyConfig.initDefault(
            CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/SF-Pro-Display-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        )

        // A layout id of 0 means the subclass sets up its content itself
        if (layoutId != 0) {
            setContentView(layoutId)
        }

        // Binding has to follow setContentView so annotated fields can find their views, and
        // initViews runs last so it sees them already bound.
        ButterKnife.bind(this)
        initViews()
    }

    @CallSuper
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // The action bar's up arrow behaves like the back key, and returning true marks the
            // item as handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    @CallSuper
    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context here lets the font config set in onCreate apply to views inflated
        // through this context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    open fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.setMessage(getString(R.string.please_wait))
        // Because the dialog can't be cancelled, only hideProgress can close it.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    open fun hideProgress() {
        // Only a dialog that is showing gets dismissed, so calling hideProgress without an earlier
        // showProgress does nothing.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    open fun showAlert(message: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.app_name)
        builder.setMessage(message)
        builder.setPositiveButton(getString(android.R.string.ok)) { di, _ -> di.dismiss() }
        builder.show()
    }

    open fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showSnackbar(message: String?) {
        // The layout needs a view with id root, and a null message falls back to the generic retry
        // text.
        Snackbar.make(
            findViewById<View>(R.id.root),
            message ?: getString(R.string.errors_try_again),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    fun showSnackbarRes(messageRes: Int) {
        Snackbar.make(
            findViewById<View>(R.id.root),
            messageRes,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    fun enableHomeButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * messageRes becomes the message body and the app name the title. A null button resource omits
     * that button. Back and outside taps don't close the dialog.
     */
    fun showDialog(
        messageRes: Int,
        positiveRes: Int?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeRes: Int?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(false)
        dialog.setTitle(R.string.app_name)
        dialog.setMessage(messageRes)

        positiveRes?.let {
            dialog.setPositiveButton(it, positiveListener)
        }

        negativeRes?.let {
            dialog.setNegativeButton(it, negativeListener)
        }

        dialog.show()
    }

    /**
     * Each id is looked up once and the result is kept. An id with no matching view stores null,
     * so it is searched again on every call.
     */
    open fun findCachedView(id: Int): View? {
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

    abstract fun initViews()
}
