/*
 * A settings menu screen. initData sets up back navigation and the title, then registers this
 * activity as the click listener on five rows. onClick maps the clicked row's view id to an
 * activity class and opens it through openActivity. No state is kept between clicks.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.account.LanguageActivity;
import com.ixsavio.epsilonartshare.activity.account.ResetPwdActivity;
import com.ixsavio.epsilonartshare.activity.artshare.MyPreferencesActivity;
import com.ixsavio.epsilonartshare.activity.artshare.MyPreferencesUnitActivity;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;

/**
 * Handles clicks for every row wired in initViews, so each id registered there needs a matching
 * case in onClick; otherwise the click reaches default and does nothing.
 */
public class MySettingActivity extends BaseToolbarScrollActivity implements View.OnClickListener {
    @Override
    protected void onPreInflate() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.my_settings);
        initViews();
    }

    /**
     * Each id must exist in activity_setting; if one is missing, findViewById returns null and the
     * following setOnClickListener throws a NullPointerException.
     */
    private void initViews() {
        RelativeLayout resetPwdRow = (RelativeLayout) findViewById(R.id.ls_reset_pwd);
        resetPwdRow.setOnClickListener(this);
        RelativeLayout set_language = (RelativeLayout) findViewById(R.id.set_language);
        set_language.setOnClickListener(this);
        RelativeLayout set_notification = (RelativeLayout) findViewById(R.id.set_notification);
        set_notification.setOnClickListener(this);
        RelativeLayout set_prefer = (RelativeLayout) findViewById(R.id.set_prefer);
        set_prefer.setOnClickListener(this);
        RelativeLayout set_unit = (RelativeLayout) findViewById(R.id.set_unit);
        set_unit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ls_reset_pwd:
                openActivity(ResetPwdActivity.class);
                break;
            case R.id.set_language:
                openActivity(LanguageActivity.class);
                break;
            case R.id.set_notification:
                openActivity(NotificationSettingActivity.class);
                break;
            // Opens the preferences screen; the unit row below opens a separate preferences
            // activity.
            case R.id.set_prefer:
                //我的偏好
                openActivity(MyPreferencesActivity.class);
                break;
            case R.id.set_unit:
                openActivity(MyPreferencesUnitActivity.class);
                break;
            // Views whose ids were not registered above land here and are ignored.
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
