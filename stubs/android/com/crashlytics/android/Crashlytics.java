/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): a plain replacement written from
 * this app's calls, not the library's code. It reports nothing anywhere.
 */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public final class Crashlytics extends Kit {

    private Crashlytics() {
    }

    public static final class Builder {
        /**
         * The core argument is ignored, whereas the library's builder applies it.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
