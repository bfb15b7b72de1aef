package com.ixsavio.banner.util;

import android.view.View;

public class ScreenUtils {

    /**
     * Width of the display in pixels, from the application's display metrics.
     */
    public static int getScreenWidth() {
        return AppUtils.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Measures the view at its wanted size, so getMeasuredWidth/Height hold it before layout.
     */
    public static void measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
