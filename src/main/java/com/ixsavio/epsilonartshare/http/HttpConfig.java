/*
 * Holds the app's shared network setup. It builds one OkHttpClient with 30-second connect, read
 * and write timeouts and two interceptors, and the static block builds a Retrofit instance on that
 * client when the class is first used. buildGson supplies the JSON settings, and HttpUtils reuses
 * the client, host and Gson settings for its own Retrofit.
 */
package com.ixsavio.epsilonartshare.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {
    /**
     * Every HttpAPI path starts with "/" and is joined onto this host. The system property
     * artshare.baseUrl, read when this class is first used, points it at another host.
     */
    public static final String BASE_URL = System.getProperty("artshare.baseUrl", "https://backend.gallery-app.example");
    public final static String SHARE_URL = "/epsilon/share.html";
    public final static String HTML_SCHOLARS_URL = "/epsilon/scholarsShare.html?";
    public final static String HTML_BOOKS_URL = "/epsilon/bookShare.html?";
    public final static String HTML_STORY_URL = "/epsilon/StoryShare.html?";


    /**
     * The static block below assigns this after tokenClient exists, because static initializers
     * run in source order. If tokenClient were moved below that block, builder.client would
     * receive null and fail.
     */
    public static Retrofit mRetrofit;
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
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create(buildGson()));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        builder.baseUrl(BASE_URL);
        builder.client(tokenClient);

        mRetrofit = builder.build();
    }

    public static Gson buildGson() {
        // The registered adapters cover only the boxed Integer, Double, String and Long types, so
        // primitive int, double and long fields still use Gson's built-in handling. serializeNulls
        // writes null fields as JSON null, and IDENTITY keeps Java field names as JSON keys.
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
