/*
 * RequestOptions subclass whose overrides narrow each chained option method's return type to
 * AppRequestOptions, so a chain started from it stays typed. It holds no state of its own; all
 * options live in the Glide superclass. Apart from lock, which calls super and returns this, every
 * method delegates to super and casts. AppRequestManager.setRequestOptions relies on apply here to
 * turn a plain RequestOptions into this type.
 */
package com.ixsavio.epsilonartshare.common.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    @NonNull
    public AppRequestOptions lock() {
        // After lock, Glide throws on a later change to these options unless autoClone was
        // enabled; clone them first to get a copy that can be changed.
        super.lock();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalCenterCrop() {
        // The optional variants apply the crop only to image types Glide has a transformation for,
        // and skip the others without failing.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions override(int value) {
        // Sets width and height to the same value; override(300) asks Glide for a 300 by 300
        // target.
        return (AppRequestOptions) super.override(value);
    }

    @Override
    @CheckResult
    public AppRequestOptions clone() {
        // Returns an unlocked copy that can be changed without touching this instance.
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions placeholder(@DrawableRes int value) {
        // Drawable resource id shown while the request is loading.
        return (AppRequestOptions) super.placeholder(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions skipMemoryCache(boolean value) {
        // Passing true keeps results out of the memory cache that MyAppGlideModule sizes.
        return (AppRequestOptions) super.skipMemoryCache(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions dontAnimate() {
        // Turns off Glide's transition animation when the image is shown.
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions fallback(@DrawableRes int value) {
        // Used when the model is null, instead of the error drawable.
        return (AppRequestOptions) super.fallback(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float v) {
        // Annotated to the range 0 to 1; 0.25 requests a quarter of the target width and height.
        return (AppRequestOptions) super.sizeMultiplier(v);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // ImageLoader passes DiskCacheStrategy.ALL, which keeps both the downloaded data and the
        // decoded result on disk.
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        // Glide's request priority, which affects the order of pending loads.
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions error(@DrawableRes int value) {
        // Drawable resource id shown when the load fails.
        return (AppRequestOptions) super.error(value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions useAnimationPool(boolean value) {
        // True lets animated images decode their frames on Glide's animation executor.
        return (AppRequestOptions) super.useAnimationPool(value);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions override(int width, int height) {
        // Integer.MIN_VALUE for both values is Glide's Target.SIZE_ORIGINAL, which decodes the
        // image at its own size.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        // A changed key makes Glide treat the same model as a different cache entry.
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y y) {
        // Stores a typed Glide Option; the generic Y ties the value's type to the option's.
        return (AppRequestOptions) super.set(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> aClass) {
        // Records the resource class that Glide should decode to.
        return (AppRequestOptions) super.decode(aClass);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how Glide scales an image down when it decodes it.
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // A later transformation takes the place of one set earlier by centerCrop or fitCenter.
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // AppRequestManager uses this to turn a plain RequestOptions into an AppRequestOptions.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    @NonNull
    public AppRequestOptions autoClone() {
        // Locks the options, and after that any change is made on a copy instead of throwing.
        return (AppRequestOptions) super.autoClone();
    }
}
