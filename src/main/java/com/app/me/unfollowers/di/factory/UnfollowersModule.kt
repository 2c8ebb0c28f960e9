/*
 * Supplies ProfileContract.Presenter as a ProfilePresenter over the graph's API and local
 * repositories.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.profile.ProfileContract
import com.app.me.unfollowers.presentation.ui.profile.ProfilePresenter
import dagger.Module
import dagger.Provides

@Module
class UnfollowersModule {

  /**
   * Each injection creates a new ProfilePresenter; only the repositories it receives are shared
   * across presenters.
   */
  @Provides
  fun provideUnfollowersPresenter(apiRepository: UnfollowerDao, localRepository: UserListDao): ProfileContract.Presenter {
    return ProfilePresenter(apiRepository, localRepository)
  }
}
