/*
 * Declares a single method that injects dependencies into a ProfileFragment.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.presentation.ui.profile.ProfileFragment

interface UnfollowersInjector {
  fun inject(fragment: ProfileFragment)
}
