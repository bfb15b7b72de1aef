package com.ixsavio.epsilonartshare.common.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.m;
import com.bumptech.glide.load.o.j;
import com.bumptech.glide.load.q.d.l;

/**
 * Each override calls the same superclass method and casts the result, so chained calls keep the
 * AppRequestOptions type.
 */
public final class AppRequestOptions extends com.bumptech.glide.o.f_2 implements Cloneable {

    @Override
    @NonNull
    public AppRequestOptions E() {
        // Unlike the others, this discards the superclass result and returns this object itself.
        super.E();
        return (AppRequestOptions) this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions F() {
        return (AppRequestOptions) super.F();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions G() {
        return (AppRequestOptions) super.G();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions H() {
        return (AppRequestOptions) super.H();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions c(int value) {
        return (AppRequestOptions) super.c(value);
    }

    @Override
    @CheckResult
    public AppRequestOptions clone() {
        // The copy is cast back, so it is an AppRequestOptions like the original.
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions d(@DrawableRes int value) {
        return (AppRequestOptions) super.d(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions b(boolean value) {
        return (AppRequestOptions) super.b(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions b(@DrawableRes int value) {
        return (AppRequestOptions) super.b(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@FloatRange(from = 0.0, to = 1.0) float v) {
        // The annotation limits the value to the range 0.0 to 1.0.
        return (AppRequestOptions) super.a(v);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull j strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull com.bumptech.glide.g_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@DrawableRes int value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(boolean value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull com.bumptech.glide.load.g_2 key) {
        return (AppRequestOptions) super.a(key);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions a(@NonNull com.bumptech.glide.load.h_2<Y> option, @NonNull Y y) {
        return (AppRequestOptions) super.a(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull Class<?> aClass) {
        return (AppRequestOptions) super.a(aClass);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull l strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull m<Bitmap> mMBitmap) {
        return (AppRequestOptions) super.a(mMBitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull com.bumptech.glide.o.a<?> options) {
        // AppRequestManager uses this to turn a plain f_2 into an AppRequestOptions.
        return (AppRequestOptions) super.a(options);
    }

    @Override
    @NonNull
    public AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }
}
