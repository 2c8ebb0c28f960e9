/*
 * Stand-in for the early WorkManager API (android.arch.work:work-runtime 1.0.0-alpha, package androidx.work):
 * a small replacement written from this app's calls, not the library's code. A worker has a no-arg
 * constructor; WorkManager gives it the application context before calling doWork.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker {

    /**
     * The library's Result also has FAILURE and RETRY.
     */
    public enum Result { SUCCESS }

    Context appContext;

    public abstract Result doWork();

    public final Context getApplicationContext() {
        return appContext;
    }
}
