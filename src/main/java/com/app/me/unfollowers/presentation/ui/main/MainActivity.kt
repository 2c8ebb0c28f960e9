/*
 * Runs a main screen with two bottom-navigation tabs, an account screen and a profile screen, each
 * with its own fragment stack managed by a FragNavController. onCreate creates the controller over
 * the container and starts the presenter. The controller is configured and initialized only in
 * setupViews, which the presenter calls once the account refresh succeeds. Failures come back
 * through showError, which offers to retry the presenter's start, or through showSessionExpired,
 * which logs out and opens login in a fresh task.
 */
package com.app.me.unfollowers.presentation.ui.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import com.app.me.unfollowers.R
import com.app.me.unfollowers.UnfollowersApplication
import com.app.me.unfollowers.di.component.AppComponent
import com.app.me.unfollowers.di.factory.MainModule
import com.app.me.unfollowers.enums.ProfileAction
import com.app.me.unfollowers.presentation.ui.account.AccountFragment
import com.app.me.unfollowers.presentation.ui.base.BasePresenterActivity
import com.app.me.unfollowers.presentation.ui.login.LoginActivity
import com.app.me.unfollowers.presentation.ui.profile.ProfileFragment
import com.app.me.unfollowers.util.show
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavController.RootFragmentListener
import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy

class MainActivity : BasePresenterActivity<MainContract.MainView, MainContract.MainPresenter>(),
    MainContract.MainView, RootFragmentListener {

    override val layoutId = R.layout.activity_main

    private var navigator: FragNavController? = null
    /**
     * Keeps onCreate's bundle until setupViews runs, because initialize needs it to restore the
     * tab stacks and is called only after the presenter reports success.
     */
    private var savedState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = FragNavController(supportFragmentManager,
            R.id.container
        )
        this.savedState = savedInstanceState
        // Until the presenter calls setupViews, navigator exists but has not been initialized.
        presenter?.start()
    }

    /**
     * Builds the dependency graph from the application-level component plus MainModule and injects
     * this activity's fields.
     */
    override fun initViews() {
        AppComponent.builder()
            .applicationComponent((application as UnfollowersApplication).component)
            .mainModule(MainModule())
            .build()
            .inject(this)
    }

    override fun onBackPressed() {
        navigator?.let {
            // super.onBackPressed runs only when it.popFragment() returns false.
            if (!it.popFragment()) {
                super.onBackPressed()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.let { bundle ->
            navigator?.let {
                // State is written to the bundle only when it.size is above zero.
                if (it.size > 0) {
                    it.onSaveInstanceState(bundle)
                }
            }
        }
    }

    override fun setupViews() {
        navigator?.let {
            it.rootFragmentListener = this
            // Builds every root fragment during initialize rather than on first switch.
            it.createEager = true
            // Keeps the bottom navigation selection in sync when the history strategy switches tabs
            it.navigationStrategy = UniqueTabHistoryStrategy(object : FragNavSwitchController {
                override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                    when (index) {
                        // Setting selectedItemId also fires the item-selected listener set below,
                        // which calls switchTab on the navigator for the same index.
                        NAV_MAIN -> findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                                R.id.navigation_analytics
                        NAV_PROFILE -> findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                                R.id.navigation_profile
                    }
                }
            }
            )
            val builder = FragNavTransactionOptions.newBuilder()
            // Lets transactions commit after state has been saved, since setupViews runs from an
            // asynchronous callback that can arrive after onSaveInstanceState.
            builder.allowStateLoss(true)
            it.defaultTransactionOptions = builder.build()
        }

        // Opens on the account tab, or restores the saved stacks when savedState is non-null;
        // executePendingTransactions then commits the first fragment right away.
        navigator?.initialize(NAV_MAIN, savedState)
        navigator?.executePendingTransactions()

        // Returning true marks the item as selected, while false for an unknown id leaves the
        // selection unchanged.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_analytics -> {
                    navigator?.let {
                        it.switchTab(NAV_MAIN)
                    }
                    true
                }
                R.id.navigation_profile -> {
                    navigator?.let {
                        it.switchTab(NAV_PROFILE)
                    }
                    true
                }
                else -> false
            }
        }

        // Tapping the current tab again clears that tab's stack.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemReselectedListener {
            navigator?.clearStack()
        }
    }

    override fun showError() {
        val retry: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
            presenter?.start()
        }
        val finish: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
            this@MainActivity.finish()
        }

        // Posted to the UI thread because the presenter invokes this from a subscription callback.
        // Retry reruns presenter start and cancel finishes the activity.
        runOnUiThread { showDialog(R.string.errors_try_again, R.string.retry, retry, R.string.cancel, finish) }
    }

    override fun showSessionExpired() {
        (application as UnfollowersApplication).logout()

        show(
            R.string.errors_message_session_expired
        )

        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK makes the login screen replace the whole task, this
        // activity included.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * FragNav asks for one root per index from 0 to numberOfRootFragments - 1. Index 0 gives the
     * account fragment and 1 gives the profile fragment for ProfileAction.Account; any other index
     * throws.
     */
    override fun getRootFragment(fragmentIndex: Int): Fragment {
        return when (fragmentIndex) {
            NAV_MAIN -> {
                AccountFragment.create()
            }
            NAV_PROFILE -> {
                ProfileFragment
                    .newInstance(ProfileAction.Account,
                        null,
                        getString(R.string.profile),
                        false
                    )
            }
            else -> throw IllegalStateException("Need to send an index that we know")
        }
    }

    override val numberOfRootFragments: Int
        get() = NUM_TABS

    /**
     * Pushes onto the currently selected tab's stack and does nothing while navigator is null.
     */
    fun showFragment(fragment: Fragment) {
        navigator?.let {
            it.pushFragment(fragment)
        }
    }

    companion object {
        private const val NAV_MAIN = 0
        private const val NAV_PROFILE = 1
        /**
         * Must equal the number of indices getRootFragment() accepts. Indices run from 0 to NUM_TABS - 1.
         */
        private const val NUM_TABS = 2
    }
}
