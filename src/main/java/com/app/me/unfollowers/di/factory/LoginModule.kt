/*
 * Supplies the login presenter as a LoginPresenterImpl over the API and local repositories.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.login.LoginContract
import com.app.me.unfollowers.presentation.ui.login.LoginPresenterImpl
import dagger.Module
import dagger.Provides

@Module
class LoginModule {

  /**
   * A fresh presenter per injection; the repositories are the same singleton instances every
   * presenter receives within one graph.
   */
  @Provides
  fun provideLoginPresenter(apiRepository: UnfollowerDao, localRepository: UserListDao): LoginContract.LoginPresenter {
    return LoginPresenterImpl(apiRepository, localRepository)
  }
}
