/*
 * RequestOptions subclass whose overrides only narrow the return type: each calls the same method
 * on super and casts the result to AppRequestOptions. The casts hold because the super methods
 * return this object or a clone, and cloning keeps the runtime class. AppRequestBuilder and
 * AppRequestManager convert plain options into this class through apply, so a chain such as
 * diskCacheStrategy followed by priority stays typed.
 */
package com.app.me.unfollowers.presentation.ui.base;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override calls super and returns AppRequestOptions so calls chain without casts. The
 * overrides must keep calling super, not each other, or they would recurse forever.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public AppRequestOptions clone() {
        // Forwards to copy, which keeps the super.clone call in one place.
        return copy();
    }

    @Override
    public final AppRequestOptions sizeMultiplier(float value) {
        // Glide rejects multipliers outside 0 to 1; a value of 0.5 loads the image at half the
        // target size.
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a request whose data is not cached fails instead of fetching it.
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final AppRequestOptions override(int width, int height) {
        // Fixes the loaded size in pixels, for example 100 by 100, instead of taking the target
        // view's size.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final AppRequestOptions format(DecodeFormat decodeFormat) {
        return (AppRequestOptions) super.format(decodeFormat);
    }

    /**
     * clone() routes here, so every copy path ends in super.clone().
     */
    public final AppRequestOptions copy() {
        // Cloning keeps the runtime class, so super.clone on this object yields an
        // AppRequestOptions.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public final <T> AppRequestOptions set(Option<T> option, T value) {
        // The value's type must match the Option's type parameter, which the compiler checks
        // through T.
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public final AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public final AppRequestOptions transform(Transformation<Bitmap> transform) {
        return (AppRequestOptions) super.transform(transform);
    }

    @Override
    @SafeVarargs
    public final AppRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (AppRequestOptions) super.transforms(transformations);
    }

    @Override
    public final AppRequestOptions apply(RequestOptions options) {
        // Copies the settings present in options onto this object; the converting code in
        // AppRequestBuilder and AppRequestManager relies on this to keep earlier settings.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public final AppRequestOptions dontTransform() {
        // Clears transformations set earlier, such as centerCrop or circleCrop.
        return (AppRequestOptions) super.dontTransform();
    }
}
