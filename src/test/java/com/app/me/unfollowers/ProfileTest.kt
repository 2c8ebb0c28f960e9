/*
 * Robolectric tests that drive the logged-in profile tab against a stub server seeded from SEED.
 * They check the header counts, gallery paging and refresh, another user's profile, the carousel
 * and single image screens, the HD avatar download behind the storage permission, and the settings
 * screen. Each test instance starts its own server, which is stopped after the test, and then
 * calls openProfileTab, which logs in, waits for the analytics tab to finish and switches to the
 * profile. The companion's helpers find the fragment on top of the container and reach views
 * through it, scrolling a RecyclerView until a holder exists before reading it.
 */
package com.app.me.unfollowers

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.data.model.feed.Media
import com.app.me.unfollowers.data.service.DownloadFileService
import com.app.me.unfollowers.presentation.ui.carousel.CarouselFragment
import com.app.me.unfollowers.presentation.ui.login.LoginActivity
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.ui.profile.ProfileFragment
import com.app.me.unfollowers.presentation.ui.profile.ProfileGalleryAdapter
import com.app.me.unfollowers.presentation.ui.settings.SettingsFragment
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets a freshly seeded server
     * and no state carries over from an earlier test.
     */
    private val server = AppHarness.startServer(SEED)

    @After
    fun stop() = server.stop()

    @Test
    fun profileTabShowsCountsPagesTheGalleryAndRefreshesFromTheFirstPage() {
        val main = openProfileTab()
        val profile = shown(main) as ProfileFragment
        // The expected counts come from SEED: demo has 13 media, follows ann and ben (2), and is
        // followed by ann, ben and cara (3).
        assertEquals(listOf("Profile", "Demo Account", "13", "Posts", "2", "Following", "3", "Followers"),
            AppHarness.texts(profile.view!!))
        // Adapter position 0 is the header row that holds the counts and the avatar, so gallery
        // item n sits at position n; headerCount and tile rely on this.
        val gallery = profile.view!!.findViewById<RecyclerView>(R.id.imagesRecyclerView)
        // SEED's pageSize of 10 makes the first page M01 to M10.
        assertEquals(page(1..10), codes(gallery))
        // Tiles 1-3 are an image, a video and a carousel.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), (1..3).map { typeIcon(gallery, it).visibility })
        // SEED gives M02 type 2 and M03 type 8 with a carousel list, and every other item type 1;
        // the icons are matched by the drawable resource they were created from.
        assertEquals(R.drawable.ic_video, shadowOf(typeIcon(gallery, 2).drawable).createdFromResId)
        assertEquals(R.drawable.ic_multiple_images, shadowOf(typeIcon(gallery, 3).drawable).createdFromResId)

        // A pull after the first page starts again from it, and so does one after the last.
        val swipe = profile.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        AppHarness.pullToRefresh(swipe)
        AppHarness.waitUntil { codes(gallery).isNotEmpty() }
        // The pull came while only the first page was loaded, and it gives back the same ten
        // codes.
        assertEquals(page(1..10), codes(gallery))
        scrollToEnd(gallery)
        // The second page holds the remaining 13 - 10 = 3 items, so the list grows to 13.
        AppHarness.waitUntil { codes(gallery).size == 13 }
        assertEquals(page(1..13), codes(gallery))
        // Scrolling past the last page stops the footer's spinner.
        scrollToEnd(gallery)
        // frame() runs inside the condition so that the footer's pending layout happens between
        // polls; otherwise a stale spinner could still show as visible.
        AppHarness.waitUntil { frame(); (0 until gallery.childCount).none { spinning(gallery.getChildAt(it)) } }
        AppHarness.pullToRefresh(swipe)
        AppHarness.waitUntil { codes(gallery).isNotEmpty() }
        // Even with all 13 items loaded, a pull resets the gallery to the first page rather than
        // keeping the 13.
        assertEquals(page(1..10), codes(gallery))
    }

    @Test
    fun headerCountsShowInCompactForm() {
        val profile = shown(openProfileTab()) as ProfileFragment
        // The expected texts show that posts stay raw (10000), while following and followers are
        // compacted: 15300 / 1000 = 15.3K and 2500000 / 1000000 = 2.5M.
        profile.showUser(User(fullName = "Big", mediaCount = 10000, followingCount = 15300, followerCount = 2500000))
        // The test waits for the new name before reading every text, so that it does not compare
        // the header still showing Demo Account.
        AppHarness.waitUntil { "Big" in AppHarness.texts(profile.view!!) }
        assertEquals(listOf("Profile", "Big", "10000", "Posts", "15.3K", "Following", "2.5M", "Followers"),
            AppHarness.texts(profile.view!!))
    }

    @Test
    fun aPeopleRowOpensThatUsersProfileWithTheirFetchedCounts() {
        val main = openProfileTab()
        headerCount(main, R.id.followersInfo).performClick()
        // Three rows match demo's followers in SEED: ann, ben and cara.
        AppHarness.waitUntil { usernames(main).size == 3 }
        row(main, "ann").performClick()
        // The own profile is already a ProfileFragment, so the test also waits for ann's fetched
        // follower count "4" to know that her profile has replaced it.
        AppHarness.waitUntil { shown(main) is ProfileFragment && "4" in AppHarness.texts(shown(main).view!!) }
        // SEED lists only ben under ann's following and three followers, but demo's own lists add
        // ann following demo and demo following ann, which gives the expected 2 and 4.
        assertEquals(listOf("ann", "Ann Archer", "1", "Posts", "2", "Following", "4", "Followers"), AppHarness.texts(shown(main).view!!))

        // Another user's menu opens the profile's link, the avatar their HD picture, their counts
        // their remote lists.
        toolbar(main).menu.performIdentifierAction(R.id.instagram_open, 0)
        // nextStartedActivity takes the intent off the queue, so later checks see only newer
        // starts.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://instagram.com/ann", open.action to open.dataString)
        headerCount(main, R.id.avatarImage).performClick()
        assertEquals("/pics/ann_hd.png", openedImage(main))
        // Back leaves the single image screen, and the waits return to ann's profile before her
        // followers count is clicked.
        main.onBackPressed()
        AppHarness.waitUntil { shown(main) is ProfileFragment }
        headerCount(main, R.id.followersInfo).performClick()
        AppHarness.waitUntil { usernames(main).size == 4 }
        // The four followers are ann's three from SEED plus demo, matching the 4 shown in her
        // header.
        assertEquals(setOf("demo", "ben", "cara", "dan"), usernames(main).toSet())
    }

    @Test
    fun aGalleryItemOpensTheCarouselAtThatItemAndAnImageThereOpensAloneThenBackAtTheProfileItsMenuWorks() {
        val main = openProfileTab()
        // Gallery position 3 is M03, the carousel item.
        tile(shown(main).view!!.findViewById(R.id.imagesRecyclerView), 3).findViewById<View>(R.id.userImageView).performClick()
        AppHarness.waitUntil { shown(main) is CarouselFragment }
        val carousel = shown(main).view!!.findViewById<RecyclerView>(R.id.imageDiscreteScrollView)
        AppHarness.waitUntil { carousel.childCount > 0 }
        // The carousel list has no header row, so gallery position 3 becomes carousel position 2.
        assertEquals(2, (carousel.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // Item 3 of the gallery is M03, a carousel of three pictures paged sideways.
        val slides = tile(carousel, 2).findViewById<RecyclerView>(R.id.item_view_pager)
        // The three slides are the three pictures in M03's carousel list in SEED.
        assertEquals(3, slides.adapter!!.itemCount)
        tile(slides, 1).findViewById<View>(R.id.item_image).performClick()
        assertEquals("/pics/M03_b.png", openedImage(main))

        // Back closes the single image and returns to the carousel, where position 3 holds M04, a
        // plain image.
        main.onBackPressed()
        tile(carousel, 3).findViewById<View>(R.id.item_image).performClick()
        assertEquals("/pics/M04.png", openedImage(main))

        // Back at the profile, its toolbar is the action bar again, with the own menu.
        main.onBackPressed()
        // Two backs are needed here: the first closes the M04 image, the second the carousel.
        main.onBackPressed()
        AppHarness.waitUntil { shown(main) is ProfileFragment && toolbar(main).menu.size() == 2 }
        assertEquals(listOf("Settings", "Log out"), (0..1).map { toolbar(main).menu.getItem(it).title.toString() })
        toolbar(main).menu.performIdentifierAction(R.id.settings, 0)
        AppHarness.waitUntil { shown(main) is SettingsFragment }
        main.onBackPressed()
        AppHarness.waitUntil { shown(main) is ProfileFragment && toolbar(main).menu.size() == 2 }
        toolbar(main).menu.performIdentifierAction(R.id.logOut, 0)
        // peekNextStartedActivity leaves the intent queued, so the wait can poll it repeatedly
        // before the assertion reads it.
        AppHarness.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).peekNextStartedActivity().component!!.className)
    }

    @Test
    @Config(shadows = [LegacyStorageRequest::class])
    fun theAvatarOpensTheHdPictureWhoseDownloadAsksForStorageFirst() {
        val main = openProfileTab()
        headerCount(main, R.id.avatarImage).performClick()
        // The shown path is the avatar's HD picture from the stub server.
        assertEquals("/pics/demo_hd.png", openedImage(main))
        val image = shown(main) as SingleImageFragment
        val screen = Point().also { main.windowManager.defaultDisplay.getSize(it) }
        // The image view is sized to 60% of the screen height and rounded, so an 800 px high
        // screen gives 480.
        assertEquals(Math.round(screen.y * 0.6f), image.view!!.findViewById<View>(R.id.imageUrl).layoutParams.height)
        val download = image.view!!.findViewById<View>(R.id.downloadImageIcon)
        assertEquals(View.VISIBLE, download.visibility)

        // Earlier starts are cleared, so the null check after a denial only sees what this click
        // would have started.
        shadowOf(main.application).clearStartedServices()
        download.performClick()
        // The single pass lets the click's queued work run, so the RxPermissions fragment exists
        // before the !! lookup below.
        AppHarness.waitUntil { true }
        // The denial is delivered straight to RxPermissions' fragment, which stands in for the
        // system dialog's answer.
        image.childFragmentManager.findFragmentByTag(RxPermissions.TAG)!!
            .onRequestPermissionsResult(42, arrayOf(WRITE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast())
        // After a denial no DownloadFileService is started.
        assertEquals(null, shadowOf(main.application).nextStartedService)

        shadowOf(main.application).grantPermissions(WRITE)
        download.performClick()
        AppHarness.waitUntil { true }
        assertEquals("Download started", ShadowToast.getTextOfLatestToast())
        // The started intent is run through a real DownloadFileService, whose command hands the
        // request to the shadowed DownloadManager.
        Robolectric.buildService(DownloadFileService::class.java, shadowOf(main.application).nextStartedService).create().startCommand(0, 1)
        val downloads = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        AppHarness.waitUntil { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("/pics/demo_hd.png", request.uri.path)
        // The file lands in the Unfollowers folder of the public external storage and is named
        // after the URL's last path segment, demo_hd.png.
        assertEquals(File(Environment.getExternalStoragePublicDirectory("Unfollowers/"), "demo_hd.png").path, request.destination.path)
    }

    @Test
    fun settingsFromTheProfileMenuKeepTheSwitchAndEachRowFiresItsIntent() {
        val main = openProfileTab()
        // The profile's toolbar is captured once and reused after coming back, which shows that
        // its menu still opens settings.
        val profileToolbar = toolbar(main)
        profileToolbar.menu.performIdentifierAction(R.id.settings, 0)
        AppHarness.waitUntil { shown(main) is SettingsFragment }
        assertEquals(listOf("Settings", "Notifications", "Terms and conditions", "Privacy policy", "Rate us",
            "Share the app", "Send feedback", "Version : 1.3.3"), AppHarness.texts(shown(main).view!!))
        assertEquals(false, settingsSwitch(main).isChecked)
        settingsSwitch(main).performClick()
        main.onBackPressed()
        AppHarness.waitUntil { shown(main) is ProfileFragment }
        profileToolbar.menu.performIdentifierAction(R.id.settings, 0)
        AppHarness.waitUntil { shown(main) is SettingsFragment }
        // The switch turned on before leaving is still on after settings is opened again.
        assertEquals(true, settingsSwitch(main).isChecked)

        val app = "https://play.google.com/store/apps/details?id=com.app.me.unfollowers"
        val fired = listOf(R.id.termsAndConditions, R.id.privacyNotice, R.id.rateUs, R.id.shareApplication, R.id.feedBack).map {
            shown(main).view!!.findViewById<View>(it).performClick()
            AppHarness.waitUntil { true }
            val intent = shadowOf(main).nextStartedActivity
            // Chooser intents carry the real intent in EXTRA_INTENT; a plain VIEW intent has none,
            // so it is read as its own inner intent.
            val inner = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent
            // A SEND intent has no data URI, so its shared text is read instead; for share, that
            // text is the store link in app.
            listOf(intent.action, inner.action, inner.dataString ?: inner.getStringExtra(Intent.EXTRA_TEXT))
        }
        assertEquals(listOf(
            listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW, "https://app.example/terms"),
            listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW, "https://app.example/privacy"),
            listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW, "market://details?id=com.app.me.unfollowers"),
            listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, app),
            listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SENDTO, "mailto:feedback%40mail.example")), fired)
    }

    companion object {
        const val WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE

        /**
         * Codes are zero-padded to two digits: 7 gives "M07" and 13 gives "M13".
         */
        fun page(range: IntRange) = range.map { "M%02d".format(it) }

        /**
         * The raw JSON builds 13 media for demo: M02 has type 2, M03 has type 8 with three
         * carousel pictures, and the rest have type 1. ben, cara and dan have only usernames.
         */
        val SEED = """{"pageSize": 10, "users": [
            {"username": "demo", "fullName": "Demo Account", "password": "demo1234",
             "following": ["ann", "ben"], "followers": ["ann", "ben", "cara"], "media": [""" +
            (1..13).joinToString { """{"code": "M%02d", "type": %d%s}""".format(it, if (it == 2) 2 else if (it == 3) 8 else 1,
                if (it == 3) """, "carousel": ["/pics/M03_a.png", "/pics/M03_b.png", "/pics/M03_c.png"]""" else "") } + """]},
            {"username": "ann", "fullName": "Ann Archer", "following": ["ben"], "followers": ["ben", "cara", "dan"],
             "media": [{"code": "A01"}]},
            {"username": "ben"}, {"username": "cara"}, {"username": "dan"}]}"""

        fun openProfileTab(): MainActivity {
            val main = AppHarness.logIn() as MainActivity
            // The analytics tab's pull has finished, so the own lists hold its people.
            AppHarness.waitUntil { main.findViewById<TextView>(R.id.percentText)?.text == "100%" }
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).findViewById<View>(R.id.navigation_profile).performClick()
            // Returns only once the gallery has loaded its first page, so callers can read tiles
            // at once.
            AppHarness.waitUntil { (shown(main) as? ProfileFragment)?.view?.let { codes(it.findViewById(R.id.imagesRecyclerView)).isNotEmpty() } == true }
            return main
        }

        /** The fragment the navigator shows on top: the others in the container are detached. */
        fun shown(main: MainActivity): Fragment = main.supportFragmentManager.fragments.last { it.id == R.id.container && !it.isDetached }

        fun toolbar(main: MainActivity): Toolbar = shown(main).view!!.findViewById(R.id.toolbar)

        /**
         * Any view in the header row can be reached this way, the avatar included, not only the
         * counts.
         */
        fun headerCount(main: MainActivity, id: Int): View =
            tile(shown(main).view!!.findViewById(R.id.imagesRecyclerView), 0).findViewById(id)

        /**
         * Children without a username text are skipped, and a missing people list gives an empty
         * list, so usernames can be polled before the list screen appears.
         */
        fun rows(main: MainActivity): List<View> = shown(main).view!!.findViewById<RecyclerView>(R.id.peopleRecyclerView)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.usernameText) != null } } ?: listOf()

        fun usernames(main: MainActivity) = rows(main).map { it.findViewById<TextView>(R.id.usernameText).text.toString() }

        /**
         * single throws if no row, or more than one row, shows that username.
         */
        fun row(main: MainActivity, username: String) = rows(main).single { it.findViewById<TextView>(R.id.usernameText).text == username }

        /** The picture the single image screen shows, as a path on the stub server. */
        fun openedImage(main: MainActivity): String? {
            AppHarness.waitUntil { shown(main) is SingleImageFragment }
            // Only the path is compared, so the stub server's host and port do not matter.
            return shown(main).arguments!!.getString("imageUrl")?.let { Uri.parse(it).path }
        }

        fun settingsSwitch(main: MainActivity): Switch = shown(main).view!!.findViewById(R.id.notificationStatus)

        /**
         * The codes come from the adapter's data, not from the laid-out children, so items
         * scrolled off screen count too.
         */
        fun codes(gallery: RecyclerView): List<String?> = (gallery.adapter as ProfileGalleryAdapter).getData().map(Media::code)

        /** Lets a frame pass, so pending layouts run. */
        fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

        /**
         * A child without a progress bar counts as not spinning.
         */
        fun spinning(view: View) = view.findViewById<View>(R.id.loadingProgressBar)?.visibility == View.VISIBLE

        fun tile(gallery: RecyclerView, position: Int): View {
            gallery.scrollToPosition(position)
            // The holder exists only after a layout pass, which frame() lets run on each poll.
            AppHarness.waitUntil { frame(); gallery.findViewHolderForAdapterPosition(position) != null }
            return gallery.findViewHolderForAdapterPosition(position)!!.itemView
        }

        fun typeIcon(gallery: RecyclerView, position: Int) = tile(gallery, position).findViewById<ImageView>(R.id.imageTypeIcon)

        fun scrollToEnd(list: RecyclerView) {
            // The 100000 px offset is larger than any list here. The second scroll, after a pass,
            // reaches the end again once the list has laid out what the first scroll loaded.
            list.scrollBy(0, 100000)
            AppHarness.waitUntil { true }
            list.scrollBy(0, 100000)
        }
    }
}

/**
 * Robolectric's DownloadManager.Request refuses a folder outside the standard ones on every SDK
 * from 29, while Android refuses it only to apps on scoped storage; this app targets SDK 28, whose
 * apps keep the legacy external storage, so the folder is made as Android makes it for them.
 */
@Implements(DownloadManager.Request::class)
class LegacyStorageRequest : ShadowDownloadManager.ShadowRequest() {
    /**
     * Robolectric injects the real Request that this shadow stands for.
     */
    @RealObject
    private lateinit var request: DownloadManager.Request

    @Implementation
    override fun setDestinationInExternalPublicDir(dirType: String, subPath: String): DownloadManager.Request {
        // mkdirs' result is ignored, since the folder may already exist. The destination is then
        // set under that folder as for a legacy-storage app.
        setDestinationFromBase(Environment.getExternalStoragePublicDirectory(dirType).apply { mkdirs() }, subPath)
        // The real Request is returned, so the app's builder chain goes on with it.
        return request
    }
}
