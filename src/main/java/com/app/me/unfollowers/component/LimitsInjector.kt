/*
 * Declares a single method that injects dependencies into a LimitsWorker.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.data.worker.LimitsWorker

interface LimitsInjector {

  fun inject(worker: LimitsWorker)
}
