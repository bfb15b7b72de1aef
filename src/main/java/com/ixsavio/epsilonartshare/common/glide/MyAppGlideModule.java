/*
 * Glide module that sets the in-memory resource cache to about two screens of pixels and swaps
 * Glide's network loader for one built on an OkHttp client with ProgressInterceptor added. That
 * client is how image downloads reach code that can report progress, as ProgressResponseBody looks
 * up listeners by URL.
 */
package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
        @Override
        public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
            // 设置内存缓存大小
            MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
            // Each screen counts as its width times height times 4 bytes; on a 1080 by 1920 screen
            // that is 8,294,400 bytes, so two screens come to about 16.6 million bytes, within the
            // calculator's own upper limit.
            calculatorBuilder.setMemoryCacheScreens(2.0F);
            MemorySizeCalculator calculator = calculatorBuilder.build();

            // The value from the calculator built above is handed on through LruResourceCache, so change the
            // 2.0F above to change what reaches the builder.
            builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(calculator.getMemoryCacheSize()));
        }

        @Override
        public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.Registry registry) {
            // Keeps the default components registered by the superclass before one of them is
            // replaced.
            super.registerComponents(context, glide, registry);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new ProgressInterceptor());
            OkHttpClient okHttpClient = builder.build();
            // replace removes Glide's own loaders for GlideUrl to InputStream, so URL downloads go
            // through this client and its interceptor.
            registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(okHttpClient));
        }
}
