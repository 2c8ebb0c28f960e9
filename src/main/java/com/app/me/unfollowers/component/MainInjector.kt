/*
 * Declares a single method that injects dependencies into a MainActivity.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.presentation.ui.main.MainActivity

interface MainInjector {
  fun inject(activity: MainActivity)
}
