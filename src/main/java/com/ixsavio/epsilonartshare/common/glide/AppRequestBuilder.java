package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.q.d.l;

import java.io.File;

/**
 * Each override narrows the return type to AppRequestBuilder by casting the superclass result or
 * by returning this, so chains keep this type.
 */
public class AppRequestBuilder<TranscodeType> extends i<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package, such as AppRequestManager, create
     * builders.
     */
    AppRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, @NonNull j requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> F() {
        return (AppRequestBuilder) super.F();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> G() {
        return (AppRequestBuilder) super.G();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> H() {
        return (AppRequestBuilder) super.H();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> c(int value) {
        return (AppRequestBuilder) super.c(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> d(@DrawableRes int value) {
        return (AppRequestBuilder) super.d(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> c() {
        return (AppRequestBuilder) super.c();
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The copy is cast back, so it is an AppRequestBuilder with the same TranscodeType.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> d() {
        return (AppRequestBuilder) super.d();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> b(boolean value) {
        return (AppRequestBuilder) super.b(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> b(@DrawableRes int value) {
        return (AppRequestBuilder) super.b(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> b(@Nullable com.bumptech.glide.o.e_2<TranscodeType> listener) {
        return (AppRequestBuilder) super.b(listener);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The annotation limits the value to the range 0.0 to 1.0.
        return (AppRequestBuilder) super.a(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.o.j strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.g_2 priority) {
        return (AppRequestBuilder) super.a(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@DrawableRes int value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(boolean value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(int width, int height) {
        return (AppRequestBuilder) super.a(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.g_2 key) {
        return (AppRequestBuilder) super.a(key);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.h_2<Y> option, @NonNull Y y) {
        return (AppRequestBuilder) super.a(option, y);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull Class<?> aClass) {
        return (AppRequestBuilder) super.a(aClass);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull l strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull m<Bitmap> mMBitmap) {
        return (AppRequestBuilder) super.a(mMBitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.o.a<?> options) {
        return (AppRequestBuilder) super.a(options);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@NonNull k<?, ? super TranscodeType> transitionOptions) {
        // This and the four overrides below return this instead of the superclass result. The
        // chain keeps this same builder object.
        super.a(transitionOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@Nullable com.bumptech.glide.o.e_2<TranscodeType> listener) {
        super.a(listener);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@Nullable Object model) {
        // model may be null; it is passed on unchanged.
        super.a(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@Nullable String model) {
        super.a(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> a(@Nullable File model) {
        super.a(model);
        return this;
    }

    /**
     * Takes Integer, not int. Boxed, the super.a call binds to a reference-typed overload, while
     * an int would bind to the a(int) override above. null is also accepted.
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder) super.a(resourceId);
    }
}
