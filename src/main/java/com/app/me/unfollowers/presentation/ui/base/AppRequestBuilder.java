package com.app.me.unfollowers.presentation.ui.base;

import android.content.Context;

import com.a.a.i_2;

/**
 * Each short-named override forwards to a named method that returns AppRequestBuilder, so call
 * chains keep the subclass type.
 */
public class AppRequestBuilder<TranscodeType> extends com.a.a.k<TranscodeType> implements Cloneable {

    @Override
    public com.a.a.k b() {
        return copy();
    }

    @Override
    public com.a.a.k b(float multiplier) {
        return thumbnail(multiplier);
    }

    @Override
    public com.a.a.k b(com.a.a.g.e_2 requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public com.a.a.k b(com.a.a.m transitionOptions) {
        return transitionOptions(transitionOptions);
    }

    @Override
    public com.a.a.k b(Object model) {
        return load(model);
    }

    @Override
    public com.a.a.k b(String url) {
        return loadUrl(url);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Only code in this package can construct a builder, and AppRequestManager.as does so.
     */
    AppRequestBuilder(
            com.a.a.e_2 glide,
            com.a.a.l requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * If the held options are not AppRequestOptions, they are first applied onto a new
     * AppRequestOptions. That keeps earlier settings before the strategy is added.
     */
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(com.a.a.c.b.i diskCacheStrategy) {
        if (c() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) c()).diskCacheStrategy(diskCacheStrategy);
        } else {
            b = new AppRequestOptions().apply(b).diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    /**
     * Uses the same conversion as diskCacheStrategy, so options already set survive the change of
     * transition.
     */
    public AppRequestBuilder<TranscodeType> transition(i_2 options) {
        if (c() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) c()).transition(options);
        } else {
            b = new AppRequestOptions().apply(b).transition(options);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> apply(com.a.a.g.e_2 requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> transitionOptions(com.a.a.m<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        return (AppRequestBuilder<TranscodeType>) super.b(multiplier);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.b(model);
    }

    public AppRequestBuilder<TranscodeType> loadUrl(String url) {
        return (AppRequestBuilder<TranscodeType>) super.b(url);
    }

    public AppRequestBuilder<TranscodeType> copy() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }
}
