/*
 * Plain stand-in for an UNIDENTIFIED library: the app calls com.c.b.a_2.a(Application)
 * once, from UnfollowersApplication.onCreate, and nothing else of it. Which library that was is
 * not known, so this keeps the called name and does nothing.
 */
package com.c.b;

import android.app.Application;

public final class a_2 {

    private a_2() {
    }

    public static void a(Application application) {
    }
}
