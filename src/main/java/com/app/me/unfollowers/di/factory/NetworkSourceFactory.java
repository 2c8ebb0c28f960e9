package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.data.source.network.NetworkSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds a NetworkSource from a Retrofit fetched on every get, so which Retrofit it uses depends
 * on the provider passed in here.
 */
public final class NetworkSourceFactory implements Factory<NetworkSource> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkSourceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkSource get() {
    return provideNetworkSource();
  }

  public NetworkSource provideNetworkSource() {
    // A null from provideNetworkSource throws NullPointerException.
    return Preconditions.checkNotNull(module.provideNetworkSource(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkSourceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkSourceFactory(module, retrofitProvider);
  }
}
