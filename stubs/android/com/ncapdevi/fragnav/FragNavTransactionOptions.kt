/*
 * Stand-in for FragNav 3 (com.ncapdevi.fragnav.FragNavTransactionOptions): a small replacement
 * written from this app's calls, not the library's code. Only allowStateLoss is kept: the
 * controller then commits with commitAllowingStateLoss().
 */
package com.ncapdevi.fragnav

class FragNavTransactionOptions private constructor(internal val allowStateLoss: Boolean) {

    class Builder {
        private var allowStateLoss = false

        fun allowStateLoss(allow: Boolean): Builder {
            allowStateLoss = allow
            return this
        }

        fun build() = FragNavTransactionOptions(allowStateLoss)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
