/*
 * Declares a single method that injects dependencies into a CarouselFragment.
 */
package com.app.me.unfollowers.component

import com.app.me.unfollowers.presentation.ui.carousel.CarouselFragment

interface ProfileInjector {
  fun inject(fragment: CarouselFragment)
}
