/*
 * Provides two Retrofit instances, each built by RetrofitProvider from the context and local
 * source, and turns each into its API interface; the tracker one is told apart by a @Named
 * qualifier.
 */
package com.app.me.unfollowers.di.factory

import android.content.Context
import com.app.me.unfollowers.data.source.local.LocalDataSource
import com.app.me.unfollowers.data.source.network.NetworkSource
import com.app.me.unfollowers.data.source.network.NetworkSourceFt
import com.app.me.unfollowers.data.source.network.RetrofitProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class NetworkModule {

  @Provides
  @Singleton
  fun provideRetrofit(context: Context, localSource: LocalDataSource): Retrofit {
    return RetrofitProvider.instance.buildInstagramRetrofit(context, localSource)
  }

  @Provides
  @Singleton
  fun provideNetworkSource(retrofit: Retrofit): NetworkSource {
    return retrofit.create(NetworkSource::class.java)
  }

  /**
   * Without this qualifier Dagger would find two bindings for Retrofit and reject the graph.
   */
  @Provides
  @Singleton
  @Named("tracker")
  fun provideFtRetrofit(context: Context, localSource: LocalDataSource): Retrofit {
    return RetrofitProvider.instance.buildTrackerRetrofit(context, localSource)
  }

  /**
   * The qualifier on the parameter selects the tracker Retrofit; dropping it would create
   * NetworkSourceFt against the unqualified instance.
   */
  @Provides
  @Singleton
  fun provideNetworkSourceFt(@Named("tracker") retrofit: Retrofit): NetworkSourceFt {
    return retrofit.create(NetworkSourceFt::class.java)
  }
}
