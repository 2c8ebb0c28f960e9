/*
 * Stand-in for FragNav 3's tab history (com.ncapdevi.fragnav.tabhistory): a small replacement
 * written from this app's calls, not the library's code. The controller tells its strategy each
 * tab it shows; back at a tab's root asks the strategy whether to go to another tab.
 */
package com.ncapdevi.fragnav.tabhistory

import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions

abstract class NavigationStrategy {
    internal abstract fun onTabSwitched(index: Int)

    /** Returns true when it handled back at the current tab's root. */
    internal abstract fun popAtRoot(options: FragNavTransactionOptions?): Boolean
}

/**
 * Remembers the visited tabs, each once, most recent last. Back at a root leaves the current tab
 * and asks the switch controller for the previously visited one.
 */
class UniqueTabHistoryStrategy(private val switchController: FragNavSwitchController) : NavigationStrategy() {
    private val history = ArrayList<Int>()

    override fun onTabSwitched(index: Int) {
        history.remove(index)
        history.add(index)
    }

    override fun popAtRoot(options: FragNavTransactionOptions?): Boolean {
        if (history.size < 2) return false
        history.removeAt(history.size - 1)
        switchController.switchTab(history[history.size - 1], options)
        return true
    }
}
