/*
 * Assigns the given LocalDataSource to a LimitsWorker's localSource field from outside the worker
 * class.
 */
package com.app.me.unfollowers.data.worker;

import com.app.me.unfollowers.data.source.local.LocalDataSource;

public final class WorkerDataInjector {

    public static void injectDataSource(LimitsWorker worker, LocalDataSource dataSource) {
        worker.localSource = dataSource;
    }
}
