/*
 * Lets callers obtain the I/O and main-thread RxJava schedulers through one interface.
 */
package com.app.me.unfollowers.data.schedulers

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun io(): Scheduler

    fun mainThread(): Scheduler
}
