package com.ixsavio.epsilonartshare.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import h.n;
import h.q.a.h_2;
import h.r.a.a;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Shared networking setup: the base URL, the share page paths and the one OkHttpClient that both
 * request builders use.
 */
public class HttpConfig {
    /**
     * Every HttpAPI path starts with "/" and is joined onto this host.
     */
    public static final String BASE_URL = "https://backend.gallery-app.example";
    public final static String SHARE_URL = "/epsilon/share.html";
    /**
     * Ends in "?" so a query string is appended directly, e.g. HTML_SCHOLARS_URL + "id=5" gives
     * "/epsilon/scholarsShare.html?id=5"; SHARE_URL has no "?".
     */
    public final static String HTML_SCHOLARS_URL = "/epsilon/scholarsShare.html?";
    public final static String HTML_BOOKS_URL = "/epsilon/bookShare.html?";
    public final static String HTML_STORY_URL = "/epsilon/StoryShare.html?";


    /**
     * Set once in the static block below; public, static and not final.
     */
    public static n mRetrofit;
    //okhttpclient，setting connect，write，read timeout，token interceptor and log interceptor
    public static OkHttpClient tokenClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new TokenInterceptor())
            .addInterceptor(new LoggerInterceptor())
            .build();

    static {

        //retrofit，setting converter，call adapter，base url and http client
        n.b builder = new n.b();
        builder.a(a.create(buildGson()));
        builder.a(h_2.a());

        builder.a(BASE_URL);
        builder.a(tokenClient);

        mRetrofit = builder.a();
    }

    /**
     * Shared by both builders so they parse JSON alike. serializeNulls writes null fields instead
     * of dropping them, and IDENTITY keeps Java field names as JSON keys.
     */
    public static Gson buildGson() {
        return new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create();
    }

}
