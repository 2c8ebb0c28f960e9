/*
 * Stand-in for FragNav 3 (com.ncapdevi.fragnav.FragNavController): a small replacement written
 * from this app's calls (MainActivity), not the library's code. One stack of support fragments per
 * tab, all in one container: only the current tab's top fragment is attached, the others are
 * detached, so their views are destroyed and made again (onCreateView, onViewCreated) when they
 * are shown again.
 * Each change is one transaction, committed (with state loss allowed when
 * defaultTransactionOptions say so) and executed at once; initialize leaves that to
 * executePendingTransactions().
 */
package com.ncapdevi.fragnav

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.ncapdevi.fragnav.tabhistory.NavigationStrategy

class FragNavController(private val fragmentManager: FragmentManager, private val containerId: Int) {

    interface RootFragmentListener {
        val numberOfRootFragments: Int
        fun getRootFragment(index: Int): Fragment
    }

    var rootFragmentListener: RootFragmentListener? = null
    /** When true, initialize creates every tab's root fragment; otherwise a tab's root is created on first switch. */
    var createEager: Boolean = false
    /** What popFragment does at a tab's root; null: nothing (it returns false). */
    var navigationStrategy: NavigationStrategy? = null
    var defaultTransactionOptions: FragNavTransactionOptions? = null

    private val stacks = ArrayList<ArrayList<Fragment>>()
    private var currentIndex = 0
    private var tagCount = 0

    /** Depth of the current tab's stack. */
    val size: Int
        get() = stacks.getOrNull(currentIndex)?.size ?: 0

    /**
     * Sets up one stack per root fragment and shows tab [index]. With a bundle written by
     * onSaveInstanceState, it takes back the tab and the fragments the FragmentManager restored.
     */
    fun initialize(index: Int, savedInstanceState: Bundle?) {
        val tx = fragmentManager.beginTransaction()
        stacks.forEach { stack -> stack.forEach { tx.remove(it) } }
        stacks.clear()
        currentIndex = savedInstanceState?.getInt(KEY_INDEX, index) ?: index
        tagCount = savedInstanceState?.getInt(KEY_TAGS, 0) ?: 0
        for (tab in 0 until (rootFragmentListener?.numberOfRootFragments ?: 0)) {
            val stack = ArrayList<Fragment>()
            savedInstanceState?.getStringArrayList(KEY_STACK + tab)
                ?.mapNotNullTo(stack) { fragmentManager.findFragmentByTag(it) }
            stacks.add(stack)
            if (stack.isEmpty() && (createEager || tab == currentIndex)) addRoot(tx, tab)
        }
        require(currentIndex in stacks.indices) { "No root fragment for tab $currentIndex" }
        navigationStrategy?.onTabSwitched(currentIndex)
        commit(tx, false)
    }

    fun executePendingTransactions() {
        fragmentManager.executePendingTransactions()
    }

    fun switchTab(index: Int) {
        require(index in stacks.indices) { "No tab $index" }
        val tx = fragmentManager.beginTransaction()
        currentIndex = index
        if (stacks[index].isEmpty()) addRoot(tx, index)
        navigationStrategy?.onTabSwitched(index)
        commit(tx, true)
    }

    fun pushFragment(fragment: Fragment) {
        val tx = fragmentManager.beginTransaction()
        tx.add(containerId, fragment, nextTag())
        stacks[currentIndex].add(fragment)
        commit(tx, true)
    }

    /**
     * Removes the current tab's top fragment. At the root it asks the navigation strategy, and
     * returns false when nothing was popped (the activity may then finish).
     */
    fun popFragment(): Boolean {
        val stack = stacks.getOrNull(currentIndex) ?: return false
        if (stack.size > 1) {
            val tx = fragmentManager.beginTransaction()
            tx.remove(stack.removeAt(stack.size - 1))
            commit(tx, true)
            return true
        }
        return navigationStrategy?.popAtRoot(defaultTransactionOptions) ?: false
    }

    /** Pops the current tab back to its root fragment. */
    fun clearStack() {
        val stack = stacks.getOrNull(currentIndex) ?: return
        if (stack.size <= 1) return
        val tx = fragmentManager.beginTransaction()
        while (stack.size > 1) tx.remove(stack.removeAt(stack.size - 1))
        commit(tx, true)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_INDEX, currentIndex)
        outState.putInt(KEY_TAGS, tagCount)
        stacks.forEachIndexed { tab, stack ->
            outState.putStringArrayList(KEY_STACK + tab, stack.mapNotNullTo(ArrayList()) { it.tag })
        }
    }

    private fun addRoot(tx: FragmentTransaction, tab: Int) {
        val listener = rootFragmentListener ?: throw IllegalStateException("rootFragmentListener is not set")
        val root = listener.getRootFragment(tab)
        tx.add(containerId, root, nextTag())
        stacks[tab].add(root)
    }

    private fun nextTag() = "fragnav:" + tagCount++

    /** Attaches only the current tab's top fragment and detaches the others, then commits. */
    private fun commit(tx: FragmentTransaction, executeNow: Boolean) {
        stacks.forEachIndexed { tab, stack ->
            stack.forEachIndexed { i, f ->
                if (tab == currentIndex && i == stack.size - 1) {
                    if (f.isDetached) tx.attach(f)
                } else if (!f.isDetached) {
                    tx.detach(f)
                }
            }
        }
        if (defaultTransactionOptions?.allowStateLoss == true) tx.commitAllowingStateLoss() else tx.commit()
        if (executeNow) fragmentManager.executePendingTransactions()
    }

    private companion object {
        const val KEY_INDEX = "fragnav.index"
        const val KEY_TAGS = "fragnav.tags"
        const val KEY_STACK = "fragnav.stack."
    }
}
