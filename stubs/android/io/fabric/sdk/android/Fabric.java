/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric): a plain replacement written from this app's
 * calls, not the library's code. Fabric is discontinued; with() starts nothing and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /**
     * The library's with initializes the given kits and returns a Fabric.
     */
    public static void with(Context context, Kit... kits) {
    }
}
