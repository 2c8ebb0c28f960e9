/*
 * Supplies PeopleContract.PeoplePresenter as a UserListPresenter built on the graph's API and
 * local repositories.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.people.PeopleContract
import com.app.me.unfollowers.presentation.ui.people.UserListPresenter
import dagger.Module
import dagger.Provides

@Module
class FollowersModule {

  /**
   * No scope annotation, so each injection receives its own presenter while sharing the singleton
   * repositories.
   */
  @Provides
  fun provideFollowersPresenter(apiRepository: UnfollowerDao, localRepository: UserListDao): PeopleContract.PeoplePresenter {
    return UserListPresenter(apiRepository, localRepository)
  }
}
