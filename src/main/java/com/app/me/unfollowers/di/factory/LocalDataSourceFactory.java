package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.data.source.local.LocalDataSource;
import com.app.me.unfollowers.data.source.local.LocalDatabase;
import com.app.me.unfollowers.data.source.local.SharedPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Combines a LocalDatabase and a SharedPrefsHelper into a LocalDataSource. Neither input is held
 * here, only its provider.
 */
public final class LocalDataSourceFactory implements Factory<LocalDataSource> {
  private final DatabaseModule module;

  private final Provider<LocalDatabase> localDatabaseProvider;

  private final Provider<SharedPrefsHelper> localDaoProvider;

  public LocalDataSourceFactory(DatabaseModule module,
      Provider<LocalDatabase> localDatabaseProvider,
      Provider<SharedPrefsHelper> localDaoProvider) {
    this.module = module;
    this.localDatabaseProvider = localDatabaseProvider;
    this.localDaoProvider = localDaoProvider;
  }

  @Override
  public LocalDataSource get() {
    return provideLocalDataSource();
  }

  public LocalDataSource provideLocalDataSource() {
    // Each call resolves the database first and then the helper. A new LocalDataSource may
    // therefore bring a new database and helper too, unless those providers cache. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.provideLocalSource(localDatabaseProvider.get(), localDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalDataSourceFactory create(DatabaseModule module,
      Provider<LocalDatabase> localDatabaseProvider,
      Provider<SharedPrefsHelper> localDaoProvider) {
    return new LocalDataSourceFactory(module, localDatabaseProvider, localDaoProvider);
  }
}
