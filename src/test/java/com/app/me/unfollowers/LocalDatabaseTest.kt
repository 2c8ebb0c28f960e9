/*
 * Exercises the app's database through its repositories against a stub server. The first test
 * syncs twice around a batch of follow changes and checks every list, the status marks and the
 * saved snapshot. The second writes a version 1 file by hand and reads it back after migration.
 * The third checks the daily action counter, the added and reset limits, and the rating flag.
 */
package com.app.me.unfollowers

import android.database.sqlite.SQLiteDatabase
import com.app.me.unfollowers.AppHarness.await
import com.app.me.unfollowers.data.model.base.User
import com.app.me.unfollowers.enums.FollowStatus
import com.app.me.unfollowers.enums.FollowStatus.FOLLOWING
import com.app.me.unfollowers.enums.FollowStatus.NONE
import com.app.me.unfollowers.util.Clock
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The database, the current snapshot and the lists and counters computed from it. */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {

    /**
     * pageSize 2 makes each list take several pages. The account starts with followers a,b,c,d and
     * following b,c,e.
     */
    private val server = AppHarness.startServer("""{"pageSize": 2, "users": [
        {"username": "me", "pk": "1", "password": "secret", "followers": ["a", "b", "c", "d"], "following": ["b", "c", "e"]},
        {"username": "a", "pk": "11"}, {"username": "b", "pk": "12"}, {"username": "c", "pk": "13"},
        {"username": "d", "pk": "14"}, {"username": "e", "pk": "15"}, {"username": "f", "pk": "16"},
        {"username": "g", "pk": "17"}, {"username": "h", "pk": "18"}]}""")
    /**
     * The component is read on first use inside a test, not when the class is built.
     */
    private val graph by lazy { AppHarness.app().component }
    private val api by lazy { graph.getApiRepository() }
    private val lists by lazy { graph.getLocalRepository() }

    /**
     * Each test gets its own instance and server, and the server is stopped here.
     */
    @After
    fun stop() = server.stop()

    /**
     * Maps each username to its status. FOLLOWING means the account follows that person.
     */
    private fun marks(list: Single<List<User>>): Map<String?, FollowStatus> = await(list).associate { it.username to it.status }

    private fun fileVersion(): Int =
            SQLiteDatabase.openDatabase(AppHarness.app().getDatabasePath("FollowerTracker.db").path, null, SQLiteDatabase.OPEN_READONLY).use { it.version }

    @Test
    fun twoPullsGiveEachListItsPeopleAndMarksAndTheSnapshotItsCounts() {
        await(api.login("me", "secret"))
        await(api.syncUsers("1", Clock.now()))
        // After these changes, followers become b,c,d,f,g (5) and following becomes b,e,g,h (4).
        server.unfollow("a", "me")
        server.follow("f", "me")
        server.follow("g", "me")
        server.unfollow("me", "c")
        server.follow("me", "g")
        server.follow("me", "h")
        await(api.refreshAccount())
        // The second sync runs under a new stamp, and a, no longer a follower, counts as an
        // unfollower.
        await(api.syncUsers("1", Clock.now()))

        assertEquals(mapOf("b" to FOLLOWING, "c" to NONE, "d" to NONE, "f" to NONE, "g" to FOLLOWING), marks(lists.loadFollowers()))
        assertEquals(mapOf("b" to FOLLOWING, "e" to FOLLOWING, "g" to FOLLOWING, "h" to FOLLOWING), marks(lists.loadFollowings()))
        // Friends are in both lists (b,g). Fans only follow the account (c,d,f). Not following
        // back are only followed by it (e,h).
        assertEquals(mapOf("b" to FOLLOWING, "g" to FOLLOWING), marks(lists.loadFriends()))
        assertEquals(mapOf("c" to NONE, "d" to NONE, "f" to NONE), marks(lists.loadFans()))
        assertEquals(mapOf("e" to FOLLOWING, "h" to FOLLOWING), marks(lists.loadNonFollowBack()))
        assertEquals(mapOf("a" to NONE), marks(lists.loadUnfollowers()))

        await(lists.saveAnalytics())
        val snapshot = await(lists.loadHistory()).last()
        // The counts 5, 4, 2, 3, 2, 1 match the lists above.
        assertEquals(listOf<Any?>("1", 5, 4, 2, 3, 2, 1), with(snapshot) { listOf(accountId, followers, following, friends, fans, nonFollowBack, unfollowers) })
        // Version 3 is where the app's migrations leave the file.
        assertEquals(3, fileVersion())
    }

    @Test
    fun aVersion1FileOpensAfterBothMigrationsWithItsRows() {
        val file = AppHarness.app().getDatabasePath("FollowerTracker.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            val user = "`unique_id` TEXT NOT NULL, `pk` TEXT NOT NULL, `accountId` TEXT, `username` TEXT, `fullName` TEXT, `profilePicUrl` TEXT, `profilePicHdUrl` TEXT, `biography` TEXT, `mediaCount` INTEGER, `followingCount` INTEGER, `followersCount` INTEGER, `isPrivate` INTEGER, `isBusiness` INTEGER, `isVerified` INTEGER, `timestamp` INTEGER"
            // user holds the version 1 user columns, and none of them is a password.
            db.execSQL("CREATE TABLE Account (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, current INTEGER, $user)")
            db.execSQL("CREATE TABLE Follower ($user, PRIMARY KEY(`unique_id`))")
            db.execSQL("CREATE TABLE Following ($user, PRIMARY KEY(`unique_id`))")
            db.execSQL("CREATE TABLE `Analytics` (`accountId` TEXT NOT NULL, `date` INTEGER, `followers` INTEGER, `following` INTEGER, `friends` INTEGER, `fans` INTEGER, `nonFollowBack` INTEGER, `unfollowers` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            db.execSQL("INSERT INTO Account (current, unique_id, pk, accountId, username, followersCount) VALUES (1, '1', '1', '1', 'me', 4)")
            db.execSQL("INSERT INTO Follower (unique_id, pk, accountId, username, timestamp) VALUES ('1_11', '11', '1', 'a', 5)")
            db.execSQL("INSERT INTO Following (unique_id, pk, accountId, username, timestamp) VALUES ('1_12', '12', '1', 'b', 5)")
            db.execSQL("INSERT INTO Analytics (accountId, followers) VALUES ('1', 4)")
            // The file is closed at version 1 before the app opens it, so the app must migrate
            // from 1.
            db.version = 1
        }

        val account = await(lists.loadSummary())
        // password is null because version 1 had no such column.
        assertEquals(listOf("me", 4, null), listOf(account.username, account.followerCount, account.password))
        val local = graph.getLocalSource()
        assertEquals(listOf("a"), await(local.getFollowers()).map { it.username })
        assertEquals(listOf("b"), await(local.getFollowings()).map { it.username })
        assertEquals(listOf(4), await(local.getAnalytics()).map { it.followers })
        assertEquals(3, fileVersion())
    }

    @Test
    fun eachActionTakesOneAndTheCountersAndRatingPromptFollowTheirRules() {
        await(api.login("me", "secret"))
        await(api.syncUsers("1", Clock.now()))
        val a = await(lists.loadFollowers()).first { it.username == "a" }
        // Odd calls follow a and even calls unfollow, so each action flips the relation with a.
        fun act(times: Int) = (1..times).map { await(if (it % 2 == 1) api.follow(a) else api.unfollow(a)) }

        val day = act(5)
        // Each action takes one from 20, and the third value turns true on the fifth action.
        assertEquals(listOf(19, 18, 17, 16, 15), day.map { it.first })
        assertEquals(listOf(false, false, false, false, true), day.map { it.third })
        // 15 + 10 = 25, and the next action leaves 24.
        assertEquals(25, await(lists.addToLimit(10)))
        assertEquals(24, act(1).single().first)

        await(lists.dismissRate())
        // resetLimit restores 20. After dismissRate, five more actions never set the flag.
        assertEquals(20, await(lists.resetLimit()))
        assertEquals(listOf(false), act(5).map { it.third }.distinct())
    }
}
