package com.app.me.unfollowers.presentation.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Each short-named override forwards to a typed method that returns AppRequestBuilder, instead of
 * the base builder type.
 */
public class AppRequestManager extends com.a.a.l {

    @Override
    public com.a.a.k b(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public com.a.a.k b(String string) {
        return load(string);
    }

    @Override
    public com.a.a.k c() {
        return asDrawable();
    }

    @Override
    public com.a.a.k d() {
        return asBitmap();
    }

    public AppRequestManager(
            com.a.a.e_2 glide,
            com.a.a.d.h lifecycle,
            com.a.a.d.m treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.d();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.c();
    }

    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.b(string);
    }

    /**
     * Stored options are always AppRequestOptions. Any other kind is applied onto a fresh instance
     * first, so the builders' instanceof checks take the cheaper branch.
     */
    @Override
    protected void a(com.a.a.g.e_2 requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new AppRequestOptions().apply(requestOptions));
        }
    }
}
