/*
 * Boots the app to its launcher screen and prints that screen's visible texts.
 */
package com.app.me.unfollowers

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the app under Robolectric against the stub server that is
 * already running, and prints what the launcher screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val activity = AppHarness.launch()
        // One pass of main-thread work lets startup tasks finish before printing.
        AppHarness.waitUntil { true }
        println("Screen: " + activity.javaClass.simpleName)
        AppHarness.texts(activity.window.decorView).forEach { println("  " + it) }
    }
}
