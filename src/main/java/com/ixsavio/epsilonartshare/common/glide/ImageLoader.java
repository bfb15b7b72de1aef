package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.o.j;
import com.ixsavio.epsilonartshare.R;

public class ImageLoader {

    /**
     * Each call builds a new options object, so callers never share one instance.
     */
    private static com.bumptech.glide.o.f_2 defaultOptions() {
        return new com.bumptech.glide.o.f_2().d()
                .a(true)
                .d(R.color.loading_bg)
                .a(R.mipmap.loading_error)
                .b(R.mipmap.loading_error)
                .a(j.a_3)
                .c();
    }
    /**
     * Differs from defaultOptions only in passing false to a and in the extra c(Integer.MIN_VALUE)
     * call.
     */
    private static com.bumptech.glide.o.f_2 noAnimateOptions(){
        return new com.bumptech.glide.o.f_2().d()
                .a(false)
                .d(R.color.loading_bg)
                .a(R.mipmap.loading_error)
                .b(R.mipmap.loading_error)
                .a(j.a_3)
                .c(Integer.MIN_VALUE)
                .c();
    }

    /**
     * Uses the loading_bg color for all three drawable settings, where the other two use
     * loading_error for a and b.
     */
    private static com.bumptech.glide.o.f_2 placeholderOptions() {
        return new com.bumptech.glide.o.f_2().d()
                .d(R.color.loading_bg)
                .a(R.color.loading_bg)
                .b(R.color.loading_bg)
                .a(true)
                .a(j.a_3)
                .c();
    }

    public static void load(Context context, String url, ImageView imageView) {
        GlideRequests.with(context).b()
        .a(url)
        .a(defaultOptions())
        .a(imageView);
    }

    /**
     * Goes through loadResourceId so the int is boxed and not taken by the a(int) overload.
     */
    public static void load(Context context, int resId, ImageView imageView) {
        GlideRequests.with(context).b()
                .loadResourceId(resId)
                .a(placeholderOptions())
                .a(imageView);
    }
    public static void loadNoAnimate(Context context, String url, ImageView imageView){
        GlideRequests.with(context).b()
                .a(url)
                .a(noAnimateOptions())
                .a(imageView);
    }

}
