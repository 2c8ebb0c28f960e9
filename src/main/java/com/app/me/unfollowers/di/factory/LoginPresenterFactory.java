package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.presentation.ui.login.LoginContract;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a LoginPresenter on every get. loginRepositoryProvider supplies the UserListDao, the same
 * type used elsewhere under other names.
 */
public final class LoginPresenterFactory implements Factory<LoginContract.LoginPresenter> {
  private final LoginModule module;

  private final Provider<UnfollowerDao> userRepositoryProvider;

  private final Provider<UserListDao> loginRepositoryProvider;

  public LoginPresenterFactory(LoginModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> loginRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginContract.LoginPresenter get() {
    return providePresenter();
  }

  public LoginContract.LoginPresenter providePresenter() {
    // Both repositories are resolved at each call, the UnfollowerDao first. A null presenter from
    // LoginModule throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLoginPresenter(userRepositoryProvider.get(), loginRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginPresenterFactory create(LoginModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> loginRepositoryProvider) {
    return new LoginPresenterFactory(module, userRepositoryProvider, loginRepositoryProvider);
  }
}
