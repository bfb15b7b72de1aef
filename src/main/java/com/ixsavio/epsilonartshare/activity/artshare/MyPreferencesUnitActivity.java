/*
 * Lets the user choose inch or centimetre as the measurement unit and stores the choice under the
 * "SP_UNIT" preference. On open it reads the stored value, which defaults to 1 (cm), checks the
 * matching radio button and turns its text white. A listener added afterwards writes 0 or 1 back
 * on every change and swaps the two buttons' text colours. initViews has to run before
 * initUnitSelection, because the selection code uses the button fields it fills.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;

/**
 * 测量单位
 */
public class MyPreferencesUnitActivity extends BaseToolbarScrollActivity {
    private RadioGroup radioGroup;
    /**
     * Mirrors the stored "SP_UNIT" value, so it only ever holds 0 or 1 after a change.
     */
    private int unit;
    private Button inchButton;
    private Button cmButton;

    @Override
    protected void initData(Bundle bundle) {
        setTitleResId(R.string.tv_measurement_unit);
        initLeftBack();
        initViews();
        initUnitSelection();

    }


    private void initViews() {
        radioGroup = findViewById(R.id.rg_unit);
        inchButton = findViewById(R.id.rb_inch);
        cmButton = findViewById(R.id.rb_cm);
    }

    /**
     * 初始化单位选择
     */
    private void initUnitSelection() {
        // 0表示inch，1表示cm
        unit = SpUtils.getDefault().getInt("SP_UNIT", 1);
        // A stored value other than 0 or 1 matches neither case, so no button is checked or
        // highlighted.
        switch (unit) {
            case 0:
                radioGroup.check(R.id.rb_inch);
                inchButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 1:
                radioGroup.check(R.id.rb_cm);
                cmButton.setTextColor(ContextCompat.getColor(this, R.color.white));

                break;
        }
        // The listener is attached after the initial check, so setting the starting selection does
        // not fire it or rewrite the preference.
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_cm:
                    unit = 1;
                    inchButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_01));
                    cmButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                    // Each change is saved at once; nothing has to be confirmed on leaving the
                    // screen.
                    SpUtils.getDefault().putInt("SP_UNIT", unit);
                    break;
                case R.id.rb_inch:
                    unit = 0;
                    inchButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                    cmButton.setTextColor(ContextCompat.getColor(this, R.color.app_font_01));
                    SpUtils.getDefault().putInt("SP_UNIT", unit);
                    break;
            }

        });
    }

    @Override
    protected void onPreInflate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preferences_unit;
    }

}
