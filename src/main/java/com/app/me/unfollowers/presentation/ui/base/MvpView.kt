/*
 * Feedback calls that every MVP view offers to its presenter, implemented by the base activities
 * and fragments.
 */
package com.app.me.unfollowers.presentation.ui.base

interface MvpView {
    fun showAlert(message: String?)
    fun showSnackbar(message: String?)
    fun showProgress()
    fun hideProgress()
}
