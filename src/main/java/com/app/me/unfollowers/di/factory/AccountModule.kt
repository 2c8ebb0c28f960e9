/*
 * Supplies the account screen's presenter, built from the graph's shared API and local
 * repositories.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.account.AccountContract
import com.app.me.unfollowers.presentation.ui.account.AccountPresenter
import dagger.Module
import dagger.Provides

@Module
class AccountModule {

  /**
   * Unscoped, so every injection gets a new AccountPresenter, though both repositories passed in
   * are per-graph singletons.
   */
  @Provides
  fun provideAccountPresenter(apiRepository: UnfollowerDao, localRepository: UserListDao): AccountContract.Presenter {
    return AccountPresenter(apiRepository, localRepository)
  }
}
