/*
 * Returns Glide's manager for context as AppRequestManager; the cast throws for any other class.
 */
package com.app.me.unfollowers.presentation.ui.base;

import android.content.Context;

public final class ImageLoaders {

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
