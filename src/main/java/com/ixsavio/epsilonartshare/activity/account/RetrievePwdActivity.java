/*
 * Sets a new password for the phone number received in the Intent and signs the user in with the
 * returned data. submitPwd validates the two password fields and calls retrievePassword with the
 * phone, the password and the stored registration id. On success the callback stores the returned
 * session fields in UserPrefs and closes the earlier phone and code steps. It then either posts an
 * event or opens MainActivity, depending on the login_register extra.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.UserResult;

import org.greenrobot.eventbus.EventBus;

public class RetrievePwdActivity extends BaseToolbarScrollActivity {

    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private TextView confirmButton;
    private UserPresenter<UserResult> resetPresenter;
    private String phone;
    /**
     * Non-null when the Intent carried login_register. It decides which login screen onSuccess
     * closes and whether MainActivity is opened.
     */
    private String loginRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    protected void onPreInflate() {
        resetPresenter = new UserPresenter<>(new LoadCallback<UserResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String em) {
                ToastUtils.show(em);
            }

            @Override
            public void onSuccess(UserResult userResult) {
                // Result code 200 is set before finish, so a caller that started this screen for a
                // result sees it.
                setResult(200);
                // The response fields are stored one by one: token, id, state, email state, user
                // type and Stripe id.
                UserPrefs.setToken(userResult.getToken());
                UserPrefs.setUserId(userResult.getId());
                UserPrefs.setState(userResult.getState());
                UserPrefs.setEmailState(userResult.getEmailState());
                UserPrefs.setUserType(userResult.getUserType());
                UserPrefs.setStripeId(userResult.getStripeId());
                // The phone and code-sending steps are closed before this screen finishes.
                ActivityStackManager.getInstance().finishActivity(RetrievePhoneActivity.class);
                ActivityStackManager.getInstance().finishActivity(SendCodeActivity.class);
                // Without login_register, LoginActivity is closed and a MainEvent of type 88 is
                // posted. With it, LoginAndRegisterActivity is closed and MainActivity is opened.
                // The loading dialog is dismissed on both paths.
                if (loginRegister == null) {
                    ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
                    EventBus.getDefault().post(new MainEvent().setMsgType(88));
                    LoadingDialog.dismiss();
                } else {
                    LoadingDialog.dismiss();
                    ActivityStackManager.getInstance().finishActivity(LoginAndRegisterActivity.class);
                    openActivity(MainActivity.class);
                }
                finish();
            }

            @Override
            public void onFailure(String em, String tag) {
                ToastUtils.show(em);
            }
        });
    }

    private void initViews() {
        newPwdEdit = (EditText) findViewById(R.id.edit_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.edit_re_new_pwd);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(view -> submitPwd());
    }

    private void submitPwd() {
        String pwd = newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getString(R.string.input_pwd));
            return;
        }
        // The trimmed password must be at least 6 characters. Empty and short input share the same
        // prompt.
        if (pwd.length() < 6) {
            ToastUtils.show(getString(R.string.input_pwd));
            return;
        }
        String pwdConfirm = confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwdConfirm)) {
            ToastUtils.show(getString(R.string.input_pwd_again));
            return;
        }
        // Both fields are compared after trimming, so a trailing space in either does not cause a
        // mismatch.
        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.show(getString(R.string.input_pwd_twice_error));
            return;
        }
        // phone is the Intent extra read in initData.
        resetPresenter.retrievePassword(phone, pwd, UserPrefs.getRegistrationId());
    }

    @Override
    protected void onDestroy() {
        if (resetPresenter != null) {
            resetPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.reset_pwd);
        initViews();
        phone = getIntent().getStringExtra("phone");
        loginRegister = getIntent().getStringExtra("login_register");
    }
}
