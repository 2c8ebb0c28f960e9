package com.app.me.unfollowers

import android.app.Application
import c.a.a.a.c_2
import com.app.me.unfollowers.data.source.network.RetrofitProvider
import com.app.me.unfollowers.component.AppComponent
import com.app.me.unfollowers.di.component.DaggerAppComponent
import com.app.me.unfollowers.di.factory.AppModule
import com.app.me.unfollowers.di.factory.DataModule
import com.app.me.unfollowers.di.factory.DatabaseModule
import com.app.me.unfollowers.di.factory.NetworkModule
import com.b.a.c.i
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager

/**
 * Owns the dependency graph for the whole process; screens and workers obtain it through
 * getComponent().
 */
class UnfollowersApplication : Application() {

  private var component: AppComponent? = null

  /**
   * The graph is built before the other SDK setup so it exists before any activity or worker asks
   * for it.
   */
  override fun onCreate() {
    super.onCreate()
    getComponent()
    val core = i.a_2().a(false).a()
    c_2.a(this, com.b.a.a_2.a_3().a(core).a())
    FacebookSdk.sdkInitialize(applicationContext)
    com.c.b.a_2.a(this)
  }

  /**
   * Builds the graph lazily. After logout() clears it, the next call builds a new graph with new
   * singletons.
   */
  fun getComponent(): AppComponent {
    if (component == null) {
      component = DaggerAppComponent.builder()
          .appModule(AppModule(this))
          .networkModule(NetworkModule())
          .databaseModule(DatabaseModule())
          .dataModule(DataModule())
          .build()
    }
    return component!!
  }

  /**
   * Dropping the component means the next getComponent() rebuilds every singleton, so no
   * repository carries over from this session.
   */
  fun logout() {
    component = null
    RetrofitProvider.instance.clearCookies(this)
    LoginManager.getInstance().logOut()
  }
}
