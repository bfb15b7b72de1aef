package com.ixsavio.banner.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MarketUtils {

    /**
     * The installed version name, or null when the package manager does not know this app.
     */
    public static String getVersionName() {
        Context context = AppUtils.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when some installed app handles this app's market page.
     */
    public static boolean isMarketAvailable(Context context) {
        return marketIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens this app's market page; false when no app can show it.
     */
    public static boolean launchMarket(Context context) {
        Intent intent = marketIntent(context);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent marketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Started from a non-activity context as well, so it opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
