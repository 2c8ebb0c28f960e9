package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.presentation.ui.carousel.CarouselContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterFactory implements Factory<CarouselContract.Presenter> {
  private final ProfileModule module;

  public ProfilePresenterFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public CarouselContract.Presenter get() {
    return providePresenter();
  }

  public CarouselContract.Presenter providePresenter() {
    // Each call asks ProfileModule for a presenter. A null result throws NullPointerException
    // instead of being returned.
    return Preconditions.checkNotNull(module.provideProfilePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfilePresenterFactory create(ProfileModule module) {
    return new ProfilePresenterFactory(module);
  }
}
