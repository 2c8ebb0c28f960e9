/*
 * Stand-in for the early WorkManager API (package androidx.work): a small replacement written from
 * this app's calls, not the library's code. What to run, after which delay, and how often.
 */
package androidx.work;

/**
 * There is no getId here, unlike the library's WorkRequest with its UUID.
 */
public abstract class WorkRequest {

    final Class<? extends Worker> workerClass;
    final long initialDelayMillis;
    /** 0 for work that runs once. */
    final long intervalMillis;

    WorkRequest(Class<? extends Worker> workerClass, long initialDelayMillis, long intervalMillis) {
        this.workerClass = workerClass;
        this.initialDelayMillis = Math.max(0, initialDelayMillis);
        this.intervalMillis = intervalMillis;
    }
}
