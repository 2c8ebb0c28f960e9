/*
 * RequestManager subclass that hands out AppRequestBuilder instead of the base builder. as creates
 * the builder directly, while asBitmap, asDrawable and load(String) call super and cast, relying
 * on the base methods building through as. setRequestOptions makes sure the stored options are
 * AppRequestOptions.
 */
package com.app.me.unfollowers.presentation.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override returns AppRequestBuilder, instead of the base builder type.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // glide and context are the fields the base class keeps, and this manager is passed as the
        // builder's owner.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Plain options are copied into a new AppRequestOptions through apply, so the stored
            // options always have the subclass type.
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
}
