/*
 * Builds the shared HttpAPI proxy once, on first use, reusing HttpConfig's host, client and Gson
 * settings but decoding replies through CustomConverterFactory.
 */
package com.ixsavio.epsilonartshare.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpUtils {
    public static HttpAPI httpAPI;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        // BASE_URL is not a compile-time constant, so reading it initializes HttpConfig, which
        // builds its own Retrofit as well.
        builder.baseUrl(HttpConfig.BASE_URL);
        builder.client(HttpConfig.tokenClient);
        builder.addConverterFactory(CustomConverterFactory.create(HttpConfig.buildGson()));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        httpAPI = retrofit.create(HttpAPI.class);
    }


}
