package com.ixsavio.epsilonartshare.http;

import h.n;
import h.q.a.h_2;

/**
 * Builds its own instance with CustomConverterFactory, separate from HttpConfig.mRetrofit, but
 * with the same base URL and client.
 */
public class HttpUtils {
    /**
     * Assigned once during static initialisation.
     */
    public static HttpAPI httpAPI;

    static {
        n.b builder = new n.b();
        builder.a(HttpConfig.BASE_URL);
        builder.a(HttpConfig.tokenClient);
        builder.a(CustomConverterFactory.create(HttpConfig.buildGson()));
        builder.a(h_2.a());
        n retrofit = builder.a();
        httpAPI = retrofit.a(HttpAPI.class);
    }


}
