/*
 * Supplies the single-image screen's presenter, a SingleImagePresenter taking the API and local
 * repositories.
 */
package com.app.me.unfollowers.di.factory

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImageContract
import com.app.me.unfollowers.presentation.ui.singleImage.SingleImagePresenter
import dagger.Module
import dagger.Provides

@Module
class SingleImageModule {

  /**
   * Returned as SingleImageContract.SingleImagePresenterContract, so injectees see only the
   * contract; each request builds a new instance.
   */
  @Provides
  fun provideSingleImagePresenter(apiRepository: UnfollowerDao, localRepository: UserListDao): SingleImageContract.SingleImagePresenterContract {
    return SingleImagePresenter(apiRepository, localRepository)
  }
}
