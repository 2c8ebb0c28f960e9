package com.app.me.unfollowers.component;

import com.app.me.unfollowers.di.factory.SingleImageModule;
import com.app.me.unfollowers.di.factory.SingleImagePresenterFactory;
import com.app.me.unfollowers.presentation.ui.base.ViewAttacher;
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageContract;
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageFragment;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires a SingleImagePresenterContract, built from the two repositories that AppComponent exposes,
 * into each SingleImageFragment passed to inject.
 */
public final class SingleImageComponentImpl implements SingleImageInjector {
  private UserRepositoryProvider userRepositoryProvider;

  private SettingsRepositoryProvider settingsRepositoryProvider;

  private Provider<SingleImageContract.SingleImagePresenterContract> presenterProvider;

  private SingleImageComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters. The presenter factory receives both repository providers, so they have to
   * be created before it. build guarantees that dependencies is non-null.
   */
  private void initialize(final Builder builder) {
    this.userRepositoryProvider =
        new UserRepositoryProvider(builder.dependencies);
    this.settingsRepositoryProvider =
        new SettingsRepositoryProvider(builder.dependencies);
    // The presenter is created once and reused for every injection of this component.
    this.presenterProvider = DoubleCheck.provider(SingleImagePresenterFactory.create(builder.module, userRepositoryProvider, settingsRepositoryProvider));
  }

  @Override
  public void inject(SingleImageFragment fragment) {
    injectMembers(fragment);
  }

  /**
   * Each injected SingleImageFragment gets the one presenter instance held by this component, so
   * fragments from the same component share it.
   */
  private SingleImageFragment injectMembers(SingleImageFragment instance) {
    ViewAttacher.attachPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SingleImageModule module;

    private AppComponent dependencies;

    private Builder() {
    }

    /**
     * The module defaults to a new SingleImageModule when unset. AppComponent has no default, and
     * build throws IllegalStateException without it.
     */
    public SingleImageInjector build() {
      if (module == null) {
        this.module = new SingleImageModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SingleImageComponentImpl(this);
    }

    /**
     * Null fails at once with NullPointerException, so the default module cannot be reached by
     * passing null.
     */
    public Builder singleImageModule(SingleImageModule singleImageModule) {
      this.module = Preconditions.checkNotNull(singleImageModule);
      return this;
    }

    public Builder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Calls AppComponent on every get without keeping the result, so any reuse comes from
   * AppComponent or from the DoubleCheck around the presenter.
   */
  private static class UserRepositoryProvider implements Provider<UnfollowerDao> {
    private final AppComponent appComponent;

    @Override
    public UnfollowerDao get() {
      return provideUserRepository();
    }

    UserRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public UnfollowerDao provideUserRepository() {
      // A null from getApiRepository becomes a NullPointerException with this message instead of a
      // null dependency.
      return Preconditions.checkNotNull(appComponent.getApiRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsRepositoryProvider implements Provider<UserListDao> {
    private final AppComponent appComponent;

    @Override
    public UserListDao get() {
      return provideSettingsRepository();
    }

    SettingsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public UserListDao provideSettingsRepository() {
      // A null from getLocalRepository is rejected the same way.
      return Preconditions.checkNotNull(appComponent.getLocalRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
