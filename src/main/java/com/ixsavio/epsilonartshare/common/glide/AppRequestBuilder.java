/*
 * Subclass of Glide's RequestBuilder whose overrides exist to narrow each chained method's return
 * type to AppRequestBuilder, so a chain keeps the app type through to loadResourceId and into. It
 * adds no fields; all request state lives in the Glide superclass. Most overrides delegate to
 * super and cast the result, while transition, listener and the load overloads call super and
 * return this. AppRequestManager.as is the shown code that constructs it, and ImageLoader drives
 * it as asDrawable, load, apply, into.
 */
package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are made from inside this package, through
     * AppRequestManager.as.
     */
    AppRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The cast only changes the static type; if super returned an object of another class, it
        // would throw ClassCastException here.
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> override(int value) {
        // In Glide a single value sets both target width and height, so override(200) behaves like
        // override(200, 200).
        return (AppRequestBuilder) super.override(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int value) {
        // The drawable resource id shown while the request is still loading.
        return (AppRequestBuilder) super.placeholder(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        return (AppRequestBuilder) super.dontAnimate();
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // A clone lets one configured builder start a second request, without later option changes
        // on one affecting the other.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder) super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
        // Passing true keeps this result out of the memory cache that MyAppGlideModule sizes.
        return (AppRequestBuilder) super.skipMemoryCache(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> fallback(@DrawableRes int value) {
        // Shown when the model passed to load is null, in place of the error drawable.
        return (AppRequestBuilder) super.fallback(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> addListener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // Adds to the builder's listeners, whereas listener below replaces them with the given
        // one.
        return (AppRequestBuilder) super.addListener(listener);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The multiplier is annotated to the range 0 to 1; 0.5 asks for half the target width and
        // height.
        return (AppRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int value) {
        // Shown when the load fails; ImageLoader sets this through its option sets instead.
        return (AppRequestBuilder) super.error(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
        return (AppRequestBuilder) super.useAnimationPool(value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height in pixels; Integer.MIN_VALUE for both is Glide's Target.SIZE_ORIGINAL.
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y y) {
        // Stores a typed Glide Option; the generic Y ties the value's type to the option's.
        return (AppRequestBuilder) super.set(option, y);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> aClass) {
        return (AppRequestBuilder) super.decode(aClass);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // A later transformation takes the place of one set earlier by centerCrop or fitCenter.
        return (AppRequestBuilder) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Merges the given options into this builder's; ImageLoader calls it after load with a
        // freshly built RequestOptions.
        return (AppRequestBuilder) super.apply(options);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Returns this directly instead of casting the superclass result.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // Replaces any listeners added before; use addListener to keep them.
        super.listener(listener);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // A null model is accepted; in Glide the request then shows the fallback drawable, which
        // ImageLoader's option sets always provide.
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable String model) {
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable File model) {
        super.load(model);
        return this;
    }

    /**
     * Takes Integer, not int, so the super.load call binds to load(Integer), the resource-id
     * overload. null is also accepted.
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The cast is needed here because load(Integer) is not overridden in this class, so
        // super's declared return type is the plain RequestBuilder.
        return (AppRequestBuilder) super.load(resourceId);
    }
}
