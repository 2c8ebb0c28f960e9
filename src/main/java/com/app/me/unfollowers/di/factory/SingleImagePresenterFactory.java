package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageContract;
import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.repository.UserListDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new SingleImagePresenterContract on every get and keeps none. Reuse comes only from the
 * caller wrapping this factory, as the components do with DoubleCheck.
 */
public final class SingleImagePresenterFactory implements Factory<SingleImageContract.SingleImagePresenterContract> {
  private final SingleImageModule module;

  private final Provider<UnfollowerDao> userRepositoryProvider;

  private final Provider<UserListDao> settingsRepositoryProvider;

  public SingleImagePresenterFactory(SingleImageModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SingleImageContract.SingleImagePresenterContract get() {
    return providePresenter();
  }

  public SingleImageContract.SingleImagePresenterContract providePresenter() {
    // Both repositories are pulled from their providers at each call, UnfollowerDao first, before
    // the module method runs. A null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSingleImagePresenter(userRepositoryProvider.get(), settingsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SingleImagePresenterFactory create(SingleImageModule module,
      Provider<UnfollowerDao> userRepositoryProvider,
      Provider<UserListDao> settingsRepositoryProvider) {
    return new SingleImagePresenterFactory(module, userRepositoryProvider, settingsRepositoryProvider);
  }
}
