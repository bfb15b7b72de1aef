/*
 * Holds the Application and tracks the app's activities, and init must run first, since
 * getApplication throws until it has and other utilities rely on it. Init also sets up logging and
 * toasts and registers lifecycle callbacks. These add each created activity to a list, drop it on
 * destroy, and point a weak reference at the latest activity created, started or resumed.
 */
package com.ixsavio.banner.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class AppUtils {
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    /**
     * Strong references to every activity created and not yet destroyed, in creation order.
     */
    static List<Activity> activities = new LinkedList<>();
    /**
     * Weak so that an activity held here can still be garbage collected.
     */
    static WeakReference<Activity> topActivity;

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            updateTopActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }


        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateTopActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateTopActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    private static void updateTopActivity(Activity activity) {
        // Replaces the reference only when it is unset, cleared, or points at another activity, so
        // repeated start and resume calls for the same activity keep the existing one.
        if (topActivity == null || !activity.equals(topActivity.get())) {
            topActivity = new WeakReference<>(activity);
        }
    }

    private static void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(5)
                .tag("LOGGER")
                .build();
        // The adapter reports every priority and tag as not loggable, so nothing logged through
        // Logger is printed.
        Logger.addLogAdapter(
                new AndroidLogAdapter(formatStrategy) {
                    @Override
                    public boolean isLoggable(int priority, String tag) {
                        return false;
                    }
                }
        );
    }

    /**
     * The application must be stored before ToastUtils.init and the callbacks use it. Registering
     * here means only activities created after this call are tracked.
     */
    public static void init(@NonNull final Application app) {
        application = app;
        initLogger();
        ToastUtils.init(application);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Return the current time
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // Year-month-day hour:minute:second with a fixed locale, so the output does not change
        // with the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateString = sdf.format(calendar.getTime());
        return dateString != null && !dateString.equals("") ? dateString : "";
    }

    public static Application getApplication() {
        if (application != null) {
            return application;
        }

        throw new NullPointerException("u should init first");
    }

    /**
     * Return the tomorrow date followed by the given time
     */
    public static String getTomorrowDate(final String time) {
        Calendar calendar = Calendar.getInstance();
        // Adds one calendar day, rolling over month and year ends. The time argument is appended
        // with no separator, so the caller supplies any space.
        calendar.add(Calendar.DATE, 1);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = sdf.format(calendar.getTime());
        if (!TextUtils.isEmpty(date)) date += time;
        return date;
    }

    /**
     * Return the today date followed by the given time
     */
    public static String getTodayDate(final String time) {
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = sdf.format(calendar.getTime());
        if (!TextUtils.isEmpty(date)) date += time;
        return date;
    }
}
