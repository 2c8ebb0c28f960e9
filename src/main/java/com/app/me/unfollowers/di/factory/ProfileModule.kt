/*
 * Supplies a new CarouselPresenter per injection; unlike the other screen modules here, it takes
 * no repositories.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.presentation.ui.carousel.CarouselContract
import com.app.me.unfollowers.presentation.ui.carousel.CarouselPresenter
import dagger.Module
import dagger.Provides

@Module
class ProfileModule {

  @Provides
  fun provideProfilePresenter(): CarouselContract.Presenter {
    return CarouselPresenter()
  }
}
