/*
 * Holds one OkHttpClient with connect, read and write timeouts in seconds and builds Retrofit
 * service proxies on it. buildRetrofit must be called with a base URL before createService, since
 * mRetrofit stays null until then. The shared instance uses 30 seconds for each timeout.
 */
package com.ixsavio.epsilonartshare.http;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadApiHelper {
    private static final String TAG = "DownloadApiHelper";

    private final OkHttpClient mHttpClient;

    private Retrofit mRetrofit;

    private static DownloadApiHelper mInstance = new DownloadApiHelper();

    public static DownloadApiHelper getInstance() {
        return mInstance;
    }

    private DownloadApiHelper() {
        this(30, 30, 30);
    }

    public DownloadApiHelper(int connectTimeout, int readTimeout, int writeTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        this.mHttpClient = builder.build();
    }

    /**
     * Each call replaces the Retrofit instance, so services created earlier keep their old base
     * URL; no converter factory is added, so service methods are limited to types Retrofit's
     * built-in converters handle, such as ResponseBody.
     */
    public DownloadApiHelper buildRetrofit(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(mHttpClient);
        this.mRetrofit = builder.build();
        return this;
    }

    public <T> T createService(Class<T> tClass) {
        return mRetrofit.create(tClass);
    }
}
