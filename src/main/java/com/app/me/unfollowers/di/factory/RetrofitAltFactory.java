package com.app.me.unfollowers.di.factory;

import android.content.Context;

import com.app.me.unfollowers.data.source.local.LocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Takes the same inputs as RetrofitFactory but goes through provideFtRetrofit, so the two
 * factories share dependencies but not the module method.
 */
public final class RetrofitAltFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public RetrofitAltFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public Retrofit get() {
    return provideAltRetrofit();
  }

  public Retrofit provideAltRetrofit() {
    // Context is resolved before LocalDataSource on each call. A null Retrofit throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideFtRetrofit(contextProvider.get(), localDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitAltFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<LocalDataSource> localDataSourceProvider) {
    return new RetrofitAltFactory(module, contextProvider, localDataSourceProvider);
  }
}
