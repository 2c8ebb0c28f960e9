/*
 * Stand-in for the early WorkManager API (package androidx.work): a small replacement written from
 * this app's calls, not the library's code. Work that runs once, after an optional initial delay.
 */
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest extends WorkRequest {

    OneTimeWorkRequest(Class<? extends Worker> workerClass, long initialDelayMillis) {
        super(workerClass, initialDelayMillis, 0);
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;
        private long initialDelayMillis;

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInitialDelay(long duration, TimeUnit unit) {
            initialDelayMillis = unit.toMillis(duration);
            return this;
        }

        /**
         * The library's builder also offers constraints and tags, which this stub lacks.
         */
        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass, initialDelayMillis);
        }
    }
}
