/*
 * Shared Robolectric helpers for the end-to-end tests. launch and logIn bring up the real screens.
 * waitUntil and await turn the main looper while the app's background threads run. pullToRefresh
 * and texts play the part of a user's gesture and eyes. Every test starts a server first, since
 * the app reaches it over the network.
 */
package com.app.me.unfollowers

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView
import androidx.work.impl.WorkManagerInitializer
import org.robolectric.RuntimeEnvironment
import com.app.me.unfollowers.stub.StubServer
import io.reactivex.Completable
import io.reactivex.Single
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the app the way a user does: the stub server on the port the app's setting names, the
 * launcher activity resolved from the manifest, and the activities it starts in turn.
 */
object AppHarness {

    /**
     * The path is relative to the working directory the tests run in.
     */
    fun seed(): String = File("stubs/seed.json").readText()

    fun startServer(seed: String = seed()): StubServer = StubServer.start(StubServer.configuredPort(), seed)

    fun app(): UnfollowersApplication = RuntimeEnvironment.getApplication() as UnfollowersApplication

    /**
     * The launcher activity, as the launcher would start it. Robolectric does not create the
     * manifest's content providers, so the one Android creates at app start is created here.
     */
    fun launch(): Activity {
        // The second argument is the provider's authority.
        Robolectric.setupContentProvider(WorkManagerInitializer::class.java, "com.app.me.unfollowers.workmanager-init")
        val context = app()
        return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The activity that [from] started, started in turn. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity!!)

    /** Logs in through the login screen and returns the main screen it opens. */
    fun logIn(username: String = "demo", password: String = "demo1234"): Activity {
        val login = launch()
        login.findViewById<TextInputLayout>(R.id.usernameInput).editText!!.setText(username)
        login.findViewById<TextInputLayout>(R.id.passwordInput).editText!!.setText(password)
        login.findViewById<View>(R.id.submitButton).performClick()
        // peek leaves the intent queued, and next consumes it with nextStartedActivity.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return next(login)
    }

    /** Runs the main looper until [done] holds, while the app's io threads work. */
    fun waitUntil(timeoutMillis: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Posted main-thread work runs before each check, and the sleep lets the io threads
            // make progress. It throws IllegalStateException after timeoutMillis, which defaults
            // to 30 s.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Subscribes, runs the main looper until [single] ends, and returns its value or throws its error. */
    fun <T : Any> await(single: Single<T>): T {
        var value: T? = null
        var error: Throwable? = null
        // T is non-null, so value stays null only until the Single succeeds.
        single.subscribe({ value = it }, { error = it })
        waitUntil { value != null || error != null }
        // A failure is rethrown on the test's thread.
        error?.let { throw it }
        return value!!
    }

    fun await(completable: Completable) {
        // The Completable ends as Unit, so the Single overload does the waiting.
        await(completable.toSingleDefault(Unit))
    }

    /**
     * What a pull-down gesture does once it is past the threshold: the widget's OnRefreshListener
     * runs (Robolectric runs no view animation, and the listener has no public getter).
     */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Setting the spinner first matches what the gesture leaves behind, so tests can check
        // that the app clears it.
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Every text the window shows, so a test reads what the user reads. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A GONE or INVISIBLE view hides its whole subtree, and empty texts are skipped.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            // The walk is depth first in child order, so the list follows the layout order.
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
