package com.app.me.unfollowers.component;

import com.app.me.unfollowers.di.factory.UnfollowersPresenterFactory;
import com.app.me.unfollowers.di.factory.UnfollowersModule;
import com.app.me.unfollowers.presentation.ui.base.ViewAttacher;
import com.app.me.unfollowers.presentation.ui.profile.ProfileContract;
import com.app.me.unfollowers.presentation.ui.profile.ProfileFragment;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires a ProfileContract.Presenter, built from the UnfollowerDao and UserListDao that
 * AppComponent exposes, into each ProfileFragment passed to inject.
 */
public final class UnfollowersComponentImpl implements UnfollowersInjector {
  private UserRepositoryProvider userRepositoryProvider;

  private SettingsRepositoryProvider settingsRepositoryProvider;

  private Provider<ProfileContract.Presenter> presenterProvider;

  private UnfollowersComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Repository providers are built first because the presenter factory takes them as arguments.
   * dependencies cannot be null here, since build refuses to run without it.
   */
  private void initialize(final Builder builder) {
    this.userRepositoryProvider =
        new UserRepositoryProvider(builder.dependencies);
    this.settingsRepositoryProvider =
        new SettingsRepositoryProvider(builder.dependencies);
    // The presenter is created once and reused for every injection of this component.
    this.presenterProvider = DoubleCheck.provider(UnfollowersPresenterFactory.create(builder.module, userRepositoryProvider, settingsRepositoryProvider));
  }

  @Override
  public void inject(ProfileFragment fragment) {
    injectMembers(fragment);
  }

  /**
   * All ProfileFragments injected through one component get the same presenter instance, so they
   * share any state kept in it.
   */
  private ProfileFragment injectMembers(ProfileFragment instance) {
    ViewAttacher.attachPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private UnfollowersModule module;

    private AppComponent dependencies;

    private Builder() {
    }

    /**
     * A missing UnfollowersModule is replaced by a new default one. A missing AppComponent is an
     * error, and build throws IllegalStateException.
     */
    public UnfollowersInjector build() {
      if (module == null) {
        this.module = new UnfollowersModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UnfollowersComponentImpl(this);
    }

    /**
     * Null is rejected immediately with NullPointerException rather than falling back to the
     * default module.
     */
    public Builder unfollowersModule(UnfollowersModule unfollowersModule) {
      this.module = Preconditions.checkNotNull(unfollowersModule);
      return this;
    }

    public Builder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * No caching happens here: each get calls AppComponent again. Reuse depends on AppComponent or
   * on the DoubleCheck-wrapped presenter.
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
      // A null from getApiRepository turns into a NullPointerException carrying this message.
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
      // A null from getLocalRepository turns into a NullPointerException as well.
      return Preconditions.checkNotNull(appComponent.getLocalRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
