/*
 * Adds a fixed set of headers to every outgoing OkHttp request: the stored token and language, a
 * telephony flag, the current time, device model, OS version, app version and IMEI, plus a
 * constant OS name. intercept builds a copy of the incoming request with these headers, logs the
 * values, then passes the copy down the chain.
 */
package com.ixsavio.epsilonartshare.http;

import androidx.annotation.NonNull;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.DeviceUtils;
import com.ixsavio.banner.util.MarketUtils;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        // addHeader appends rather than replaces, so a header the original request already carries
        // would be sent twice. When the version name is null, a fixed placeholder string is sent
        // in its place.
        Request request = chain.request()
                .newBuilder()
                .addHeader( "token", UserPrefs.getToken() )   //token
                .addHeader( "language", String.valueOf( UserPrefs.getLanguage() ) )
                .addHeader( "isPhone", DeviceUtils.hasTelephony( AppUtils.getApplication() ) )
                .addHeader( "timeStamp", AppUtils.getCurrentTime() )
                .addHeader( "deviceOs", "Android" )
                .addHeader( "deviceModel", DeviceUtils.getModel() )
                .addHeader( "deviceVersion", DeviceUtils.getOsVersion() )
                .addHeader( "appVersion", MarketUtils.getVersionName() == null ? "unknow_verson" : MarketUtils.getVersionName() )
                .addHeader( "imei", DeviceUtils.getImei( AppUtils.getApplication() ) )
                .build();

        // Each value is fetched again for the log rather than read back from the built request, so
        // the logged time can differ from the header's. The token is masked, and a null version
        // prints as null.
        Logger.d( "TokenInterceptor-------------------------"
                        + "currentLanguage: " + UserPrefs.getLanguage()
                        + "\ntoken:"          + "***"
                        + "\nisPhone:"        + DeviceUtils.hasTelephony( AppUtils.getApplication() )
                        + "\ntimeStamp:"       + AppUtils.getCurrentTime()
                        + "\ndeviceOs:"       + "Android"
                        + "\ndeviceModel:"    + DeviceUtils.getModel()
                        + "\ndeviceVersion:"    + DeviceUtils.getOsVersion()
                        + "\nappVersion:"    + MarketUtils.getVersionName()
                        + "\nimei:"    + DeviceUtils.getImei( AppUtils.getApplication() )
        );

        // Only the rebuilt request continues down the chain.
        return chain.proceed(request);
    }
}
