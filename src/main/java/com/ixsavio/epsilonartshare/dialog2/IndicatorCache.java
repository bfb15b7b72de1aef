package com.ixsavio.epsilonartshare.dialog2;

import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.Objects;
import java.util.WeakHashMap;

public class IndicatorCache {

    /**
     * Weak keys: an entry can drop once its name string is otherwise unreachable, and is rebuilt
     * on the next request.
     */
    private static final WeakHashMap<String, Indicator> cache = new WeakHashMap<>();

    public static AVLoadingIndicatorView createIndicatorView(String indicatorName, Context context) {
        AVLoadingIndicatorView view = new AVLoadingIndicatorView(context);

        // Each view gets its own Indicator; a cached one goes only to the view that created it.
        // A failed creation stores null, so it is retried next time.
        Indicator existing = cache.get(indicatorName);
        if (existing == null) {
            cache.put(indicatorName, createIndicator(indicatorName));
        }
        view.setIndicator(existing == null ? cache.get(indicatorName) : createIndicator(indicatorName));
        return view;
    }

    private static Indicator createIndicator(String name) {
        if (name == null || name.isEmpty()) return null;

        String className;
        StringBuilder drawableClassName = new StringBuilder();
        // Names without a package are looked up in the library's indicators package.
        if (!name.contains(".")) {
            // For example, "BallSpinFadeLoaderIndicator" resolves to
            // com.wang.avi.indicators.BallSpinFadeLoaderIndicator.
            String defaultPackageName = Objects.requireNonNull(AVLoadingIndicatorView.class
                    .getPackage()).getName();
            drawableClassName.append(defaultPackageName)
                    .append(".indicators")
                    .append(".");
        }
        className = drawableClassName.append(name).toString();
        try {
            Class<?> drawableClass = Class.forName(className);
            // Needs a public no-argument constructor; any failure, including a class that is not
            // an Indicator, is logged and yields null.
            return (Indicator) drawableClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
