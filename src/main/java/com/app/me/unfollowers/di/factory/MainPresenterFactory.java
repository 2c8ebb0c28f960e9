package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.presentation.ui.main.MainContract;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a MainPresenter on every get with no caching. loginRepositoryProvider here supplies the
 * UserListDao.
 */
public final class MainPresenterFactory implements Factory<MainContract.MainPresenter> {
  private final MainModule module;

  private final Provider<UnfollowerDao> userRepositoryProvider;

  private final Provider<UserListDao> loginRepositoryProvider;

  public MainPresenterFactory(MainModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> loginRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public MainContract.MainPresenter get() {
    return providePresenter();
  }

  public MainContract.MainPresenter providePresenter() {
    // Repositories are resolved at each call, UnfollowerDao before UserListDao. A null presenter
    // from MainModule throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMainPresenter(userRepositoryProvider.get(), loginRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainPresenterFactory create(MainModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> loginRepositoryProvider) {
    return new MainPresenterFactory(module, userRepositoryProvider, loginRepositoryProvider);
  }
}
