package com.app.me.unfollowers.di.factory;

import com.app.me.unfollowers.data.source.network.NetworkSourceFt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds a NetworkSourceFt through provideNetworkSourceFt, fetching a Retrofit from the given
 * provider on every get.
 */
public final class NetworkSourceFtFactory implements Factory<NetworkSourceFt> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkSourceFtFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkSourceFt get() {
    return provideNetworkSourceFt();
  }

  public NetworkSourceFt provideNetworkSourceFt() {
    // A null result throws NullPointerException instead of reaching dependents.
    return Preconditions.checkNotNull(module.provideNetworkSourceFt(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkSourceFtFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkSourceFtFactory(module, retrofitProvider);
  }
}
