/*
 * Request manager that hands out AppRequestBuilder instances, so code that reaches it through
 * GlideRequests.with gets the app's builder type. It also wraps any plain options it is given in
 * AppRequestOptions before storing them. GlideRequests.with casts Glide.with's result to this
 * class, so Glide must be set up to create it. The casts in asDrawable, asGif, asFile, asBitmap
 * and load hold as long as the superclass builds its builders through the overridden as.
 */
package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Constructs each new AppRequestBuilder from the inherited glide and context fields; the
        // other as methods and load depend on super calling this.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Bitmap> asBitmap() {
        // Glide adds bitmap decoding options to the builder before returning it; only the static
        // type changes here.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        // Options already of the app type are stored as they are; any other RequestOptions is
        // copied into a new AppRequestOptions, so the stored options are always of that type.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // The cast in AppRequestOptions.apply makes the wrapped value an AppRequestOptions or
            // throws.
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
