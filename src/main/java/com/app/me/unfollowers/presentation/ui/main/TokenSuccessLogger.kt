package com.app.me.unfollowers.presentation.ui.main

import io.reactivex.functions.Action
import timber.log.Timber

/**
 * Stateless singleton. On success it only writes a fixed message to Timber.e.
 */
object TokenSuccessLogger : Action {
    override fun run() {
        Timber.e("Successfully update account with followers tracker token")
    }
}
