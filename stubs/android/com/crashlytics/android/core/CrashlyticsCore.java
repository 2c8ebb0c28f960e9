/*
 * Stand-in for CrashlyticsCore (com.crashlytics.android.core.CrashlyticsCore): a plain replacement
 * written from this app's calls, not the library's code. It reports nothing anywhere, whatever
 * disabled() says.
 */
package com.crashlytics.android.core;

public final class CrashlyticsCore {

    private CrashlyticsCore() {
    }

    public static final class Builder {
        /**
         * The flag is dropped, whereas in the library true turns crash reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
