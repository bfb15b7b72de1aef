package com.ixsavio.epsilonartshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: one backend replacement on loopback, the app pointed at it, and waiting. */
public final class TestSupport {
    public static final BackendServer SERVER = BackendServer.start(0);

    static {
        System.setProperty("artshare.baseUrl", SERVER.baseUrl());
    }

    /** The activities the running test opened, destroyed after it by destroyOpenedActivities. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private TestSupport() {
    }

    /** Before each test: the backend replacement's data as seeded, and empty preferences (SpUtils keeps one file for the whole run). */
    public static void resetBackendAndPreferences() {
        SERVER.reset();
        SpUtils.getDefault().clear(true);
    }

    /**
     * After each test: idles the main looper, then destroys the activities the test opened, the last first. A ButterKnife
     * click ignores every later click until a runnable it posts to the main looper runs, so a test ending right after one
     * would leave later tests' clicks ignored. Destroyed screens leave EventBus and the activity stack, so later tests
     * don't hear them.
     */
    public static void destroyOpenedActivities() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (!OPENED.get(i).get().isDestroyed()) OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Starts the activity an intent names, as Android would, and keeps it for destroyOpenedActivities. */
    public static <T extends Activity> ActivityController<T> openActivity(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** Pulls the screen's (first) idle list to refresh and closes the screen (as back does) at once, then lets the delayed reload come due. */
    public static void closeWhileRefreshing(Activity screen) {
        SmartRefreshLayout list = screen.findViewById(R.id.refresh_layout);
        waitFor(() -> list.getState() == RefreshState.None);
        list.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();  // the refresh starts and posts its reload
        for (ActivityController<?> c : OPENED) if (c.get() == screen) c.pause().stop().destroy();
        run(Duration.ofSeconds(3));
    }

    /** The controller of the activity opened last. */
    public static ActivityController<?> lastOpenedActivity() {
        return OPENED.get(OPENED.size() - 1);
    }

    /** Waits for the activity to start another, which must be the expected one (its simple name), and opens it. */
    public static Activity openStartedActivity(Activity from, String expected) throws ClassNotFoundException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return openActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    /** Taps the view (if an id is given) and opens the activity it starts, which must be the expected one. */
    public static Activity openStartedActivity(Activity from, int viewId, String expected) throws ClassNotFoundException {
        if (viewId != 0) from.findViewById(viewId).performClick();
        return openStartedActivity(from, expected);
    }

    /** The simple name of the activity the activity started next, or null if none. */
    public static String nextStartedActivityName(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Logs the user in on the app, as a saved login does. */
    public static void logIn(String token, int userId) {
        UserPrefs.setToken(token);
        UserPrefs.setUserId(userId);
    }

    /** Logs the user in straight on the replacement, as another client would; the session's token. */
    public static String loginToken(String phone, String head, String pwd) {
        return call("POST", "/epsilon/api/loginApp", "", "phone=" + phone + "&head=" + head + "&pwd=" + pwd)
                .replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
    }

    /** Types the digits into password boxes (PassordNewView), as the number keys do. */
    public static void typeDigits(View boxes, String digits) {
        for (char ch : digits.toCharArray()) boxes.onKeyDown(KeyEvent.KEYCODE_0 + ch - '0', null);
    }

    /** One request straight to the replacement, as another client would send it (with the token, if any); the answer's body. */
    public static String call(String method, String path, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("token", token);
            c.setDoOutput(!form.isEmpty());  // a body makes the request a POST unless the method is set
            if (!form.isEmpty()) c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Every visible text of the activity's window, one per line. */
    public static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The list row (a RecyclerView's child) of the activity's window that shows the text. */
    public static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView's child) within the view tree that shows the text. */
    public static View row(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The number of items in the list's adapter. */
    public static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Runs the main looper until the condition holds, as the app's network answers arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for the time given, in short steps so that animations advance frame by frame. */
    public static void run(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the next toast and returns its text. */
    public static String waitForToast() {
        ShadowToast.reset();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity an intent names, as Android would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity an intent's component names, as Android would. */
    public static Activity start(Intent intent) {
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the activity's next started intent. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    /** Every visible, non-empty text of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
