/*
 * Finds the download icon in the fragment's layout and forwards its debounced clicks to the
 * fragment. unbind clears the fragment reference.
 */
package com.app.me.unfollowers.presentation.ui.singleImage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.me.unfollowers.R;

/**
 * Binds the download icon's click to downloadImageIcon.
 */
public final class SingleImageFragment_ViewBinding implements Unbinder {
    private SingleImageFragment target;

    private View downloadImageIconView;

    public SingleImageFragment_ViewBinding(final SingleImageFragment singleImageFragment, View source) {
        this.target = singleImageFragment;
        // A layout without downloadImageIcon makes this throw, with the handler named in the
        // message.
        View view = Utils.findRequiredView(source, R.id.downloadImageIcon, "method 'downloadImageIcon'");
        this.downloadImageIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                // The listener uses the constructor's fragment, so it never reads target.
                singleImageFragment.downloadImageIcon();
            }
        });
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
