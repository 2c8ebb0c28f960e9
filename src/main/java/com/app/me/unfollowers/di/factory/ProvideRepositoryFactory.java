/*
 * Dagger factory for the UnfollowerDao that joins two network sources, the local source and a
 * scheduler provider in a single DataModule.provideApiRepository call.
 */
package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.data.repository.UnfollowerDao;
import com.app.me.unfollowers.data.schedulers.SchedulerProvider;
import com.app.me.unfollowers.data.source.local.LocalDataSource;
import com.app.me.unfollowers.data.source.network.NetworkSource;
import com.app.me.unfollowers.data.source.network.NetworkSourceFt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an UnfollowerDao through DataModule.provideApiRepository. Nothing is cached here, so each
 * get() asks the module again and pulls a fresh value from every provider.
 */
public final class ProvideRepositoryFactory implements Factory<UnfollowerDao> {
  private final DataModule module;

  private final Provider<NetworkSource> networkSourceProvider;

  private final Provider<NetworkSourceFt> networkSourceFtProvider;

  private final Provider<LocalDataSource> localSourceProvider;

  /**
   * Despite its name, this provider yields the SchedulerProvider that is passed last to
   * provideApiRepository.
   */
  private final Provider<SchedulerProvider> accountSourceProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get.
   */
  public ProvideRepositoryFactory(
      DataModule module,
      Provider<NetworkSource> networkSourceProvider,
      Provider<NetworkSourceFt> networkSourceFtProvider,
      Provider<LocalDataSource> localSourceProvider,
      Provider<SchedulerProvider> accountSourceProvider) {
    this.module = module;
    this.networkSourceProvider = networkSourceProvider;
    this.networkSourceFtProvider = networkSourceFtProvider;
    this.localSourceProvider = localSourceProvider;
    this.accountSourceProvider = accountSourceProvider;
  }

  @Override
  public UnfollowerDao get() {
    // The four providers are queried in argument order: NetworkSource, NetworkSourceFt,
    // LocalDataSource, then SchedulerProvider. A null from provideApiRepository throws
    // NullPointerException with the message below instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideApiRepository(
            networkSourceProvider.get(),
            networkSourceFtProvider.get(),
            localSourceProvider.get(),
            accountSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; it takes the same five arguments in the same order and
   * checks none of them.
   */
  public static ProvideRepositoryFactory create(
      DataModule module,
      Provider<NetworkSource> networkSourceProvider,
      Provider<NetworkSourceFt> networkSourceFtProvider,
      Provider<LocalDataSource> localSourceProvider,
      Provider<SchedulerProvider> accountSourceProvider) {
    return new ProvideRepositoryFactory(
        module,
        networkSourceProvider,
        networkSourceFtProvider,
        localSourceProvider,
        accountSourceProvider);
  }
}
