/*
 * Drives the analytics rows, people lists and profiles after a full pull against a seeded stub
 * server with a page size of 10. The tests check each local list and its search and which rows
 * open a profile, paging through another user's followers, the daily follow/unfollow limit with
 * its rating and reset dialogs, and the date headers for unfollowers. The private helpers find the
 * visible fragment and read its RecyclerView rows as "username|full name|button|lock" strings.
 * They tap rows and state buttons and return any AlertDialog an action opened. Waits poll through
 * AppHarness.waitUntil, and eventually turns a timeout into an assertEquals failure that shows
 * both values.
 */
package com.app.me.unfollowers

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.me.unfollowers.AppHarness.texts
import com.app.me.unfollowers.AppHarness.waitUntil
import com.app.me.unfollowers.presentation.ui.people.PeopleFragment
import com.app.me.unfollowers.presentation.ui.profile.ProfileFragment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PeopleListTest {

    // me follows ann, dan, eve; ann, ben, cara follow me. ann has 25 followers (u1..u24 and me),
    // two and a half pages of 10.
    private val server = AppHarness.startServer("""{"pageSize": 10, "freeLikesAvailable": true, "users": [
      {"pk": "1001", "username": "me", "fullName": "Me Myself", "password": "secret12", "followers": ["ann", "ben", "cara"], "following": ["ann", "dan", "eve"]},
      {"pk": "2001", "username": "ann", "fullName": "Ann Archer", "following": ["ben", "dan"], "followers": [${(1..24).joinToString { "\"u$it\"" }}]},
      {"pk": "2002", "username": "ben", "fullName": "Ben Baker"},
      {"pk": "2003", "username": "cara", "fullName": "Cara Cole", "private": true},
      {"pk": "2004", "username": "dan", "fullName": "Dan Doyle"},
      {"pk": "2005", "username": "eve", "fullName": "Eve Evans", "private": true}
      ${(1..24).joinToString("") { ",{\"username\": \"u$it\"}" }}]}""")

    @After
    fun stop() = server.stop()

    @Test
    fun analyticsRowsOpenEachLocalListAndSearchNarrowsIt() {
        val main = pulled(AppHarness.logIn("me", "secret12"))
        // Friends follow both ways, fans follow without being followed back, and the
        // non-follow-back row holds followed accounts that don't follow back. No one has
        // unfollowed yet on a first pull. Rows are sorted because display order is not asserted.
        val lists = mapOf(
                R.id.followersInfo to listOf("ann|Ann Archer|Unfollow", "ben|Ben Baker|Follow", "cara|Cara Cole|Follow|lock"),
                R.id.followingInfo to listOf("ann|Ann Archer|Unfollow", "dan|Dan Doyle|Unfollow", "eve|Eve Evans|Unfollow"),
                R.id.friendsInfo to listOf("ann|Ann Archer|Unfollow"),
                R.id.fansInfo to listOf("ben|Ben Baker|Follow", "cara|Cara Cole|Follow|lock"),
                R.id.nonFollowBackInfo to listOf("dan|Dan Doyle|Unfollow", "eve|Eve Evans|Unfollow"),
                R.id.unFollowersInfo to listOf())
        for ((row, people) in lists) {
            val list = open(main, row)
            assertEquals(people, rows(list).sorted())
            // Back pops each list, so the next row is clicked on the analytics root.
            main.onBackPressed()
        }

        val followers = open(main, R.id.followersInfo)
        // "C" still leaves several rows, and "Co" narrows the list to the only row whose text
        // contains it.
        search(followers, "C", "Co")
        eventually(listOf("cara|Cara Cole|Follow|lock")) { rows(followers) }
        search(followers, "")
        eventually(3) { rows(followers).size }

        // A private account I don't follow stays closed; a public one opens its profile.
        row(followers, "cara").performClick()
        // One wait passes so that a profile opened by mistake would have time to appear before the
        // check.
        waitUntil { true }
        assertTrue(top(main) is PeopleFragment)
        row(followers, "ann").performClick()
        waitUntil { top(main) is ProfileFragment }
        assertTrue(texts(top(main)!!.view!!).contains("Ann Archer"))
    }

    @Test
    fun anotherUsersFollowersPageAsTheListScrollsAndStopAtTheEnd() {
        val main = pulled(AppHarness.logIn("me", "secret12"))
        // A private account I follow opens its profile too.
        row(open(main, R.id.followingInfo), "eve").performClick()
        waitUntil { top(main) is ProfileFragment }
        // The two presses leave the profile and then the following list, returning to the
        // analytics root.
        main.onBackPressed()
        main.onBackPressed()
        row(open(main, R.id.followersInfo), "ann").performClick()
        waitUntil { top(main) is ProfileFragment }

        val profile = top(main)!!
        // The profile's follower count of 25 confirms it has loaded before its row is clicked.
        waitUntil { texts(profile.view!!).contains("25") }
        profile.view!!.findViewById<View>(R.id.followersInfo).performClick()
        waitUntil { top(main) is PeopleFragment }
        val list = top(main) as PeopleFragment
        val recycler = recyclerOf(list)
        waitUntil { rows(list).isNotEmpty() }
        // The first page starts at the last filler user, the reverse of seed order.
        assertEquals("u24|u24|Follow", rows(list)[0])

        // Half a screen at a time, as a finger scrolls, until the end.
        val seen = rows(list).toMutableSet()
        val counts = mutableListOf(recycler.adapter!!.itemCount)
        // The loop is capped at 50 scrolls so that a list that never settles fails instead of
        // hanging.
        while (counts.size < 50 && (spinning(recycler) || recycler.canScrollVertically(1))) {
            recycler.scrollBy(0, recycler.height / 2)
            val count = recycler.adapter!!.itemCount
            // The wait ends when a page arrives, the spinner stops, or there is more to scroll.
            waitUntil { recycler.adapter!!.itemCount > count || !spinning(recycler) || recycler.canScrollVertically(1) }
            seen += rows(list)
            counts += recycler.adapter!!.itemCount
        }
        // Worked numbers: the item count includes the footer, so 10 rows plus 1 is 11, 20 plus 1
        // is 21, and the last page of 5 makes 25 plus 1, or 26.
        assertEquals(listOf(11, 21, 26), counts.distinct())
        assertEquals((1..24).map { "u$it|u$it|Follow" }.toSet() + "me|Me Myself|Follow", seen)

        main.onBackPressed()
        profile.view!!.findViewById<View>(R.id.followingInfo).performClick()
        // This list fits in one page, so it is checked as soon as it has loaded.
        assertEquals(listOf("ben|Ben Baker|Follow", "dan|Dan Doyle|Follow", "me|Me Myself|Follow"), rows(loaded(main)).sorted())
    }

    @Test
    fun followAndUnfollowCountDownThenTheFreeResetLetsTheNextActionThrough() {
        val main = pulled(AppHarness.logIn("me", "secret12"))
        val list = open(main, R.id.followersInfo)

        // A null result means no dialog opened. The first follow leaves 19, so the daily default
        // is 20.
        assertNull(tap(list, "ben"))
        assertTrue(server.follows("me", "ben"))
        assertEquals("ben|Ben Baker|Unfollow", rowText(row(list, "ben")))
        snackbar(main, "19 actions left today")
        assertNull(tap(list, "ben"))
        assertFalse(server.follows("me", "ben"))
        assertEquals("ben|Ben Baker|Follow", rowText(row(list, "ben")))
        snackbar(main, "18 actions left today")

        // Actions 3 to 20 alternate the same row. The fifth asks for a rating, which is declined,
        // and the twentieth, an even action, leaves the account unfollowed.
        for (done in 3..20) {
            val dialog = tap(list, "ben")
            if (done == 5) answer(dialog, "Rate the app", DialogInterface.BUTTON_NEGATIVE) else assertNull(dialog)
        }
        snackbar(main, "0 actions left today")
        assertFalse(server.follows("me", "ben"))

        // The 21st tap is blocked by the limit dialog; its negative button grants 10 without
        // performing the action, so the next follow leaves 9.
        answer(tap(list, "ben"), "Daily limit reached", DialogInterface.BUTTON_NEGATIVE)
        assertFalse(server.follows("me", "ben"))
        assertEquals("ben|Ben Baker|Follow", rowText(row(list, "ben")))
        snackbar(main, "Limit reset: 10 actions available")

        assertNull(tap(list, "ben"))
        assertTrue(server.follows("me", "ben"))
        snackbar(main, "9 actions left today")

        // The Followings list shows the follow made here.
        main.onBackPressed()
        // The follow made in the followers list also shows in the Followings list, with an
        // Unfollow button.
        assertTrue(rows(open(main, R.id.followingInfo)).contains("ben|Ben Baker|Unfollow"))
    }

    @Test
    fun rateOkOpensTheStoreForGoodAndARewardPutsTheLimitBackToItsDefault() {
        val main = pulled(AppHarness.logIn("me", "secret12"))
        val list = open(main, R.id.followersInfo)
        for (done in 1..4) tap(list, "ben")
        answer(tap(list, "ben"), "Rate the app", DialogInterface.BUTTON_POSITIVE)
        // A positive answer to the rating prompt starts a view intent for the app's store page.
        assertEquals("market://details?id=com.app.me.unfollowers", shadowOf(main).nextStartedActivity.dataString)

        for (done in 6..20) assertNull(tap(list, "ben"))
        // The rewarded ad is marked loaded before the limit is hit; delivering its reward resets
        // the limit to 20.
        val ad = MobileAds.getRewardedVideoAdInstance(main)
        ad.deliverLoaded()
        answer(tap(list, "ben"), "Daily limit reached", DialogInterface.BUTTON_NEGATIVE)
        ad.deliverReward(object : RewardItem {})
        snackbar(main, "Limit reset: 20 actions available")

        // Rating was answered, so the fifth action after the reset asks nothing.
        for (done in 1..5) assertNull(tap(list, "ben"))
        // Worked numbers: 20 minus 5 actions leaves 15.
        snackbar(main, "15 actions left today")
    }

    @Test
    fun unfollowersOfTheLatestPullShowUnderTheirDateHeader() {
        // The header text is formatted the same way as the expected date.
        val day = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
        pulled(AppHarness.logIn("me", "secret12"))
        // The server drops two followers, so the next pull finds them gone and records them as
        // unfollowers.
        server.unfollow("ben", "me")
        server.unfollow("cara", "me")

        // The app starts again with the stored session and pulls again.
        val login = AppHarness.launch()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val main = pulled(AppHarness.next(login))
        val list = open(main, R.id.unFollowersInfo)
        assertEquals(listOf("ben|Ben Baker|Follow", "cara|Cara Cole|Follow|lock"), rows(list).sorted())

        val recycler = recyclerOf(list)
        val gap = main.resources.getDimensionPixelSize(R.dimen.spacingExtraHuge)
        // Both rows share one date, so only the first is pushed down by the header's gap, and the
        // second sits directly below it.
        assertEquals(gap, recycler.getChildAt(0).top)
        assertEquals(gap + recycler.getChildAt(0).height, recycler.getChildAt(1).top)
        assertEquals(day, list.getHeaderTitle(0))
    }

    /** The main screen once the pull has finished and the free-likes entry (it takes the rewarded ad first) shows. */
    private fun pulled(activity: Activity): AppCompatActivity {
        // A full pull takes longer than the default wait, hence the 30-second limit.
        waitUntil(30000) {
            activity.findViewById<TextView>(R.id.percentText)?.text == "100%" && activity.findViewById<View>(R.id.followersInfo).isEnabled &&
                    activity.findViewById<View>(R.id.freeLikesInfo).visibility == View.VISIBLE
        }
        return activity as AppCompatActivity
    }

    /**
     * The last visible fragment in the manager's list is taken as the one on screen.
     */
    private fun top(main: AppCompatActivity): Fragment? = main.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    private fun recyclerOf(f: Fragment) = f.view!!.findViewById<RecyclerView>(R.id.peopleRecyclerView)

    /** Taps an analytics row and waits until its list has loaded. */
    private fun open(main: AppCompatActivity, infoRow: Int): PeopleFragment {
        waitUntil { top(main)?.view?.findViewById<View>(infoRow) != null }
        top(main)!!.view!!.findViewById<View>(infoRow).performClick()
        return loaded(main)
    }

    /** The list on top, once its rows show and its footer has stopped spinning. */
    private fun loaded(main: AppCompatActivity): PeopleFragment {
        // The recycler is looked up again on each poll because the fragment on top can change
        // while waiting.
        waitUntil { top(main) is PeopleFragment && recyclerOf(top(main)!!).childCount > 0 && !spinning(recyclerOf(top(main)!!)) }
        return top(main) as PeopleFragment
    }

    /** Whether the list's footer is on screen with its spinner. */
    private fun spinning(recycler: RecyclerView): Boolean {
        // The footer is the last adapter position. If it is not laid out, nothing is spinning, so
        // this returns false.
        val footer = recycler.findViewHolderForAdapterPosition(recycler.adapter!!.itemCount - 1)?.itemView ?: return false
        return footer.findViewById<View>(R.id.loadingProgressBar)?.visibility == View.VISIBLE
    }

    private fun rowText(v: View): String =
            (texts(v) + listOfNotNull(v.findViewById<TextView>(R.id.usernameText).compoundDrawables[2]?.let { "lock" })).joinToString("|")

    /** The people rows on screen: username, full name, button label, and "lock" when shown. */
    private fun rows(f: Fragment): List<String> {
        val recycler = recyclerOf(f)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .filter { it.findViewById<View>(R.id.usernameText) != null }.map { rowText(it) }
    }

    private fun row(f: Fragment, username: String): View {
        val recycler = recyclerOf(f)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.usernameText)?.text == username }
    }

    /** Types into the list's search field, one keystroke's text at a time. */
    private fun search(f: Fragment, vararg typed: String) {
        val field = f.view!!.findViewById<EditText>(R.id.search_src_text)
        // Each setText replaces the whole field, as if the user had typed up to that text.
        for (text in typed) field.setText(text)
    }

    /** Taps the row's follow button and returns the dialog the action opened, if any. */
    private fun tap(f: Fragment, username: String): AlertDialog? {
        // The dialog shown before the tap is remembered, so an earlier dialog is not mistaken for
        // one this action opened.
        val before = ShadowDialog.getLatestDialog()
        row(f, username).findViewById<View>(R.id.stateButton).performClick()
        // Progress dialogs must close first, because the action's result dialog only appears after
        // the request.
        waitUntil { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog()
        return if (dialog !== before && dialog is AlertDialog && dialog.isShowing) dialog else null
    }

    private fun answer(dialog: AlertDialog?, title: String, button: Int) {
        // The title is checked before the button is pressed, so a wrong dialog fails here.
        assertTrue(texts(dialog!!.window!!.decorView).contains(title))
        dialog.getButton(button).performClick()
        waitUntil { !dialog.isShowing }
    }

    private fun snackbarText(main: Activity) = main.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    private fun snackbar(main: Activity, expected: String) = eventually(expected) { snackbarText(main) }

    private fun <T> eventually(expected: T, actual: () -> T) {
        try {
            // A timeout from waitUntil arrives as IllegalStateException and is turned into an
            // assertEquals failure that shows both values.
            waitUntil(5000) { actual() == expected }
        } catch (e: IllegalStateException) {
            assertEquals(expected, actual())
        }
    }
}
