/*
 * Stand-in for the early WorkManager API (package androidx.work): a small replacement written from
 * this app's calls, not the library's code. It keeps the enqueued work in memory only (nothing
 * survives the process) and runs it on the main Looper through a Handler: a worker's doWork runs
 * once its delay has passed, periodic work runs again every interval.
 * Under Robolectric, advancing the main Looper's clock runs the work that is due.
 * The application context comes from androidx.work.impl.WorkManagerInitializer, a ContentProvider
 * in the manifest that calls initialize() when the app starts.
 */
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Job> uniqueWork = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    /** Called by WorkManagerInitializer at app start; a new call starts from an empty schedule. */
    public static synchronized void initialize(Context context) {
        if (instance != null) instance.cancelAll();
        instance = new WorkManager(context.getApplicationContext());
    }

    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("WorkManager is not initialized: the manifest needs the "
                    + "androidx.work.impl.WorkManagerInitializer provider");
        }
        return instance;
    }

    public void enqueue(WorkRequest... requests) {
        for (WorkRequest request : requests) new Job(request).schedule(request.initialDelayMillis);
    }

    public void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy,
            PeriodicWorkRequest request) {
        // The policy argument is ignored: existing work of that name is always replaced, which
        // matches the library only for REPLACE.
        Job existing = uniqueWork.get(uniqueWorkName);
        if (existing != null) existing.cancel();
        Job job = new Job(request);
        uniqueWork.put(uniqueWorkName, job);
        job.schedule(request.initialDelayMillis);
    }

    private void cancelAll() {
        handler.removeCallbacksAndMessages(null);
        for (Job job : uniqueWork.values()) job.cancelled = true;
        uniqueWork.clear();
    }

    private final class Job implements Runnable {
        private final WorkRequest request;
        boolean cancelled;

        Job(WorkRequest request) {
            this.request = request;
        }

        void schedule(long delayMillis) {
            handler.postDelayed(this, delayMillis);
        }

        void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (cancelled) return;
            try {
                Worker worker = request.workerClass.getDeclaredConstructor().newInstance();
                worker.appContext = context;
                // The returned Result is dropped and an exception is only logged, whereas the
                // library uses the outcome to set the work's state.
                worker.doWork();
            } catch (Exception e) {
                Log.e("WorkManager", "Worker " + request.workerClass.getName() + " failed", e);
            }
            if (!cancelled && request.intervalMillis > 0) schedule(request.intervalMillis);
        }
    }
}
