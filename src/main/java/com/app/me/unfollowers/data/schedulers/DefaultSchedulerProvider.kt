/*
 * Supplies RxJava's shared I/O scheduler for background work and the Android main-thread scheduler
 * for work that must run there.
 */
package com.app.me.unfollowers.data.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulerProvider : SchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()

    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
