package com.app.me.unfollowers.component;

import com.app.me.unfollowers.di.factory.FollowersModule;
import com.app.me.unfollowers.di.factory.FollowersPresenterFactory;
import com.app.me.unfollowers.presentation.ui.base.ViewAttacher;
import com.app.me.unfollowers.presentation.ui.people.PeopleContract;
import com.app.me.unfollowers.presentation.ui.people.PeopleFragment;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires a PeoplePresenter, built from the two repositories that AppComponent exposes, into each
 * PeopleFragment passed to inject.
 */
public final class FollowersComponentImpl implements FollowersInjector {
  private UserRepositoryProvider userRepositoryProvider;

  private SettingsRepositoryProvider settingsRepositoryProvider;

  private Provider<PeopleContract.PeoplePresenter> presenterProvider;

  private FollowersComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The repository providers must exist before the presenter factory is created, because they are
   * passed into it. builder.dependencies is non-null here because build rejects a missing
   * AppComponent.
   */
  private void initialize(final Builder builder) {
    this.userRepositoryProvider =
        new UserRepositoryProvider(builder.dependencies);
    this.settingsRepositoryProvider =
        new SettingsRepositoryProvider(builder.dependencies);
    // The presenter is created once and reused for every injection of this component.
    this.presenterProvider = DoubleCheck.provider(FollowersPresenterFactory.create(builder.module, userRepositoryProvider, settingsRepositoryProvider));
  }

  @Override
  public void inject(PeopleFragment fragment) {
    injectMembers(fragment);
  }

  /**
   * Every fragment injected through this component receives the same presenter instance, so
   * fragments injected from one component share whatever state that presenter holds.
   */
  private PeopleFragment injectMembers(PeopleFragment instance) {
    ViewAttacher.attachPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FollowersModule module;

    private AppComponent dependencies;

    private Builder() {
    }

    /**
     * The module falls back to a fresh default, but AppComponent has none. build throws
     * IllegalStateException if dependencies was never set.
     */
    public FollowersInjector build() {
      if (module == null) {
        this.module = new FollowersModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FollowersComponentImpl(this);
    }

    /**
     * A null argument fails here with NullPointerException, not later at build.
     */
    public Builder followersModule(FollowersModule followersModule) {
      this.module = Preconditions.checkNotNull(followersModule);
      return this;
    }

    public Builder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Asks AppComponent on every get and keeps nothing itself, so any reuse comes from AppComponent
   * or from the DoubleCheck wrapper around the presenter.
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
      // A null from getApiRepository becomes a NullPointerException with this message, never a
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
      // Same rule as the user repository: a null from getLocalRepository throws instead of being
      // returned.
      return Preconditions.checkNotNull(appComponent.getLocalRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
