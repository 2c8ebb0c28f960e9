/*
 * Hands a presenter to a BasePresenterActivity via setPresenter; the type bounds require the
 * presenter to accept that view type.
 */
package com.app.me.unfollowers.presentation.ui.base;

public final class PresenterAttacher<V extends MvpView, T extends MvpPresenter<? super V>> {

    public static <V extends MvpView, T extends MvpPresenter<? super V>> void attachPresenter (
            BasePresenterActivity<V, T> activity, T presenter) {
        activity.setPresenter(presenter);
    }

}
