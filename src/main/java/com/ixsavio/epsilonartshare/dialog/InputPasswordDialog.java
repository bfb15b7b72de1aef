/*
 * Shows a password-entry dialog that opens the keyboard by itself and sends the code for checking
 * once the last digit is typed. The constructor inflates and wires the views before the verifier
 * exists, and onCreate only attaches the prepared view, so every widget is ready before the first
 * show. A java.util.Timer, shared by scheduleKeyboard and cancel, holds the delayed keyboard
 * request, and cancel stops it and hides the keyboard. Verification results come back through the
 * UserPresenter callback, which dismisses the global loading dialogs and then either closes this
 * dialog and notifies the listener or shows a toast and leaves the dialog open.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.common.view.PassordNewView;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class InputPasswordDialog extends AlertDialog implements View.OnClickListener {
    private TextView titleText;
    private ImageView closeButton;
    private TextView contentText;
    private PassordNewView passwordView;
    /**
     * Created once in initViews; a cancelled java.util.Timer refuses new tasks, so nothing can be
     * scheduled on it after cancel() has run.
     */
    private Timer timer;
    private OnPasswordEnteredListener callback;
    private View dialogView;
    /**
     * The last full-length code typed, kept so the verifier callback can hand it to the listener
     * after the request returns.
     */
    private String password;
    private UserPresenter<String> verifier;

    public InputPasswordDialog(@NonNull Context context, int themeResId, OnPasswordEnteredListener callback) {
        super(context, themeResId);
        this.callback = callback;
        initViews();
        initVerifier();
    }

    /**
     * Asks the input method to show the keyboard for the password view 300 ms later, from the
     * Timer's own thread rather than the UI thread. It must run before cancel(), because
     * scheduling on a cancelled Timer throws IllegalStateException.
     */
    private void scheduleKeyboard() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) passwordView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(passwordView, 0);
            }
        }, 300);
    }

    @Override
    public void cancel() {
        // The keyboard is hidden only when the password view holds focus; with no focused view
        // getCurrentFocus returns null and the instanceof check skips the call.
        View focusView = getCurrentFocus();
        if (focusView instanceof PassordNewView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        // Stops a keyboard request still pending from scheduleKeyboard, so it cannot fire after
        // the dialog has closed.
        timer.cancel();
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_close:
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dialogView was inflated in the constructor, so this only attaches it, and taps outside
        // the dialog do not close it.
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
    }

    private void initVerifier() {
        verifier = new UserPresenter<String>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handlePasswordSuccess(s);
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String errorMessage) {
                // Single-argument failure: dismisses all loading dialogs, closes this dialog
                // through the overridden cancel (hiding the keyboard and stopping the timer), then
                // passes the stored password to the listener.
                LoadingDialog.dismissAll();
                InputPasswordDialog.this.cancel();
                callback.onPasswordEntered(password);
            }

            @Override
            public void onFailure(String message, String data) {
                // Two-argument failure leaves this dialog open and only shows the message as a
                // toast.
                LoadingDialog.dismissAll();
                ToastUtils.show(message);
            }

            public void handlePasswordSuccess(String message) {

            }
        });
    }

    private void initViews() {
        dialogView = View.inflate(getContext(), R.layout.dialog_input_password, null);
        titleText = dialogView.findViewById(R.id.dialog_title);
        closeButton = dialogView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        contentText = dialogView.findViewById(R.id.dialog_text_1);
        passwordView = dialogView.findViewById(R.id.dialog_password);
        // Flat styling with no spacing, rounding or border; the default and checked colours come
        // from the app font colour resources.
        passwordView.setSpace(0);
        passwordView.setdefaultColorColor(ContextCompat.getColor(getContext(), R.color.app_font_03));
        passwordView.setcheckedColorColor(ContextCompat.getColor(getContext(), R.color.app_font_01));

        passwordView.setRound(0);
        passwordView.setStrokeWidth(0);
        titleText.setText(R.string.password_confirmation);
        contentText.setText(R.string.please_enter_your);
        // Focus is taken here so the delayed keyboard request has a focused target.
        passwordView.setFocusable(true);
        passwordView.setFocusableInTouchMode(true);
        passwordView.requestFocus();
        timer = new Timer();
        scheduleKeyboard();

        // 设置输入监听
        passwordView.setOnTextChangeListener(s -> {
            // Fires only when the text reaches the view's full length. With a length of 6, the
            // sixth digit triggers one checkPassword call with the user id and all six characters,
            // and shorter text is ignored. The verifier is created after this method returns,
            // which works because the listener runs only on later input.
            if (s.length() == passwordView.getTextLength()) {
                password = s;
                verifier.checkPassword(UserPrefs.getUserId(), s);
            }
        });
    }

    public interface OnPasswordEnteredListener {
        void onPasswordEntered(String password);
    }

    /**
     * Drops the listener; the null check makes repeated calls harmless.
     */
    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }
}
