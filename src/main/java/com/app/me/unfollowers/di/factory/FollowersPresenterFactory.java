package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.presentation.ui.people.PeopleContract;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces a PeoplePresenter from FollowersModule and the two repository providers. A new
 * presenter is built on every get, and FollowersComponentImpl adds the caching.
 */
public final class FollowersPresenterFactory implements Factory<PeopleContract.PeoplePresenter> {
  private final FollowersModule module;

  private final Provider<UnfollowerDao> userRepositoryProvider;

  private final Provider<UserListDao> settingsRepositoryProvider;

  public FollowersPresenterFactory(FollowersModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public PeopleContract.PeoplePresenter get() {
    return providePresenter();
  }

  public PeopleContract.PeoplePresenter providePresenter() {
    // Both repositories are resolved at call time, the UnfollowerDao first. A null presenter
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFollowersPresenter(userRepositoryProvider.get(), settingsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FollowersPresenterFactory create(FollowersModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    return new FollowersPresenterFactory(module, userRepositoryProvider, settingsRepositoryProvider);
  }
}
