/*
 * Presenter for the single-image screen: it takes two repositories in its constructor and declares
 * no members of its own beyond BasePresenter.
 */
package com.app.me.unfollowers.presentation.ui.singleImage

import com.app.me.unfollowers.data.repository.UnfollowerDao
import com.app.me.unfollowers.data.repository.UserListDao
import com.app.me.unfollowers.presentation.ui.base.BasePresenter

class SingleImagePresenter(private val apiRepository: UnfollowerDao, private val localRepository: UserListDao)
    : BasePresenter<SingleImageContract.SingleImageView>(), SingleImageContract.SingleImagePresenterContract {

}
