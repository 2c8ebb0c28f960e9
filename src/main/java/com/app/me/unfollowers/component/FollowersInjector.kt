/*
 * Declares a single method that injects dependencies into a PeopleFragment.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.presentation.ui.people.PeopleFragment

interface FollowersInjector {
  fun inject(fragment: PeopleFragment)
}
