package com.ixsavio.epsilonartshare.http;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, headers, body) and its response (code, time taken, body). It
 * sits after TokenInterceptor, so the headers that one adds are logged too. The response body is
 * peeked, not consumed, so the converter still reads it in full.
 */
public class LoggerInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String requestBody = "";
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        Logger.d("request: " + request.method() + " " + request.url()
                + "\nheaders:\n" + request.headers()
                + "body: " + requestBody);

        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long time = System.currentTimeMillis() - start;

        Logger.d("response: " + response.code() + " " + request.url() + " (" + time + " ms)"
                + "\nbody: " + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
