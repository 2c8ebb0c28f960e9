package com.app.me.unfollowers.presentation.ui.main

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Stateless singleton. The error only goes to Timber.e, never to the view.
 */
object TokenErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
