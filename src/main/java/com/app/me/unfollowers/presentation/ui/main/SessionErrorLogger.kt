package com.app.me.unfollowers.presentation.ui.main

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Stateless singleton shared by every subscription. The error only goes to Timber.e.
 */
object SessionErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
