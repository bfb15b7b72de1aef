/*
 * Shows a centred loading-spinner dialog and dismisses it. show() builds the dialog on a
 * caller-supplied context, makes it non-cancelable and keeps it in loadingDialog.
 * showWithIndicator() and its two wrappers build it on the top activity from ActivityStackManager
 * and keep it in secondaryDialog. Each show first dismisses the dialog it would replace, and
 * activeDialogs is cleared and refilled so it holds only the dialog just shown.
 */
package com.ixsavio.epsilonartshare.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.ScreenUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class LoadingDialog {

    /**
     * Cleared before each add, so after any show that reaches the end it holds exactly one dialog.
     */
    private static final ArrayList<AppCompatDialog> activeDialogs = new ArrayList<>();

    private static AppCompatDialog loadingDialog;
    private static AppCompatDialog secondaryDialog;
    private static AppCompatDialog pendingDialog;

    public static void show(Context context) {
        if (context == null) {
            return;
        }

        // Only loadingDialog is closed here; a dialog from showWithIndicator stays in
        // secondaryDialog and remains on screen.
        dismiss();

        // The dialog uses the caller's context, while its spinner view is built on the application
        // context from AppUtils.
        AVLoadingIndicatorView loadingView = IndicatorCache.createIndicatorView("BallSpinFadeLoaderIndicator", AppUtils.getApplication());
        AppCompatDialog primaryDialog = new AppCompatDialog(context, R.style.art_loading);
        // The field is assigned before the window check, so a null window leaves it holding a
        // dialog that was never shown, and dismiss() skips that dialog because isShowing() is
        // false.
        loadingDialog = primaryDialog;
        if (primaryDialog == null) {
            return;
        }
        primaryDialog.setContentView(loadingView);
        loadingDialog.setCancelable(false);
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        Window window = loadingDialog.getWindow();
        if (window == null) return;
        // Width is an eighth of the screen, height an eighth plus a tenth of it.
        @SuppressWarnings("SuspiciousNameCombination") WindowManager.LayoutParams p = window.getAttributes();
        // On a 1080 by 1920 screen this gives 135 px wide and 240 + 192 = 432 px high; integer
        // division truncates each term separately.
        p.width = screenWidth / 8;
        p.height = screenHeight / 8 + screenHeight / 10;
        p.gravity = Gravity.CENTER;

        activeDialogs.clear();
        activeDialogs.add(loadingDialog);
        loadingDialog.show();
    }

    /**
     * Both wrappers pass the same indicator name, so they show identical spinners.
     */
    public static void showLoading() {
        showWithIndicator("BallSpinFadeLoaderIndicator");
    }

    public static void showSpinLoading() {
        showWithIndicator("BallSpinFadeLoaderIndicator");
    }

    /**
     * Each field is nulled only when its dialog was showing; a dialog that is not showing stays
     * referenced.
     */
    public static void dismissAll() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
            secondaryDialog = null;
        }
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static void showWithIndicator(String indicatorName) {
        // When ActivityStackManager reports no top activity, nothing happens, not even a dismiss.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            // Unlike show(), this clears all three dialog fields first and never calls
            // setCancelable(false).
            dismissAll();
            AppCompatDialog dialog = new AppCompatDialog(activity, R.style.art_loading);
            secondaryDialog = dialog;
            if (dialog == null) {
                return;
            }
            // An unknown indicator name still yields a view; IndicatorCache then passes a null
            // Indicator to setIndicator.
            AVLoadingIndicatorView loadingView = IndicatorCache.createIndicatorView(indicatorName, AppUtils.getApplication());
            dialog.setContentView(loadingView);
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            Window window = secondaryDialog.getWindow();
            if (window == null) return;
            @SuppressWarnings("SuspiciousNameCombination") WindowManager.LayoutParams p = window.getAttributes();
            // Same sizing as show(): an eighth of the width, and an eighth plus a tenth of the
            // height.
            p.width = screenWidth / 8;
            p.height = screenHeight / 8 + screenHeight / 10;
            p.gravity = Gravity.CENTER;

            activeDialogs.clear();
            activeDialogs.add(secondaryDialog);
            secondaryDialog.show();
        }
    }
}
