/*
 * Stand-in for the early WorkManager API (package androidx.work): a small replacement written from
 * this app's calls, not the library's code. Work that runs at once, then again every interval.
 */
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {

    PeriodicWorkRequest(Class<? extends Worker> workerClass, long intervalMillis) {
        super(workerClass, 0, intervalMillis);
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;
        private final long intervalMillis;

        public Builder(Class<? extends Worker> workerClass, long repeatInterval, TimeUnit unit) {
            // The stub throws for a non-positive interval and keeps any positive one, while the
            // library raises intervals under 15 minutes to that minimum.
            if (repeatInterval <= 0) throw new IllegalArgumentException("repeatInterval must be > 0");
            this.workerClass = workerClass;
            this.intervalMillis = unit.toMillis(repeatInterval);
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(workerClass, intervalMillis);
        }
    }
}
