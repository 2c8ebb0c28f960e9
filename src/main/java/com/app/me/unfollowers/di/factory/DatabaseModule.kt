/*
 * Provides the local storage stack, one instance each per graph: a Room database, a preferences
 * helper, and a LocalDataSource that wraps both.
 */
package com.app.me.unfollowers.di.factory

import android.content.Context
import com.app.me.unfollowers.data.source.local.LocalDataSource
import com.app.me.unfollowers.data.source.local.LocalDataSourceImpl
import com.app.me.unfollowers.data.source.local.LocalDatabase
import com.app.me.unfollowers.data.source.local.SharedPrefsHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

  @Provides
  @Singleton
  fun provideLocalDatabase(context: Context): LocalDatabase {
    // allowMainThreadQueries lets callers query on the UI thread, and the two migrations
    // registered here are what Room uses to upgrade an existing FollowerTracker.db; without a
    // matching migration Room fails when it opens the file.
    return android.arch.persistence.room.Room.databaseBuilder(context,
        LocalDatabase::class.java, "FollowerTracker.db")
        .allowMainThreadQueries()
        .addMigrations(LocalDatabase.migration1To2, LocalDatabase.migration2To3)
        .build()
  }

  @Provides
  @Singleton
  fun provideLocalSharedPrefs(context: Context): SharedPrefsHelper {
    return SharedPrefsHelper(context)
  }

  /**
   * Every consumer of LocalDataSource, including the Retrofit providers, shares this one instance
   * and, through it, the same database and preferences.
   */
  @Provides
  @Singleton
  fun provideLocalSource(localDatabase: LocalDatabase, localSharedPrefs: SharedPrefsHelper): LocalDataSource {
    return LocalDataSourceImpl(localDatabase, localSharedPrefs)
  }
}
