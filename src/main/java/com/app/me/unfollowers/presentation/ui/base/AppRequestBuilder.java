/*
 * Glide RequestBuilder subclass whose methods return AppRequestBuilder, so a chain started from
 * AppRequestManager keeps this type. Overrides that share a name with the base method forward to
 * differently named helpers (transitionOptions, loadUrl, copy), which call super and cast. The
 * casts rely on super returning this builder or a clone of it. diskCacheStrategy and priority
 * store AppRequestOptions in requestOptions, converting plain options first.
 */
package com.app.me.unfollowers.presentation.ui.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override returns AppRequestBuilder, so call chains keep the subclass type.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return transitionOptions(transitionOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String url) {
        return loadUrl(url);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return copy();
    }

    /**
     * Package-private, because AppRequestManager.as is where builders are created.
     */
    AppRequestBuilder(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // If the mutable options are already AppRequestOptions, their own setter returns that type
        // and the result is stored back.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            // Otherwise apply copies the current settings into a new AppRequestOptions first, so
            // earlier settings such as priority survive the change.
            requestOptions = new AppRequestOptions().apply(requestOptions).diskCacheStrategy(diskCacheStrategy);
        }
        // Returns this same builder, so calls can chain on it.
        return this;
    }

    /**
     * Uses the same conversion as diskCacheStrategy, so options already set survive the change of
     * priority.
     */
    public AppRequestBuilder<TranscodeType> priority(Priority options) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).priority(options);
        } else {
            requestOptions = new AppRequestOptions().apply(requestOptions).priority(options);
        }
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Named apart from transition so that transition can forward here; forwarding to itself
        // would recurse without end.
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        return (AppRequestBuilder<TranscodeType>) super.thumbnail(multiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    public AppRequestBuilder<TranscodeType> loadUrl(String url) {
        // load(String) forwards here, and the String argument reaches RequestBuilder.load(String),
        // not load(Object).
        return (AppRequestBuilder<TranscodeType>) super.load(url);
    }

    public AppRequestBuilder<TranscodeType> copy() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
