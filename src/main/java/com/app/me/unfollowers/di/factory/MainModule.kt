/*
 * Supplies MainContract.MainPresenter as a MainPresenterImpl over the API and local repositories.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.main.MainContract
import com.app.me.unfollowers.presentation.ui.main.MainPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class MainModule {

  /**
   * Unscoped, so the presenter is rebuilt on every injection while the repositories stay per-graph
   * singletons.
   */
  @Provides
  fun provideMainPresenter(apiRepository: UnfollowerDao, localRepository: UserListDao): MainContract.MainPresenter {
    return MainPresenterImpl(apiRepository, localRepository)
  }
}
