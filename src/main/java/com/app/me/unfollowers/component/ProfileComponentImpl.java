package com.app.me.unfollowers.component;

import com.app.me.unfollowers.di.factory.ProfileModule;
import com.app.me.unfollowers.di.factory.ProfilePresenterFactory;
import com.app.me.unfollowers.presentation.ui.base.ViewAttacher;
import com.app.me.unfollowers.presentation.ui.carousel.CarouselContract;
import com.app.me.unfollowers.presentation.ui.carousel.CarouselFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Attaches a CarouselContract.Presenter to each CarouselFragment. The presenter comes from
 * ProfileModule alone and takes no repositories.
 */
public final class ProfileComponentImpl implements ProfileInjector {
  private Provider<CarouselContract.Presenter> presenterProvider;

  private ProfileComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The presenter is created once and reused for every injection of this component.
    this.presenterProvider = DoubleCheck.provider(ProfilePresenterFactory.create(builder.module));
  }

  @Override
  public void inject(CarouselFragment fragment) {
    injectMembers(fragment);
  }

  /**
   * Every CarouselFragment injected through one component receives the same presenter instance.
   */
  private CarouselFragment injectMembers(CarouselFragment instance) {
    ViewAttacher.attachPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ProfileModule module;

    private AppComponent dependencies;

    private Builder() {
    }

    /**
     * The module defaults to a new ProfileModule. build still throws IllegalStateException when
     * AppComponent was not set, whatever initialize later reads.
     */
    public ProfileInjector build() {
      if (module == null) {
        this.module = new ProfileModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ProfileComponentImpl(this);
    }

    /**
     * Null is rejected here with NullPointerException.
     */
    public Builder profileModule(ProfileModule profileModule) {
      this.module = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
