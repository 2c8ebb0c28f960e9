/*
 * Gives a presenter to a BasePresenterFragment via setPresenter; the bounds require it to accept
 * the fragment's view type.
 */
package com.app.me.unfollowers.presentation.ui.base;

public final class ViewAttacher<V extends MvpView, T extends MvpPresenter<? super V>> {

    public static <V extends MvpView, T extends MvpPresenter<? super V>> void attachPresenter (
            BasePresenterFragment<V, T> fragment, T presenter) {
        fragment.setPresenter(presenter);
    }

}
