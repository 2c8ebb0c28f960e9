package com.app.me.unfollowers.di.factory;

import android.content.Context;

import com.app.me.unfollowers.data.source.local.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a LocalDatabase from the Context provider on each get and keeps nothing. A single shared
 * database relies on a caching wrapper around this factory.
 */
public final class LocalDatabaseFactory implements Factory<LocalDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDatabase get() {
    return provideLocalDatabase();
  }

  public LocalDatabase provideLocalDatabase() {
    // A null database from DatabaseModule throws NullPointerException.
    return Preconditions.checkNotNull(module.provideLocalDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new LocalDatabaseFactory(module, contextProvider);
  }
}
