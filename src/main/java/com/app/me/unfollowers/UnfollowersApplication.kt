/*
 * Holds the Dagger graph for the process: component builds it on first read from the four modules
 * and then reuses it, and logout drops it along with network cookies and the Facebook login.
 */
package com.app.me.unfollowers

import android.app.Application
import com.app.me.unfollowers.data.source.network.RetrofitProvider
import com.app.me.unfollowers.component.AppComponent
import com.app.me.unfollowers.di.component.DaggerAppComponent
import com.app.me.unfollowers.di.factory.AppModule
import com.app.me.unfollowers.di.factory.DataModule
import com.app.me.unfollowers.di.factory.DatabaseModule
import com.app.me.unfollowers.di.factory.NetworkModule
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import io.fabric.sdk.android.Fabric

/**
 * Owns the dependency graph for the whole process; screens and workers obtain it through
 * component.
 */
class UnfollowersApplication : Application() {

  /**
   * Null until component is first read, and null again after logout until the next read rebuilds
   * it.
   */
  private var graph: AppComponent? = null

  override fun onCreate() {
    super.onCreate()
    // Reading the property here builds the graph before crash reporting and the Facebook SDK
    // start.
    component
    val core = CrashlyticsCore.Builder().disabled(false).build()
    Fabric.with(this, Crashlytics.Builder().core(core).build())
    FacebookSdk.sdkInitialize(applicationContext)
    com.c.b.a_2.a(this)
  }

  val component: AppComponent
    get() {
    if (graph == null) {
      graph = DaggerAppComponent.builder()
          .appModule(AppModule(this))
          .networkModule(NetworkModule())
          .databaseModule(DatabaseModule())
          .dataModule(DataModule())
          .build()
    }
    return graph!!
  }

  fun logout() {
    // Dagger @Singleton scope lasts only as long as its component, so the next read of component
    // builds new repositories, database and Retrofit instances; objects still holding the old ones
    // keep them.
    graph = null
    // Cookies are cleared through the static RetrofitProvider instance, which lives outside the
    // graph and so is not reset by clearing graph.
    RetrofitProvider.instance.clearCookies(this)
    LoginManager.getInstance().logOut()
  }
}
