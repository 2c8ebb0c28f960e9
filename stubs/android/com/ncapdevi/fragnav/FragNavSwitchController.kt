/*
 * Stand-in for FragNav 3 (com.ncapdevi.fragnav.FragNavSwitchController): a small replacement
 * written from this app's calls, not the library's code. Implemented by the app; a tab history
 * strategy calls it when back at a tab's root should go to an earlier tab.
 */
package com.ncapdevi.fragnav

interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}
