/*
 * Exercises the app's own dependency graph against a stub server, with no screens involved: login,
 * paged pulls, follow limits, session restore and refusal, and the likes tracker. The server is a
 * property, so JUnit gives each test a fresh one, and the @After method stops it. Each call
 * returns an Rx source that await blocks on, and the result or error is read straight from it. The
 * second test builds a second graph with DaggerAppComponent to stand for a restart that shares the
 * stored data.
 */
package com.app.me.unfollowers

import com.app.me.unfollowers.AppHarness.await
import com.app.me.unfollowers.data.login2.LoginErrorResponse
import com.app.me.unfollowers.di.component.DaggerAppComponent
import com.app.me.unfollowers.di.factory.AppModule
import com.app.me.unfollowers.enums.FollowLimitState
import com.app.me.unfollowers.enums.FollowStatus
import com.app.me.unfollowers.util.Clock
import com.app.me.unfollowers.util.ErrorUtils
import com.app.me.unfollowers.util.NetworkErrorChecker
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** UnfollowersRepository through the app's own graph, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class NetworkRepositoryTest {

    /**
     * A page size of 2 with five followers means the pull has to fetch three pages (2, 2, 1) to
     * see all of them.
     */
    private val server = AppHarness.startServer("""{"pageSize": 2, "freeLikesAvailable": true, "users": [
        {"username": "me", "pk": "1", "password": "secret", "followers": ["a", "b", "c", "d", "e"], "following": ["a"]},
        {"username": "a", "pk": "11"}, {"username": "b", "pk": "12"}, {"username": "c", "pk": "13"},
        {"username": "d", "pk": "14"}, {"username": "e", "pk": "15"}]}""")

    @After
    fun stop() = server.stop()

    @Test
    fun logsInPullsEveryPageFollowsUntilTheLimitAndShowsAWrongPassword() {
        val graph = AppHarness.app().component
        val api = graph.getApiRepository()
        val lists = graph.getLocalRepository()
        val local = graph.getLocalSource()
        await(api.login("me", "secret"))
        // Login stores the account id, which is the seeded pk.
        assertEquals("1", local.accountId)
        assertEquals("secret", await(lists.loadSummary()).password)

        await(api.syncUsers("1", Clock.now()))
        assertEquals(Pair(6, 100), await(api.getSyncProgress().firstOrError()))
        val followers = await(lists.loadFollowers()).associateBy { it.username }
        // All five usernames are present, so the pull did not stop after the first page.
        assertEquals(setOf("a", "b", "c", "d", "e"), followers.keys)

        // Worked numbers: with a limit of 2, the follow leaves 1 and the unfollow leaves 0, both
        // still LimitRemaining. The third action is refused as LimitExceeded, and the server shows
        // it was never sent.
        local.putInt(local.limitRemaining, 2)
        assertEquals(Triple(1, FollowLimitState.LimitRemaining, false), await(api.follow(followers.getValue("b"))))
        assertEquals(Triple(0, FollowLimitState.LimitRemaining, false), await(api.unfollow(followers.getValue("a"))))
        assertEquals(Triple(0, FollowLimitState.LimitExceeded, false), await(api.follow(followers.getValue("c"))))
        assertEquals(listOf(false, true, false), listOf("a", "b", "c").map { server.follows("me", it) })
        // The local list reflects both actions: the followed account is marked FOLLOWING, and the
        // one that was unfollowed is not.
        assertEquals(listOf("b"), await(lists.loadFollowers()).filter { it.status == FollowStatus.FOLLOWING }.map { it.username })

        // A wrong password arrives as an HttpException, and its error body parses into the same
        // message the login screen shows.
        val error = assertThrows(HttpException::class.java) { await(api.login("me", "wrong")) }
        assertTrue(NetworkErrorChecker.isHttpError(error))
        val body = Gson().fromJson(error.response()!!.errorBody()!!.charStream(), LoginErrorResponse::class.java)
        assertEquals("The password you entered is incorrect. Please try again.", body.message)
    }

    @Test
    fun theSessionOutlivesARestartAndARefusedOneKeepsTheLatestPull() {
        val app = AppHarness.app()
        await(app.component.getApiRepository().login("me", "secret"))
        await(app.component.getApiRepository().syncUsers("1", Clock.now()))

        // A restart builds a new graph; the login screen's session check reads the current account.
        val restarted = DaggerAppComponent.builder().appModule(AppModule(app)).build()
        // The summary is loaded before the account id is read, in the same order the login
        // screen's session check uses.
        await(restarted.getLocalRepository().loadSummary())
        assertEquals("1", restarted.getLocalSource().accountId)
        assertEquals(5, await(restarted.getLocalRepository().loadFollowers()).size)
        await(restarted.getApiRepository().refreshAccount())

        // Once sessions are refused, the pull fails with a login-required error, and the five
        // followers from the earlier pull stay stored.
        server.invalidateSessions()
        val refused = assertThrows(HttpException::class.java) {
            await(restarted.getApiRepository().syncUsers("1", Clock.now()))
        }
        assertTrue(ErrorUtils.isLoginRequired(refused))
        assertEquals(5, await(restarted.getLocalRepository().loadFollowers()).size)

        await(restarted.getApiRepository().login("me", "secret"))
        // After logout, the app's component no longer has a session, so a refresh also reports
        // that login is required.
        app.logout()
        val missing = assertThrows(HttpException::class.java) { await(app.component.getApiRepository().refreshAccount()) }
        assertTrue(ErrorUtils.isLoginRequired(missing))
    }

    @Test
    fun theTrackerTokenIsKeptAndSent() {
        val api = AppHarness.app().component.getApiRepository()
        await(api.login("me", "secret"))
        await(api.loginTracker())
        // Free likes are available because the seed enables them, and the order is recorded with
        // the account id and the post address.
        assertTrue(await(api.isFreeLikesAvailable()))
        await(api.orderLikes("http://127.0.0.1/p/X1/"))
        assertEquals("1 http://127.0.0.1/p/X1/", server.likeOrders().joinToString { "${it.igAccountId} ${it.postUrl}" })
    }
}
