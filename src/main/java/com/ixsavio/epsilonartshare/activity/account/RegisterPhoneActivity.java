/*
 * First registration step: the user picks a country through RegionActivity and types a phone
 * number, and both are forwarded to SendCodeActivity. The country name and dial code are set only
 * from the picker's result in onActivityResult. submitPhone refuses to continue while the country
 * label is still empty. The editPhoneType value received in the Intent is passed through
 * unchanged.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.banner.widget.region.AreaCodeItem;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.common.view.ClearEditText;

public class RegisterPhoneActivity extends BaseToolbarScrollActivity implements View.OnClickListener {

    private LinearLayout countryButton;
    private TextView countryText;
    private ClearEditText phoneEdit;
    private TextView nextButton;
    private TextView regionCodeText;
    /**
     * Dial code from the most recently chosen region, forwarded as the head extra. It stays null
     * until a region is picked.
     */
    private String regionCode;
    /**
     * Read from the launching Intent, with -1 when absent. It is only passed on to
     * SendCodeActivity.
     */
    private int phoneType;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void onPreInflate() {

    }

    private void initViews() {
        countryButton = (LinearLayout) findViewById(R.id.btn_country);
        countryText = (TextView) findViewById(R.id.tv_country);
        TextView countryCode = (TextView) findViewById(R.id.tv_country_code);
        phoneEdit = (ClearEditText) findViewById(R.id.edit_phone);
        nextButton = (TextView) findViewById(R.id.btn_next);
        regionCodeText = (TextView) findViewById(R.id.tv_code_before);
        countryButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void submitPhone() {
        String countryName = countryText.getText().toString();
        // Only onActivityResult fills the country label, so an empty label means no region has
        // been picked yet.
        if(TextUtils.isEmpty(countryName)){
            ToastUtils.show(getString(R.string.choose_country));
            return;
        }
        phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show(getString(R.string.input_phone));
            return;
        }
        // SendCodeActivity receives the type, phone and region code under the keys editPhoneType,
        // phone and head.
        Intent intent = new Intent();
        intent.putExtra("editPhoneType",phoneType);
        intent.putExtra("phone",phone);
        intent.putExtra("head",regionCode);
        openActivityWithIntent(SendCodeActivity.class,intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.register);
        initViews();
        phoneType = getIntent().getIntExtra("editPhoneType", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择国家/地区
        if (resultCode == 101 && requestCode == 100) {
            // Request 100 is the region picker opened from btn_country. Result 101 marks a chosen
            // region, delivered as an AreaCodeItem under choose_region. A null item keeps the
            // previous choice.
            AreaCodeItem areaCodeItem = (AreaCodeItem) data.getSerializableExtra("choose_region");
            if (areaCodeItem != null) {
                countryText.setText(areaCodeItem.getName());
                regionCodeText.setText(areaCodeItem.getCode());
                regionCode = areaCodeItem.getCode();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_country://国家
                // Request code 100 ties the picker's answer to the check in onActivityResult.
                openActivityForResult(RegionActivity.class, 100);
                break;

            case R.id.btn_next:
                submitPhone();
                break;
        }
    }
}
