package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.presentation.ui.profile.ProfileContract;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces a ProfileContract.Presenter from UnfollowersModule and the two repository providers.
 * Every get builds a new one, and UnfollowersComponentImpl caches it.
 */
public final class UnfollowersPresenterFactory implements Factory<ProfileContract.Presenter> {
  private final UnfollowersModule module;

  private final Provider<UnfollowerDao> userRepositoryProvider;

  private final Provider<UserListDao> settingsRepositoryProvider;

  public UnfollowersPresenterFactory(UnfollowersModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ProfileContract.Presenter get() {
    return providePresenter();
  }

  public ProfileContract.Presenter providePresenter() {
    // Repositories are resolved at each call, UnfollowerDao before UserListDao. A null presenter
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUnfollowersPresenter(userRepositoryProvider.get(), settingsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UnfollowersPresenterFactory create(UnfollowersModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    return new UnfollowersPresenterFactory(module, userRepositoryProvider, settingsRepositoryProvider);
  }
}
