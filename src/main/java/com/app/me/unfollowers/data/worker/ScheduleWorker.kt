/*
 * Schedules the daily limit reset by enqueuing LimitsWorker as a unique periodic job that repeats
 * every 24 hours.
 */
package com.app.me.unfollowers.data.worker

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.Worker.Result

import java.util.concurrent.TimeUnit

class ScheduleWorker : Worker() {
    override fun doWork(): Result {

        val updateRequest = PeriodicWorkRequest.Builder(LimitsWorker::class.java, 24L, TimeUnit.HOURS).build()

        // Because the name is fixed and the policy is REPLACE, each run swaps out any earlier
        // reset job, so copies never pile up.
        WorkManager.getInstance().enqueueUniquePeriodicWork(
                "LimitsWorker",
                ExistingPeriodicWorkPolicy.REPLACE, updateRequest)

        return Result.SUCCESS
    }
}
