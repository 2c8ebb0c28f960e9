/*
 * Checks that a fresh start lands on LoginActivity and shows only the login screen's texts.
 */
package com.app.me.unfollowers

import android.support.design.widget.TextInputLayout
import com.app.me.unfollowers.presentation.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherShowsTheLoginScreen() {
        val server = AppHarness.startServer()
        try {
            val activity = AppHarness.launch()
            assertTrue(activity is LoginActivity)
            // The exact list fails on any extra or missing visible text. The empty input fields
            // add nothing, since texts skips empty text.
            assertEquals(listOf("Log in", "Log in with Facebook", "Privacy policy"), AppHarness.texts(activity.window.decorView))
            // Both fields must wrap an EditText, since logIn types into them.
            assertTrue(activity.findViewById<TextInputLayout>(R.id.usernameInput).editText != null)
            assertTrue(activity.findViewById<TextInputLayout>(R.id.passwordInput).editText != null)
        } finally {
            server.stop()
        }
    }
}
