/*
 * Declares a single method that injects dependencies into a SingleImageFragment.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment

interface SingleImageInjector {
  fun inject(fragment: SingleImageFragment)
}
