/*
 * Pairs the single-image view and presenter types; neither adds members beyond MvpView and
 * MvpPresenter.
 */
package com.app.me.unfollowers.presentation.ui.singleImage

import com.app.me.unfollowers.presentation.ui.base.MvpPresenter
import com.app.me.unfollowers.presentation.ui.base.MvpView

interface SingleImageContract {
    interface SingleImageView : MvpView {

    }
    interface SingleImagePresenterContract : MvpPresenter<SingleImageView>

}
