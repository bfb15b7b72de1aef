package com.ixsavio.epsilonartshare.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.ixsavio.epsilonartshare.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the live BaseActivity instances in the order they were created: BaseActivity pushes
 * itself in onCreate and removes itself in onDestroy, so the last entry is the top one.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final LinkedList<BaseActivity> activities = new LinkedList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void push(BaseActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * The last BaseActivity created and not yet destroyed, or null when none is alive. Callers
     * cast it to BaseActivity (DialogManager) and read null as "the app has no screen"
     * (MyReceiver1), so activities of other libraries are not counted.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * The oldest live instance of the class, or null when there is none.
     */
    public Activity getActivity(Class<?> cls) {
        for (BaseActivity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every instance of the class.
     */
    public void finishActivity(Class<?> cls) {
        // A copy, because an activity may leave the stack while the loop runs.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity that is not an instance of the class. If none is, all of them close.
     */
    public void finishOtherActivities(Class<?> cls) {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the oldest instance of the class, so that one is shown again.
     * Nothing closes when there is no such instance.
     */
    public void returnTo(Class<?> cls) {
        int index = activities.indexOf(getActivity(cls));
        if (index < 0) {
            return;
        }
        List<BaseActivity> above = new ArrayList<>(activities.subList(index + 1, activities.size()));
        for (BaseActivity activity : above) {
            activity.finish();
        }
    }

    /**
     * Closes every activity on the stack.
     */
    public void exitApp() {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * After the delay, closes every activity and ends the process.
     */
    public void killAppDelayed(Application application, long delayMillis) {
        new Handler(application.getMainLooper()).postDelayed(() -> {
            exitApp();
            Process.killProcess(Process.myPid());
        }, delayMillis);
    }

    /**
     * True when the app's process is the foreground process.
     */
    public static boolean isAppInForeground(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // The list is null when no process is running.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(application.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
