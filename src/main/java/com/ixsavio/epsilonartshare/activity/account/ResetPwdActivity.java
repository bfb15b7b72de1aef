/*
 * Changes the signed-in user's password using a form with the old password, a new one and its
 * confirmation. submitReset checks the fields in order and stops at the first failure with a
 * toast. When all checks pass, it calls resetPassword on the presenter built in onPreInflate,
 * passing the stored user id. On success a MainEvent of type 6 is posted and every activity except
 * MainActivity is finished.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.common.view.ClearEditText;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;

import org.greenrobot.eventbus.EventBus;

public class ResetPwdActivity extends BaseToolbarScrollActivity implements View.OnClickListener{

    private ClearEditText oldPwdEdit;
    private ClearEditText newPwdEdit;
    private ClearEditText confirmPwdEdit;
    private Button submitButton;

    /**
     * Typed with String, so onSuccess receives a String, which onResetSuccess does not use.
     */
    private UserPresenter<String> resetPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    private void initViews() {
        oldPwdEdit = (ClearEditText) findViewById(R.id.edit_old_pwd);
        newPwdEdit = (ClearEditText) findViewById(R.id.edit_new_pwd);
        confirmPwdEdit = (ClearEditText) findViewById(R.id.edit_new_pwd_confirm);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    private void submitReset() {
        // All three fields are trimmed before checking, so leading or trailing spaces never become
        // part of the sent passwords.
        String oldPassword = oldPwdEdit.getText().toString().trim();
        if(TextUtils.isEmpty(oldPassword)){
            ToastUtils.show(getString(R.string.reset_password_old_hint));
            return;
        }
        String newPassword = newPwdEdit.getText().toString().trim();
        if(TextUtils.isEmpty(newPassword)){
            ToastUtils.show(getString(R.string.reset_password_new_hint));
            return;
        }
        // The new password must be at least 6 characters after trimming. The same hint is reused
        // for empty and short input.
        if(newPassword.length()<6){
            ToastUtils.show(getString(R.string.reset_password_new_hint));
            return;
        }
        String confirm = confirmPwdEdit.getText().toString().trim();
        if(TextUtils.isEmpty(confirm)){
            ToastUtils.show(getString(R.string.reset_password_confirm_hint));
            return;
        }
        // Only the new password and its confirmation are compared; the old password is not
        // compared with the new one here.
        if(!newPassword.equals(confirm)){
            ToastUtils.show(getString(R.string.reset_password_confirm_error));
            return;
        }
        // UserPrefs.getUserId supplies the account, and the outcome comes back through the
        // LoadCallback built in onPreInflate.
        resetPresenter.resetPassword(UserPrefs.getUserId(),oldPassword,newPassword);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.reset_pwd);
        initLeftBack();
        initViews();
    }

    @Override
    protected void onPreInflate() {
        // onComplete shows the spinning loading dialog, and both onFailure overloads show the
        // message as a toast.
        resetPresenter = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String em) {
                ToastUtils.show(em);
            }

            @Override
            public void onSuccess(String str) {
                onResetSuccess(str);
            }

            @Override
            public void onFailure(String em, String tag) {
                ToastUtils.show(em);
            }
        });
    }

    private void onResetSuccess(String str) {
        // Posts type 6 on the default EventBus, then has ActivityStackManager finish every
        // activity other than MainActivity, this one included.
        EventBus.getDefault().post(new MainEvent().setMsgType(6));
        ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_submit:
                submitReset();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if(resetPresenter!=null){
            resetPresenter = null;
        }
        super.onDestroy();
    }
}
