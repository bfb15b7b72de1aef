package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.j;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.m;

import java.io.File;

/**
 * Manager whose builders are all AppRequestBuilder and whose options are always stored as
 * AppRequestOptions.
 */
public class AppRequestManager extends j {

    public AppRequestManager(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.manager.h_2 lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Drawable> b() {
        return (AppRequestBuilder<Drawable>) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<GifDrawable> c() {
        return (AppRequestBuilder<GifDrawable>) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<File> d() {
        return (AppRequestBuilder<File>) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Builds the app builder directly, bound to this manager, for any resourceClass.
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Bitmap> a() {
        return (AppRequestBuilder<Bitmap>) super.a();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Drawable> a(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    protected void a(@NonNull com.bumptech.glide.o.f_2 options) {
        if (options instanceof AppRequestOptions) {
            super.a(options);
        } else {
            // The cast in AppRequestOptions.a makes the wrapped value an AppRequestOptions or
            // throws.
            super.a(new AppRequestOptions().a(options));
        }
    }
}
