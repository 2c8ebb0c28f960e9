/*
 * Dagger factory that builds a UserListDao by passing a LocalDataSource and a SchedulerProvider to
 * DataModule.provideLocalRepository. It keeps the module and both providers from construction and
 * caches nothing, so every get call runs the module method again with whatever the providers
 * return at that moment.
 */
package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.data.repository.UserListDao;
import com.app.me.unfollowers.data.schedulers.SchedulerProvider;
import com.app.me.unfollowers.data.source.local.LocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideInteractorFactory implements Factory<UserListDao> {
  private final DataModule module;

  private final Provider<LocalDataSource> localSourceProvider;

  /**
   * This provider supplies the SchedulerProvider that goes to provideLocalRepository as the second
   * argument.
   */
  private final Provider<SchedulerProvider> accountSourceProvider;

  public ProvideInteractorFactory(
      DataModule module,
      Provider<LocalDataSource> localSourceProvider,
      Provider<SchedulerProvider> accountSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
    this.accountSourceProvider = accountSourceProvider;
  }

  @Override
  public UserListDao get() {
    // Both providers are queried on every get(), the local source first. A null from
    // provideLocalRepository throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLocalRepository(localSourceProvider.get(), accountSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideInteractorFactory create(
      DataModule module,
      Provider<LocalDataSource> localSourceProvider,
      Provider<SchedulerProvider> accountSourceProvider) {
    return new ProvideInteractorFactory(module, localSourceProvider, accountSourceProvider);
  }
}
