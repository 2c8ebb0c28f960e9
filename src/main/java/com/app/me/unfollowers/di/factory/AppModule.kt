/*
 * Exposes the application context as the Context that the database, preferences and Retrofit
 * providers take.
 */
package com.app.me.unfollowers.di.factory

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(val application: Application) {

  @Provides
  @Singleton
  fun provideContext(): Context {
    return application.applicationContext
  }
}
