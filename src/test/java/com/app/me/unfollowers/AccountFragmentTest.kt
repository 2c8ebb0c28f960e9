/*
 * Drives the analytics tab end to end against a stub server. Each test seeds the server, logs in
 * through the real screens and then reads the screen as the user would. The first test checks the
 * counts from one pull and again after a refresh, then opens each list row and the avatar. The
 * second makes a pull fail while it is still running. The third walks the free-likes flow from the
 * notice to the like order.
 */
package com.app.me.unfollowers

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.app.me.unfollowers.AppHarness.texts
import com.app.me.unfollowers.AppHarness.waitUntil
import com.app.me.unfollowers.presentation.ui.account.adapter.FreeLikesDialogFragment
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The analytics tab (AccountFragment): the card, the pull, the stats, the lists and free likes. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    /**
     * format fills %s with freeLikesAvailable. With pageSize 1 the server sends one user per page,
     * so every list needs several pages. The expected counts are: friends {a,b}=2, fans {c,x}=2,
     * not following back {d}=1, and no unfollowers.
     */
    private val seed = """{"pageSize": 1, "freeLikesAvailable": %s, "users": [
        {"username": "me", "fullName": "Mona Me", "password": "secret12", "hdProfilePicUrl": "/pics/me_big.png",
         "followers": ["a", "b", "c", "x"], "following": ["a", "b", "d"],
         "media": [{"code": "P1"}, {"code": "P2"}, {"code": "P3"}]},
        {"username": "a"}, {"username": "b"}, {"username": "c"}, {"username": "d"}, {"username": "x"}]}"""

    /**
     * Reads a row's infoText. It gives an empty string while the row or its text view is missing,
     * so waitUntil can poll it before the tab is built.
     */
    private fun info(a: Activity, row: Int) = a.findViewById<View>(row)?.findViewById<TextView>(R.id.infoText)?.text?.toString().orEmpty()

    /**
     * The first visible text in the row, which is its count.
     */
    private fun value(a: Activity, row: Int) = texts(a.findViewById(row)).first()

    private fun shown(a: Activity) = texts(a.window.decorView)

    /**
     * Robolectric keeps the most recently shown dialog, and the cast fails if that dialog is not
     * an AlertDialog.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun cardStatsRefreshAndTheListsTheRowsOpen() {
        val server = AppHarness.startServer(seed.format("false"))
        try {
            val main = AppHarness.logIn("me", "secret12")
            // A nonempty friends count shows that the first pull has reached the screen.
            waitUntil { info(main, R.id.friendsInfo).isNotEmpty() }
            assertTrue(shown(main).containsAll(listOf("Analytics", "Mona Me", "100%")))
            assertEquals(listOf("3", "4"), listOf(value(main, R.id.followingInfo), value(main, R.id.followersInfo)))
            assertEquals(listOf("2", "2", "1", "0"), listOf(R.id.friendsInfo, R.id.fansInfo, R.id.nonFollowBackInfo, R.id.unFollowersInfo).map { info(main, it) })
            assertTrue(main.findViewById<View>(R.id.infoLoadingLayout).visibility != View.VISIBLE)

            // After x unfollows, followers drop from 4 to 3 and fans from 2 to 1. Not following
            // back stays {d}, and x becomes the one unfollower.
            server.unfollow("x", "me")
            AppHarness.pullToRefresh(main.findViewById(R.id.swipeRefreshLayout))
            waitUntil { info(main, R.id.unFollowersInfo) == "1" }
            assertEquals("3", value(main, R.id.followersInfo))
            assertEquals(listOf("1", "1"), listOf(info(main, R.id.fansInfo), info(main, R.id.nonFollowBackInfo)))
            // The spinner that pullToRefresh set must be cleared once the refresh is done.
            assertTrue(!main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)

            // Each row must open its list, which is checked by the action bar title. Back must
            // return to the tab before the next row is tried.
            val rows = listOf(R.id.followingInfo to "Following", R.id.followersInfo to "Followers", R.id.friendsInfo to "Mutual friends",
                    R.id.fansInfo to "Fans", R.id.nonFollowBackInfo to "Not following back", R.id.unFollowersInfo to "Unfollowers")
            for ((row, title) in rows) {
                main.findViewById<View>(row).performClick()
                waitUntil { main.findViewById<View>(R.id.peopleRecyclerView) != null }
                assertEquals(title, (main as AppCompatActivity).supportActionBar!!.title)
                main.onBackPressed()
                waitUntil { main.findViewById<View>(R.id.friendsInfo) != null }
            }

            // Tapping the avatar opens the full-size picture, and the url it receives must end in
            // the seed's hdProfilePicUrl.
            main.findViewById<View>(R.id.avatarImage).performClick()
            waitUntil { main.findViewById<View>(R.id.downloadImageIcon)?.visibility == View.VISIBLE }
            val image = (main as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<SingleImageFragment>().single()
            assertTrue(image.arguments!!.getString("imageUrl")!!.endsWith("/pics/me_big.png"))
            // With freeLikesAvailable false, the free-likes row is never shown.
            assertTrue(!shown(main).contains("Free likes"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aFailedPullOffersRetryAndFreesTheRows() {
        val server = AppHarness.startServer(seed.format("false"))
        try {
            val main = AppHarness.logIn("me", "secret12")
            waitUntil { main.findViewById<View>(R.id.friendsInfo) != null }
            // The server answers nothing while the test holds it, so the pull is still pending
            // when the session ends.
            synchronized(server) {
                // Waits until the pull is visibly pending, with the spinner shown and the rows
                // disabled.
                waitUntil { main.findViewById<View>(R.id.infoLoadingLayout).visibility == View.VISIBLE }
                assertTrue(!main.findViewById<View>(R.id.friendsInfo).isEnabled)
                server.invalidateSessions()
            }
            // Once the pull fails, the error and Retry appear and the spinner is gone. Both the
            // rows and the pull gesture work again.
            waitUntil { shown(main).containsAll(listOf("Something went wrong. Please try again.", "Retry")) }
            assertTrue(main.findViewById<View>(R.id.infoLoadingLayout).visibility != View.VISIBLE)
            assertTrue(main.findViewById<View>(R.id.friendsInfo).isEnabled && main.findViewById<View>(R.id.swipeRefreshLayout).isEnabled)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aGrantedRewardLetsThePickedImageGetALikeOrder() {
        val server = AppHarness.startServer(seed.format("true"))
        try {
            val main = AppHarness.logIn("me", "secret12")
            // The server is seeded with freeLikesAvailable true, so the row appears.
            waitUntil { shown(main).contains("Free likes") }
            main.findViewById<View>(R.id.freeLikesInfo).performClick()
            // waitUntil { true } runs pending main-thread work once, so the dialog is on screen.
            waitUntil { true }
            assertEquals(main.getString(R.string.account_free_likes_notice_message), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

            // Accepting before any ad has loaded gives the not-available message instead of a
            // picker.
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { shown(main).contains("Free likes are not available right now") }

            // The test controls the rewarded ad instance. It marks the ad loaded, then grants a
            // reward after the notice is accepted, and that opens the picker under FreeLikesTag.
            val ad = MobileAds.getRewardedVideoAdInstance(main)
            ad.deliverLoaded()
            main.findViewById<View>(R.id.freeLikesInfo).performClick()
            waitUntil { true }
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ad.deliverReward(object : RewardItem {})
            waitUntil { main.fragmentManager.findFragmentByTag("FreeLikesTag")?.view != null }
            val picker = main.fragmentManager.findFragmentByTag("FreeLikesTag") as FreeLikesDialogFragment
            val grid = picker.view!!.findViewById<RecyclerView>(R.id.imagesDialogRecyclerView)
            // Waits until paging, one item per page, has filled the grid with four items.
            waitUntil { grid.adapter!!.itemCount == 4 }
            // Scrolled to its end after the last page, the grid still shows each image once.
            grid.scrollBy(0, 1000)
            waitUntil { true }
            assertEquals(4, grid.adapter!!.itemCount)

            // Next with no image chosen only shows a toast. The later single() shows that this
            // places no order.
            picker.view!!.findViewById<View>(R.id.nextFreeLikeBtn).performClick()
            assertEquals("Please select an image to get free likes", ShadowToast.getTextOfLatestToast())
            // Picking the tile at adapter position 1 must order likes for post P2.
            grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.userImageView).performClick()
            picker.view!!.findViewById<View>(R.id.nextFreeLikeBtn).performClick()
            waitUntil { server.likeOrders().isNotEmpty() }
            assertTrue(server.likeOrders().single().postUrl.endsWith("/p/P2/"))
            // The order ends with a dialog that announces the likes.
            waitUntil { (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(android.R.id.message)?.text?.startsWith("You will receive 100 likes") == true }
        } finally {
            server.stop()
        }
    }
}
