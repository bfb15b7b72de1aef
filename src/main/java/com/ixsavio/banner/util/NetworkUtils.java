/*
 * Reports whether the device has an active, connected network, using the Application from
 * AppUtils, so AppUtils.init must have run.
 */
package com.ixsavio.banner.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager) AppUtils
                        .getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo activeNetwork = getActiveNetwork();
        // A null active network, as when there is no connection, reads as false.
        return activeNetwork != null && activeNetwork.isConnected();
    }


}
