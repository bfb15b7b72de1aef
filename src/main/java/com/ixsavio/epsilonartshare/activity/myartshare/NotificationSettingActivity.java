/*
 * Loads the user's two notification switches, push and email, and sends a request when either one
 * is toggled. initViews reads userId and calls loadPush. On success the callback sets each Switch
 * from the states of the first and second results, and only afterwards attaches the change
 * listeners. Each change records which switch changed in checkedType and calls setPush with type 1
 * or 2.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.result.PushResult;

import java.util.List;

public class NotificationSettingActivity extends BaseToolbarScrollActivity {
    private TextView tvPush;
    private Switch swPush;
    private TextView tvEmail;
    private Switch swEmail;

    private UserPresenter<List<PushResult>> pushPresenter;
    private UserPresenter<String> settingPresenter;

    private int userId;

    @Override
    protected void onPreInflate() {
        pushPresenter = new UserPresenter<>(new LoadCallback<List<PushResult>>() {
            @Override
            public void onFailure(String message, String code) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(List<PushResult> results) {
                //设置初始展示
                //0 关闭，其他开启
                if (results.size() == 2) {
                    if (results.get(0).getState() == 0) {
                        swPush.setChecked(false);
                    } else {
                        swPush.setChecked(true);
                    }

                    if (results.get(1).getState() == 0) {
                        swEmail.setChecked(false);
                    } else {
                        swEmail.setChecked(true);
                    }
                }
                //设置监听
                bindSwitchListeners();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }
        });

        settingPresenter = new UserPresenter<>(null);
    }

    /**
     * 1 means push and 2 means email, matching the type passed to setPush.
     */
    int checkedType = 0;//记录是那个点击的

    private void bindSwitchListeners() {
        swPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkedType = 1;
            // Only the switch type is sent, not isChecked, so the request says which setting
            // changed but not its new value.
            settingPresenter.setPush(userId, 1);//1 Push 点击
        });

        swEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkedType = 2;
            settingPresenter.setPush(userId, 2);//2 Email 点击
        });
    }

    protected void initViews() {
        tvPush = findViewById(R.id.tv_push);
        swPush = findViewById(R.id.sw_push);
        tvEmail = findViewById(R.id.tv_email);
        swEmail = findViewById(R.id.sw_email);

        // The array needs at least two entries: index 0 is the push label and index 1 the email
        // label; fewer entries throw an ArrayIndexOutOfBoundsException.
        String[] notifications = getResources().getStringArray(R.array.notifications);
        tvPush.setText(notifications[0]);
        tvEmail.setText(notifications[1]);
        userId = UserPrefs.getUserId();
        pushPresenter.loadPush(userId);
    }

    @Override
    protected void onDestroy() {
        if (pushPresenter != null) {
            pushPresenter = null;
        }
        if (settingPresenter != null) {
            settingPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.notifications);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }
}
