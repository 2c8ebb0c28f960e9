/*
 * Drives the login screen under Robolectric against a stub server seeded from JSON, checking what
 * the user sees and which activity is started next. It covers three paths: a credentials login
 * through the screen's validation and error states, a Facebook token login, and a launch that
 * fails because no server is running. The last part of the credentials test also checks the daily
 * reset scheduled after login. Each server-backed test stops the server in a finally block, so a
 * failed assertion does not leave it running for the next test.
 */
package com.app.me.unfollowers

import android.content.Intent
import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.inputmethod.EditorInfo
import com.app.me.unfollowers.AppHarness.texts
import com.app.me.unfollowers.AppHarness.waitUntil
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.facebook.AccessToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    /**
     * The first user has a password, the Facebook token the second test installs, and one
     * follower. The second user carries only a username so that it can be that follower.
     */
    private val seed = """{"users":[{"username":"kim","password":"kim12345","facebookToken":"fb-kim","followers":["lee"]},{"username":"lee"}]}"""

    @Test
    fun credentialsLogInAndScheduleTheDailyReset() {
        val server = AppHarness.startServer(seed)
        try {
            val login = AppHarness.launch()
            val screen = login.window.decorView
            val user = login.findViewById<TextInputLayout>(R.id.usernameInput).editText!!
            val password = login.findViewById<TextInputLayout>(R.id.passwordInput).editText!!
            val submit = login.findViewById<View>(R.id.submitButton)

            login.findViewById<View>(R.id.privacyLogin).performClick()
            // nextStartedActivity consumes the browser intent, so the later
            // peekNextStartedActivity checks only see activities started after this point.
            val browser = shadowOf(login).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals("https://app.example/privacy", browser.dataString)

            user.setText("kim")
            // A password of only spaces counts as empty, so no request starts and no progress text
            // shows; only the validation message appears.
            password.setText("   ")
            submit.performClick()
            assertFalse("Please wait…" in texts(screen))
            waitUntil { "Please enter your username and password" in texts(screen) }

            password.setText("wrong")
            // The keyboard's done action submits the same way the button does. While the request
            // is in flight, every input is disabled, including the Facebook button.
            password.onEditorAction(EditorInfo.IME_ACTION_DONE)
            assertTrue("Please wait…" in texts(screen))
            assertFalse(user.isEnabled || password.isEnabled || submit.isEnabled || login.findViewById<View>(R.id.fbButton).isEnabled)
            waitUntil { "The password you entered is incorrect. Please try again." in texts(screen) }
            // After a refused password the button label comes back and the fields are enabled
            // again; nothing is started.
            assertTrue("Log in" in texts(screen) && user.isEnabled && password.isEnabled)
            assertEquals(null, shadowOf(login).peekNextStartedActivity())

            // The surrounding spaces are trimmed before sending, because the seeded password has
            // none and this login succeeds.
            password.setText(" kim12345 ")
            submit.performClick()
            waitUntil { shadowOf(login).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
            // The login screen finishes itself, so Back from the main screen does not return to
            // it.
            assertTrue(login.isFinishing)

            // ScheduleWorker runs at the next midnight: its LimitsWorker resets the day's limit.
            val local = AppHarness.app().component.getLocalSource()
            // Worked numbers: the limit is set to 3, and the clock moves to one minute before
            // midnight (by 0 if less than a minute remains), so the value is still 3. Two more
            // minutes cross midnight, and the reset writes 20.
            local.putInt(local.limitRemaining, 3)
            advance(maxOf(0, millisToMidnight() - 60_000))
            assertEquals(3, local.getIntPreference(local.limitRemaining, 0))
            advance(120_000)
            assertEquals(20, local.getIntPreference(local.limitRemaining, 0))
        } finally {
            server.stop()
        }
    }

    @Test
    fun facebookTokenLogsInAndAStoredSessionSkipsLogin() {
        val server = AppHarness.startServer(seed)
        try {
            // The token string matches the seeded facebookToken, so the server accepts it, and the
            // expiry one day (86,400,000 ms) ahead keeps it valid during the test.
            AccessToken.setCurrentAccessToken(AccessToken("fb-kim", "000000000000000", "1", null, null, null,
                    Date(System.currentTimeMillis() + 86_400_000), null, null))
            val login = AppHarness.launch()
            login.findViewById<View>(R.id.fbButton).performClick()
            waitUntil { shadowOf(login).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

            // A second launch uses the stored session and opens the main screen with no input,
            // then finishes.
            val again = AppHarness.launch()
            waitUntil { shadowOf(again).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
            assertTrue(again.isFinishing)
        } finally {
            server.stop()
        }
    }

    @Test
    fun anUnreachableServerShowsTryAgain() {
        // No server is started here, so the request fails to connect; the generic message shows,
        // not the password one, and nothing is started.
        val login = AppHarness.launch()
        login.findViewById<TextInputLayout>(R.id.usernameInput).editText!!.setText("kim")
        login.findViewById<TextInputLayout>(R.id.passwordInput).editText!!.setText("kim12345")
        login.findViewById<View>(R.id.submitButton).performClick()
        waitUntil { "Something went wrong. Please try again." in texts(login.window.decorView) }
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
    }
}
