/*
 * Static helpers that load an image into an ImageView through GlideRequests: each one builds a
 * drawable request, loads a URL or a resource id, and applies one of three option sets before
 * calling into. The option sets are built anew on every call, so the helpers share no mutable
 * state. All three center-crop, cache everything on disk, show the loading_bg color while loading
 * and turn off transition animation.
 */
package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsavio.epsilonartshare.R;

public class ImageLoader {

    private static com.bumptech.glide.request.RequestOptions defaultOptions() {
        // The order of the chained calls does not matter here, as each call sets a separate option
        // on the same new RequestOptions.
        return new com.bumptech.glide.request.RequestOptions().centerCrop()
                .useAnimationPool(true)
                .placeholder(R.color.loading_bg)
                .error(R.mipmap.loading_error)
                .fallback(R.mipmap.loading_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }
    /**
     * Differs from defaultOptions only in passing false to useAnimationPool and in the extra
     * override(Integer.MIN_VALUE) call.
     */
    private static com.bumptech.glide.request.RequestOptions noAnimateOptions(){
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so these loads decode at the image's
        // own size and not the view's.
        return new com.bumptech.glide.request.RequestOptions().centerCrop()
                .useAnimationPool(false)
                .placeholder(R.color.loading_bg)
                .error(R.mipmap.loading_error)
                .fallback(R.mipmap.loading_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Integer.MIN_VALUE)
                .dontAnimate();
    }

    /**
     * Uses the loading_bg color for all three drawable settings, where the other two use
     * loading_error for error and fallback.
     */
    private static com.bumptech.glide.request.RequestOptions placeholderOptions() {
        // Used only by the resource-id load below.
        return new com.bumptech.glide.request.RequestOptions().centerCrop()
                .placeholder(R.color.loading_bg)
                .error(R.color.loading_bg)
                .fallback(R.color.loading_bg)
                .useAnimationPool(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }

    /**
     * A null url shows the fallback drawable and a failed download shows the error one; both are
     * loading_error here.
     */
    public static void load(Context context, String url, ImageView imageView) {
        GlideRequests.with(context).asDrawable()
        .load(url)
        .apply(defaultOptions())
        .into(imageView);
    }

    /**
     * Goes through loadResourceId so the int is boxed and loaded as a resource id.
     */
    public static void load(Context context, int resId, ImageView imageView) {
        // With placeholderOptions, a failed resource load shows the loading_bg color, not the
        // error image.
        GlideRequests.with(context).asDrawable()
                .loadResourceId(resId)
                .apply(placeholderOptions())
                .into(imageView);
    }
    /**
     * Same path as the URL load, but with noAnimateOptions, so the image is decoded at its
     * original size and without the animation pool.
     */
    public static void loadNoAnimate(Context context, String url, ImageView imageView){
        GlideRequests.with(context).asDrawable()
                .load(url)
                .apply(noAnimateOptions())
                .into(imageView);
    }

}
