package com.app.me.unfollowers.presentation.ui.base;

import android.graphics.Bitmap;

import com.a.a.i_2;

/**
 * Each short-named override forwards to a named method, and each named method calls super and
 * returns AppRequestOptions so calls chain without casts. The named methods must keep calling
 * super, not the overrides, or the pair would recurse forever.
 */
public final class AppRequestOptions extends com.a.a.g.e_2 implements Cloneable {

    @Override
    public com.a.a.g.e_2 b(float value) {
        return sizeMultiplier(value);
    }

    @Override
    public com.a.a.g.e_2 b(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.b.i strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.d.a.k strategy) {
        return downsample(strategy);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.h decodeFormat) {
        return decode(decodeFormat);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.j option, Object value) {
        return set(option, value);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.n transformation) {
        return transform(transformation);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.g.e_2 options) {
        return apply(options);
    }

    @Override
    public com.a.a.g.e_2 b(i_2 transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public com.a.a.g.e_2 b(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.n[] transformations) {
        return transforms(transformations);
    }

    @Override
    public com.a.a.g.e_2 c(boolean flag) {
        return skipMemoryCache(flag);
    }

    /**
     * Returns copy() rather than Object.clone(), so a clone is made by the superclass's own
     * copying.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public com.a.a.g.e_2 d(boolean flag) {
        return onlyRetrieveFromCache(flag);
    }

    @Override
    public com.a.a.g.e_2 h() {
        return dontTransform();
    }

    @Override
    public com.a.a.g.e_2 i() {
        return centerInside();
    }

    @Override
    public com.a.a.g.e_2 j() {
        return circleCrop();
    }

    @Override
    public com.a.a.g.e_2 k() {
        return centerCrop();
    }

    @Override
    public com.a.a.g.e_2 l() {
        return fitCenter();
    }

    @Override
    public com.a.a.g.e_2 m() {
        return dontAnimate();
    }

    @Override
    public com.a.a.g.e_2 n() {
        return copy();
    }

    /**
     * The cast assumes super returns an AppRequestOptions. A plain superclass instance here would
     * throw ClassCastException.
     */
    public final AppRequestOptions sizeMultiplier(float value) {
        return (AppRequestOptions) super.b(value);
    }

    public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.d(flag);
    }

    public final AppRequestOptions diskCacheStrategy(com.a.a.c.b.i strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    public final AppRequestOptions transition(i_2 transitionOptions) {
        return (AppRequestOptions) super.b(transitionOptions);
    }

    public final AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.c(flag);
    }

    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.b(width, height);
    }

    public final AppRequestOptions decode(com.a.a.c.h decodeFormat) {
        return (AppRequestOptions) super.b(decodeFormat);
    }

    /**
     * Both clone() and n() route here, so every copy path ends in super.n().
     */
    public final AppRequestOptions copy() {
        return (AppRequestOptions) super.n();
    }

    public final <T> AppRequestOptions set(com.a.a.c.j<T> option, T value) {
        return (AppRequestOptions) super.b(option, value);
    }

    public final AppRequestOptions resourceClass(Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions downsample(com.a.a.c.d.a.k strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.m();
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.l();
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.k();
    }

    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.j();
    }

    public final AppRequestOptions transform(com.a.a.c.n<Bitmap> transform) {
        return (AppRequestOptions) super.b(transform);
    }

    @SafeVarargs
    public final AppRequestOptions transforms(com.a.a.c.n<Bitmap>... transformations) {
        return (AppRequestOptions) super.b(transformations);
    }

    public final AppRequestOptions apply(com.a.a.g.e_2 options) {
        return (AppRequestOptions) super.b(options);
    }

    public final AppRequestOptions centerInside() {
        return (AppRequestOptions) super.i();
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.h();
    }
}
