package com.ixsavio.banner.util;

import android.content.Context;

/**
 * The int-taking name PieChartView uses; the formula is DensityUtils.dpToPx.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
