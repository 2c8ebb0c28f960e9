package com.app.me.unfollowers.di.factory;

import android.content.Context;

import com.app.me.unfollowers.data.source.local.LocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds Retrofit through NetworkModule.provideRetrofit, which receives a Context and a
 * LocalDataSource. Both are resolved on each get, Context first.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public RetrofitFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public Retrofit provideRetrofit() {
    // A null Retrofit throws NullPointerException instead of reaching dependents.
    return Preconditions.checkNotNull(module.provideRetrofit(contextProvider.get(), localDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitFactory create(NetworkModule module, Provider<Context> contextProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new RetrofitFactory(module, contextProvider, localDataSourceProvider);
  }
}
