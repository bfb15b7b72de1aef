package com.ixsavio.epsilonartshare.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.o.b0.i;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Module that builds the memory cache setup and points network image loads at the OkHttp client
 * below.
 */
public final class MyAppGlideModule extends com.bumptech.glide.m.a {
        @Override
        public void a(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder) {
            // 设置内存缓存大小
            i.a calculatorBuilder = new i.a(context);
            calculatorBuilder.a(2.0F);
            i calculator = calculatorBuilder.a();

            // The value from the calculator built above is handed on through g_2, so change the
            // 2.0F above to change what reaches the builder.
            builder.a(new com.bumptech.glide.load.o.b0.g_2(calculator.c()));
        }

        @Override
        public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.h_2 registry) {
            // The superclass registration runs first; the call below comes after it.
            super.registerComponents(context, glide, registry);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Every request this client serves passes through ProgressInterceptor.
            builder.addInterceptor(new ProgressInterceptor());
            // One client is built for each registerComponents call.
            OkHttpClient okHttpClient = builder.build();
            registry.b(com.bumptech.glide.load.p.g_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a(okHttpClient));
        }
}
