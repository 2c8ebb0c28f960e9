/*
 * Runs the main screen after a real login against the seeded stub server, checking the
 * bottom-navigation tabs and the startup failure paths. The first test follows per-tab stacks: a
 * reselected tab returns to its root, and Back pops a tab's list, then returns to the tab visited
 * before, then finishes the activity. The second test stops and restarts the server to reach the
 * retry dialog, then invalidates sessions to force a return to login. startAgain and retryDialog
 * repeat a fresh app launch and the dialog checks that several steps need.
 */
package com.app.me.unfollowers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.app.me.unfollowers.AppHarness.texts
import com.app.me.unfollowers.AppHarness.waitUntil
import com.app.me.unfollowers.presentation.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * The seeded user follows two accounts and is followed back by one of them, so the friends
     * list holds exactly that one full name.
     */
    private val seed = """{"users":[{"username":"kim","fullName":"Kim Kerr","password":"kim12345","followers":["lee"],"following":["lee","max"]},{"username":"lee","fullName":"Lee Lo"},{"username":"max"}]}"""
    /**
     * These are texts that only the analytics tab or only the profile tab shows, used as markers
     * for which tab is on screen.
     */
    private val analytics = "Mutual friends"
    private val profile = "Posts"

    @Test
    fun tabsAfterTheRefreshWithReselectAndBack() {
        val server = AppHarness.startServer(seed)
        try {
            val main = AppHarness.logIn("kim", "kim12345")
            val screen = main.window.decorView
            val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
            // The rows open their lists once the pull has finished and they are enabled again.
            waitUntil { "Kim Kerr" in texts(screen) && "100%" in texts(screen) && main.findViewById<View>(R.id.friendsInfo).isEnabled }
            // The profile marker is absent, which confirms that analytics is the tab the screen
            // starts on.
            assertFalse(profile in texts(screen))
            // After the refresh, the tracker login keeps its token.
            val local = AppHarness.app().component.getLocalSource()
            // The token is written asynchronously, so this waits for it rather than reading it
            // once.
            waitUntil { local.getString(local.jwtToken) != null }

            // The analytics tab's card and counts, which it shows again each time it comes back.
            val card = texts(screen)
            // The snapshot of every text on screen is compared after the round trip, to show that
            // the tab comes back with the same card and counts.
            tap(nav, R.id.navigation_profile)
            waitUntil { profile in texts(screen) && analytics !in texts(screen) }
            tap(nav, R.id.navigation_analytics)
            waitUntil { analytics in texts(screen) && profile !in texts(screen) }
            assertEquals(card, texts(screen))

            // A row pushes its list onto the tab; reselecting the tab takes it back to its root.
            main.findViewById<View>(R.id.friendsInfo).performClick()
            // The card label being gone shows that the list replaces the tab's root rather than
            // drawing over it.
            waitUntil { "Lee Lo" in texts(screen) && "Fans" !in texts(screen) }
            tap(nav, R.id.navigation_analytics)
            waitUntil { analytics in texts(screen) && "Lee Lo" !in texts(screen) }

            // Back pops the tab's stack, then goes to the tab visited before, then leaves.
            main.findViewById<View>(R.id.friendsInfo).performClick()
            waitUntil { "Lee Lo" in texts(screen) }
            // The three presses go in order: pop the list, switch back to the profile tab visited
            // earlier, then finish the activity.
            main.onBackPressed()
            waitUntil { analytics in texts(screen) && "Lee Lo" !in texts(screen) }
            assertEquals(card, texts(screen))
            main.onBackPressed()
            waitUntil { profile in texts(screen) }
            assertEquals(R.id.navigation_profile, nav.selectedItemId)
            assertFalse(main.isFinishing)
            main.onBackPressed()
            assertTrue(main.isFinishing)
        } finally {
            server.stop()
        }
    }

    @Test
    fun unreachableServerOffersRetryAndARefusedSessionReturnsToLogin() {
        val server = AppHarness.startServer(seed)
        try {
            val first = AppHarness.logIn("kim", "kim12345")
            waitUntil { analytics in texts(first.window.decorView) }
            // The server is stopped after a first good login, so the next launches reuse the
            // stored session but fail their refresh.
            server.stop()

            val cancelled = startAgain()
            // Cancel on the retry dialog finishes the main activity.
            retryDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            waitUntil { cancelled.isFinishing }

            val main = startAgain()
            val dialog = retryDialog()
            assertFalse(analytics in texts(main.window.decorView))
            // The server is restarted before Retry is pressed, so the retry succeeds; until then
            // no content is shown.
            server.restart()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { analytics in texts(main.window.decorView) }

            server.invalidateSessions()
            // With every session refused, the app returns to login with a cleared task, so Back
            // cannot reach the old main screen, and it shows a toast.
            val refused = startAgain()
            waitUntil { shadowOf(refused).peekNextStartedActivity() != null }
            val intent = shadowOf(refused).peekNextStartedActivity()
            assertEquals(LoginActivity::class.java.name, intent.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
            assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast())
            val login = AppHarness.next(refused)
            assertTrue("Log in" in texts(login.window.decorView))
        } finally {
            server.stop()
        }
    }

    private fun tap(nav: BottomNavigationView, item: Int) {
        // Clicking the menu item's view goes through the same path as a user tap, so tapping the
        // current item counts as a reselect.
        nav.findViewById<View>(item).performClick()
    }

    /** A new start of the app with the session stored: the login screen opens the main screen. */
    private fun startAgain(): Activity {
        // This assumes a stored session, so the login activity starts the main one on its own.
        val login = AppHarness.launch()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return AppHarness.next(login)
    }

    private fun retryDialog(): AlertDialog {
        // The dialog appears after the failed refresh, so this waits for it to be showing before
        // checking its message and button labels.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Something went wrong. Please try again.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        return dialog
    }
}
