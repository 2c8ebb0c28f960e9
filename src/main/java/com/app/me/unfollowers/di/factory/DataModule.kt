/*
 * Binds the two repository interfaces to their implementations, one instance each per graph, and
 * supplies the scheduler provider that both of them receive.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.data.repository.UnfollowRepository
import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UnfollowersRepository
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.data.schedulers.DefaultSchedulerProvider
import com.app.me.unfollowers.data.schedulers.SchedulerProvider
import com.app.me.unfollowers.data.source.local.LocalDataSource
import com.app.me.unfollowers.data.source.network.NetworkSource
import com.app.me.unfollowers.data.source.network.NetworkSourceFt
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {

  /**
   * Unscoped, so each request builds a new DefaultSchedulerProvider; the singleton repositories
   * keep whichever instance they got when they were created.
   */
  @Provides
  fun provideSchedulerProvider(): SchedulerProvider {
    return DefaultSchedulerProvider()
  }

  @Provides
  @Singleton
  fun provideLocalRepository(localSource: LocalDataSource, baseSchedulerProvider: SchedulerProvider): UserListDao {
    return UnfollowRepository(localSource, baseSchedulerProvider)
  }

  /**
   * The API repository takes both network interfaces plus the local source, so building it also
   * triggers both Retrofit builds and the Room database build.
   */
  @Provides
  @Singleton
  fun provideApiRepository(networkSource: NetworkSource, networkSourceFt: NetworkSourceFt, localSource: LocalDataSource, baseSchedulerProvider: SchedulerProvider): UnfollowerDao {
    return UnfollowersRepository(networkSource, networkSourceFt, localSource, baseSchedulerProvider)
  }
}
