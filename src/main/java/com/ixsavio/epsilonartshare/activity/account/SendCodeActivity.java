/*
 * Verifies a phone number by SMS code for several flows, chosen by the integer extra
 * editPhoneType. initData reads the extras and sends the first code without a tap. After that, the
 * send button asks for another code and the next button checks the typed code. Each request has
 * its own UserPresenter, and its callback drives the next step. A sent code starts a 180-second
 * lockout on the send button. A verified code either opens the register or password screen with
 * the same extras, or, for any type other than 0, 1, 3 and 5, submits the phone as the user's new
 * number through modifyPhoneRequest.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.PersonEvent;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SendCodeActivity extends BaseToolbarScrollActivity implements View.OnClickListener {

    private TextView nextButton;
    private EditText editCode;
    private UserPresenter<String> sendCodeRequest;
    private TextView sendButton;
    private UserPresenter<String> verifyCodeRequest;
    /**
     * Counts successful sends and is reset to 0 in onDestroy.
     */
    private int sendCount = 0;
    private String phone;
    private String head;
    private UserPresenter<UserResult> modifyPhoneRequest;
    /**
     * Read from the intent with -1 as the default. It selects the title, the code type sent, and
     * the step taken after verification.
     */
    private int editPhoneType;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_code;
    }

    @Override
    protected void onPreInflate() {
        // A successful send bumps the counter and starts the lockout. The two-argument failure
        // shows the status string rather than the prompt.
        sendCodeRequest = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                sendCount += 1;
                startCountDown();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String prompt) {
                ToastUtils.show(prompt);
            }

            @Override
            public void onFailure(String status, String prompt) {
                ToastUtils.show(status);
            }
        });
        // On success the next screen comes from editPhoneType, and the intent extras are
        // forwarded. Types 5 and 3 also add a login_register entry to them. Every other value,
        // including 2 and the default -1, changes the phone instead.
        verifyCodeRequest = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Bundle bundle = getIntent().getExtras();
                if (editPhoneType == 0) {
                    openActivityWithBundle(RegisterActivity.class, bundle);
                } else if (editPhoneType == 5) {
                    bundle.putString("login_register", "login_register");
                    openActivityWithBundle(RegisterActivity.class, bundle);
                } else if (editPhoneType == 1) {
                    openActivityWithBundle(RetrievePwdActivity.class, bundle);
                } else if (editPhoneType == 3) {
                    bundle.putString("login_register", "login_register");
                    openActivityWithBundle(RetrievePwdActivity.class, bundle);
                } else {
                    // A one-entry map holding the new phone is sent for the current user id.
                    Map<String, String> map = new ArrayMap<>();
                    map.put("phone", phone);
                    modifyPhoneRequest.modifyUserInfo(UserPrefs.getUserId(), map);
                }
            }

            @Override
            public void onFailure(String status, String prompt) {
                ToastUtils.show(status);
            }

            @Override
            public void onFailure(String prompt) {

            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }
        });
        // On success a PersonEvent of type 5 is posted, RetrievePhoneActivity is finished through
        // the stack manager, the dialog is dismissed and this screen finishes.
        modifyPhoneRequest = new UserPresenter<>(new LoadCallback<UserResult>() {
            @Override
            public void onFailure(String status, String prompt) {
                ToastUtils.show(status);
                LoadingDialog.dismiss();
            }

            @Override
            public void onFailure(String prompt) {
                ToastUtils.show(prompt);
            }

            @Override
            public void onSuccess(UserResult result) {
                EventBus.getDefault().post(new PersonEvent().setMsgType(5));
                ActivityStackManager.getInstance().finishActivity(RetrievePhoneActivity.class);
                LoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void startCountDown() {
        // 180 s lockout with 1 s ticks. The button shows whole seconds left, so 179400 ms left
        // shows 179. At the end it is re-enabled with the send-again text.
        countDownTimer = new CountDownTimer(180 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText(String.valueOf(millisUntilFinished / 1000));
                sendButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendButton.setText(getString(R.string.send_again));
                sendButton.setEnabled(true);
            }
        }.start();
    }

    private void initViews() {
        editCode = findViewById(R.id.edit_code);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    /**
     * The input is trimmed, so a blank or all-space code shows a prompt and sends nothing.
     */
    private void verifyCode() {
        String code = editCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.input_code));
            return;
        }
        verifyCodeRequest.checkVerificationCode(phone, code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                verifyCode();
                break;
            case R.id.btn_send:
                // Uses the same mapping as initData: types 0, 2 and 5 send "2", and types 1 and 3
                // send "1". Any other type sends no code on a resend tap.
                switch (editPhoneType) {
                    case 0:
                    case 2:
                    case 5:
                        sendCodeRequest.loadVerificationCode(phone, head, "2");
                        break;
                    case 1:
                    case 3:
                        sendCodeRequest.loadVerificationCode(phone, head, "1");
                        break;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (sendCodeRequest != null) {
            sendCodeRequest = null;
        }
        if (verifyCodeRequest != null) {
            verifyCodeRequest = null;
        }
        if (modifyPhoneRequest != null) {
            modifyPhoneRequest = null;
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        sendCount = 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        initViews();
        // Title choice: 0 and 5 show register, 1 and 3 show reset password, and every other value
        // shows new phone number.
        editPhoneType = getIntent().getIntExtra("editPhoneType", -1);
        switch (editPhoneType) {
            case 0:
            case 5:
                setTitleResId(R.string.register);
                break;
            case 1:
            case 3:
                setTitleResId(R.string.reset_pwd);
                break;
            default:
                setTitleResId(R.string.new_phone_number);
                break;
        }
        // Phone and head must be read before the first send below, which passes both.
        phone = getIntent().getStringExtra("phone");
        head = getIntent().getStringExtra("head");
        // The first code goes out as soon as the screen opens, so the lockout starts once it
        // succeeds.
        switch (editPhoneType) {
            case 0:
            case 2:
            case 5:
                sendCodeRequest.loadVerificationCode(phone, head, "2");
                break;
            case 1:
            case 3:
                sendCodeRequest.loadVerificationCode(phone, head, "1");
                break;
        }
    }
}
