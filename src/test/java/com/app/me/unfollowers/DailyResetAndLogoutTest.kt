/*
 * Checks the daily follow limit and logging out. The test follows through the app's repository and
 * moves Robolectric's main-looper clock across two midnights to watch the remaining count reset.
 * It then logs out from the profile menu and starts the app again to see it stay on the login
 * screen.
 */
package com.app.me.unfollowers

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.Toolbar
import android.view.View
import com.app.me.unfollowers.AppHarness.texts
import com.app.me.unfollowers.AppHarness.waitUntil
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.presentation.ui.login.LoginActivity
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DailyResetAndLogoutTest {

    /**
     * The account follows and is followed by one user. The three users it follows later carry the
     * pk values that follow needs.
     */
    private val seed = """{"users":[{"username":"kim","fullName":"Kim Kerr","password":"kim12345","followers":["lee"],"following":["lee"]},
        {"username":"lee"},{"username":"max","pk":"3001"},{"username":"ned","pk":"3002"},{"username":"ola","pk":"3003"}]}"""

    @Test
    fun theLimitResetsAtMidnightAndDailyAndLogOutReturnsToLogin() {
        val server = AppHarness.startServer(seed)
        try {
            val main = AppHarness.logIn("kim", "kim12345") as MainActivity
            waitUntil { "Mutual friends" in texts(main.window.decorView) }
            val local = AppHarness.app().component.getLocalSource()
            // Reads the remaining actions, or defaultLimit when none is stored.
            fun remaining() = local.getIntPreference(local.limitRemaining, local.defaultLimit)

            // The count starts at 20 a day, so the first follow leaves 19 and the second 18.
            assertEquals(19, follow("max", "3001"))
            assertEquals(18, follow("ned", "3002"))
            assertTrue(server.follows("kim", "ned"))
            // The clock is now 60 s past midnight, so the count is back to 20, and one follow
            // leaves 19.
            advance(millisToMidnight() + 60_000)
            assertEquals(20, remaining())
            assertEquals(19, follow("ola", "3003"))
            // DAY minus 120 s later is 60 s before the next midnight, so the count is still 19.
            // Another 120 s crosses midnight and resets it to 20.
            advance(DAY - 120_000)
            assertEquals(19, remaining())
            advance(120_000)
            assertEquals(20, remaining())

            // Log out from the own profile's menu.
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.findViewById<View>(R.id.navigation_profile).performClick()
            val profile = main.supportFragmentManager.fragments.first { it is ProfileFragment }
            val menu = profile.view!!.findViewById<Toolbar>(R.id.toolbar).menu
            waitUntil { menu.findItem(R.id.logOut) != null }
            // Kept to show that logout swaps in a new component graph.
            val graph = AppHarness.app().component
            menu.performIdentifierAction(R.id.logOut, 0)
            waitUntil { shadowOf(main).peekNextStartedActivity() != null }
            assertEquals(LoginActivity::class.java.name, shadowOf(main).peekNextStartedActivity().component!!.className)
            assertNotSame(graph, AppHarness.app().component)
            // Logout must leave the cookies preferences empty.
            assertTrue(AppHarness.app().getSharedPreferences("cookies", 0).all.isEmpty())
            val login = AppHarness.next(main)
            assertTrue("Log in" in texts(login.window.decorView))

            val again = AppHarness.launch()
            // This is a fixed wait because the check is that nothing starts. No activity follows
            // the relaunch, so the app does not log back in by itself.
            settle()
            assertTrue("Log in" in texts(again.window.decorView))
            assertNull(shadowOf(again).peekNextStartedActivity())
        } finally {
            server.stop()
        }
    }

    /** Follows through the app's own repository; returns the actions left today. */
    private fun follow(username: String, pk: String): Int {
        var left: Int? = null
        AppHarness.app().component.getApiRepository().follow(User(pk = pk, username = username)).subscribe { it -> left = it.first }
        // Turns the main looper until the subscription delivers its result.
        waitUntil { left != null }
        return left!!
    }


    private fun settle() {
        // About a second of sleeps and looper passes, for checks that need time to pass rather
        // than a condition to hold.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    }
}

private const val DAY = 24 * 3600_000L

/** Milliseconds from now to the next midnight, reckoned as the app does. */
internal fun millisToMidnight(): Long = Calendar.getInstance().apply {
    // Calendar works in the default time zone, so this counts to local midnight.
    add(Calendar.DAY_OF_MONTH, 1)
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.timeInMillis - System.currentTimeMillis()

/** Runs the main looper on Robolectric's clock for [millis], each task at its time. */
internal fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
