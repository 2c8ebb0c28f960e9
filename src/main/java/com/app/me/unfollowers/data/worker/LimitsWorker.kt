/*
 * Resets the stored count of remaining actions to its default limit whenever it runs in the
 * background. It first fills its data source from a worker component built on the application's
 * component.
 */
package com.app.me.unfollowers.data.worker

import androidx.work.Worker
import androidx.work.Worker.Result

import com.app.me.unfollowers.UnfollowersApplication
import com.app.me.unfollowers.data.source.local.LocalDataSource
import com.app.me.unfollowers.di.component.DaggerWorkerComponent

import javax.inject.Inject

class LimitsWorker : Worker() {

    @Inject
    lateinit var localSource: LocalDataSource

    override fun doWork(): Result {
        // Injection has to finish before localSource is read, because reading a lateinit property
        // before it is set throws.
        DaggerWorkerComponent.builder()
                .applicationComponent((applicationContext as UnfollowersApplication).component)
                .build()
                .inject(this)
        localSource.putInt(localSource.limitRemaining, localSource.defaultLimit)
        return Result.SUCCESS
    }
}
