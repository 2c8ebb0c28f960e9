package com.app.me.unfollowers.di.factory;

import android.content.Context;

import com.app.me.unfollowers.data.source.local.SharedPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies SharedPrefsHelper through provideLocalSharedPrefs, built from the Context provider
 * again on each get.
 */
public final class LocalDaoFactory implements Factory<SharedPrefsHelper> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public LocalDaoFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsHelper get() {
    return provideLocalDao();
  }

  public SharedPrefsHelper provideLocalDao() {
    // A null helper throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideLocalSharedPrefs(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalDaoFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new LocalDaoFactory(module, contextProvider);
  }
}
