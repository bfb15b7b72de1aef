/*
 * Opens and closes the app's password, notice and user-verification dialogs, keeping one static
 * reference per kind so a later dismiss call can reach it. The notice and confirm show methods
 * first start an activity whose class is the current top activity's, then build and show the
 * dialog. The dismiss methods clear the dialog's callback, except for the confirm dialog, cancel
 * it if showing, and null the reference. Showing again overwrites a reference without closing the
 * previous dialog.
 */
package com.ixsavio.epsilonartshare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.base.BaseActivity;
import com.ixsavio.epsilonartshare.dialog.InputPasswordDialog;
import com.ixsavio.epsilonartshare.dialog.NotificationDialog;
import com.ixsavio.epsilonartshare.dialog.UserVerificationDialog;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.LocalNoticeDetailResult;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;

public class DialogManager {
    /**
     * Each field holds the last dialog its show method created, or null after its dismiss method
     * has run.
     */
    private static InputPasswordDialog inputPasswordDialog;
    private static NotificationDialog localNoticeDialog;
    private static NotificationDialog noticeDialog;
    private static UserVerificationDialog confirmDialog;

    public static void showInputPassword(Context context, InputPasswordDialog.OnPasswordEnteredListener listener) {
        // Replaces any earlier instance without cancelling it, so an older dialog still on screen
        // can no longer be dismissed from here.
        inputPasswordDialog = new InputPasswordDialog(context, R.style.DialogTheme, listener);
        // A new EditText is created on every call, so no typed text carries over between shows.
        inputPasswordDialog.setView(new EditText(context));
        inputPasswordDialog.show();
    }

    public static void dismissLocalNotice() {
        if (localNoticeDialog != null) {
            // The callback is cleared even when the dialog is no longer showing, and the reference
            // is dropped in both cases.
            localNoticeDialog.clearPayCallback();
            if (localNoticeDialog.isShowing()) {
                localNoticeDialog.cancel();
            }
            localNoticeDialog = null;
        }
    }

    public static void dismissNotice() {
        if (noticeDialog != null) {
            noticeDialog.clearPayCallback();
            if (noticeDialog.isShowing()) {
                noticeDialog.cancel();
            }
            noticeDialog = null;
        }
    }

    /**
     * Nothing here undoes the setResultCallback call made in showConfirm.
     */
    public static void dismissConfirm() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    public static void dismissInputPassword() {
        if (inputPasswordDialog != null) {
            inputPasswordDialog.clearCallback();
            if (inputPasswordDialog.isShowing()) {
                inputPasswordDialog.cancel();
            }
            inputPasswordDialog = null;
        }
    }

    public static void showConfirm(Activity activity, int type) {
        // getTopActivity() must return non-null here and, on the next call, a BaseActivity;
        // otherwise this method throws.
        activity.startActivity(new Intent().setClass(activity,
                ActivityStackManager.getInstance().getTopActivity().getClass()));
        // The activity is passed twice, once as the Context and once as a separate constructor
        // argument.
        confirmDialog = new UserVerificationDialog(activity, R.style.DialogTheme, type, activity);
        ((BaseActivity) ActivityStackManager.getInstance().getTopActivity())
                .setResultCallback(confirmDialog);
        confirmDialog.show();
    }

    public static void showNotice(Context context, NoticeDetailsResult noticeResult, ArtworkDetailsResult artworkResult, NotificationDialog.PayCallback payCallback) {
        context.startActivity(new Intent().setClass(context,
                ActivityStackManager.getInstance().getTopActivity().getClass()));
        // noticeResult goes both to the constructor and to showNotice() before the dialog is
        // shown.
        noticeDialog = new NotificationDialog(context, R.style.DialogTheme, noticeResult, payCallback);
        noticeDialog.showNotice(noticeResult);
        noticeDialog.show();
    }

    public static void showLocalNoticeWithListener(Context context, LocalNoticeDetailResult result, NotificationDialog.PayCallback payCallback) {
        context.startActivity(new Intent().setClass(context,
                ActivityStackManager.getInstance().getTopActivity().getClass()));
        // Uses the constructor without a notice result, so the content comes only from
        // showLocalNotice().
        localNoticeDialog = new NotificationDialog(context, R.style.DialogTheme, payCallback);
        localNoticeDialog.showLocalNotice(result);
        localNoticeDialog.show();
    }

    public static void showLocalNotice(Context context, LocalNoticeDetailResult result) {
        context.startActivity(new Intent().setClass(context,
                ActivityStackManager.getInstance().getTopActivity().getClass()));
        // This dialog lives only in a local variable, so dismissLocalNotice() and the other
        // dismiss methods cannot close it.
        NotificationDialog dialog = new NotificationDialog(context, R.style.DialogTheme);
        dialog.showLocalNotice(result);
        dialog.show();
    }
}
