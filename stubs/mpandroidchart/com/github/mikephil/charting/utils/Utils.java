package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
