package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.presentation.ui.account.AccountContract;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces an AccountContract.Presenter from AccountModule and the two repository providers.
 * Nothing here caches, so each get builds a new presenter.
 */
public final class AccountPresenterFactory implements Factory<AccountContract.Presenter> {
  private final AccountModule module;

  private final Provider<UnfollowerDao> userRepositoryProvider;

  private final Provider<UserListDao> settingsRepositoryProvider;

  public AccountPresenterFactory(AccountModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public AccountContract.Presenter get() {
    return providePresenter();
  }

  public AccountContract.Presenter providePresenter() {
    // The providers are resolved at call time in argument order, the UnfollowerDao before the
    // UserListDao. A null presenter throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAccountPresenter(userRepositoryProvider.get(), settingsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountPresenterFactory create(AccountModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    return new AccountPresenterFactory(module, userRepositoryProvider, settingsRepositoryProvider);
  }
}
