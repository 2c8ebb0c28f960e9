/*
 * Progress of a load: not started, running, or finished.
 */
package com.app.me.unfollowers.enums

enum class LoadState {
    None, Loading, Completed
}
