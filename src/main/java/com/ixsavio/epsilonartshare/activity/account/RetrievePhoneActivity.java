/*
 * Phone-entry screen whose title depends on the editPhoneType extra: types 1 and 3 show the
 * reset-password title, and type 2 shows the new-phone title. The country and dial code start from
 * values saved in SpUtils and can be replaced through RegionActivity. submitPhone checks the
 * country label and the phone, checks the number's format when a dial code is known, and forwards
 * type, phone and code to SendCodeActivity.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsavio.banner.util.DeviceUtils;
import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.banner.widget.region.AreaCodeItem;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.common.view.ClearEditText;

public class RetrievePhoneActivity extends BaseToolbarScrollActivity implements View.OnClickListener {

    private LinearLayout countryButton;
    private TextView countryText;
    private ClearEditText phoneEdit;
    private TextView nextButton;
    private TextView regionCodeText;
    private String regionCode;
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
        phoneEdit = (ClearEditText) findViewById(R.id.edit_phone);
        nextButton = (TextView) findViewById(R.id.btn_next);
        countryButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        regionCodeText = (TextView) findViewById(R.id.tv_code_before);
        // Saved defaults apply only when both name and code are non-empty. If only one was saved,
        // the label stays empty and the user must pick a region before continuing.
        String countryDefault = SpUtils.getDefault().getString("SP_COUNTRY");
        String codeDefault = SpUtils.getDefault().getString("SP_COUNTRY_CODE");
        if (!TextUtils.isEmpty(countryDefault) && !TextUtils.isEmpty(codeDefault)) {
            countryText.setText(countryDefault);
            regionCodeText.setText(codeDefault);
            regionCode = codeDefault;
        }
    }

    private void submitPhone() {
        String countryName = countryText.getText().toString();
        if(TextUtils.isEmpty(countryName)){
            ToastUtils.show(getString(R.string.choose_country));
            return;
        }
        phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show(getString(R.string.input_phone));
            return;
        }

        // The format is checked only when a dial code is known, using the trimmed code. With no
        // code, any non-empty number passes on.
        if (!TextUtils.isEmpty(regionCode)) {
            String countryCode = regionCode.trim();
            if (!DeviceUtils.isPhoneNumber(phone, countryCode)) {
                ToastUtils.show(getString(R.string.input_phone_format_wrong));
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("editPhoneType",phoneType);
        intent.putExtra("phone",phone);
        intent.putExtra("head",regionCode);
        openActivityWithIntent(SendCodeActivity.class,intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        initViews();
        phoneType = getIntent().getIntExtra("editPhoneType", -1);
        // Any other type, including the default -1, leaves the title unset here.
        if(phoneType == 1 || phoneType == 3){
            setTitleResId(R.string.reset_pwd);
        } else if(phoneType == 2){
            setTitleResId(R.string.new_phone_number);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择国家/地区
        if (resultCode == 101 && requestCode == 100) {
            // Same picker contract as the launch in onClick: request 100, result 101, and the
            // AreaCodeItem under choose_region. A null item keeps the previous choice.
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
                openActivityForResult(RegionActivity.class, 100);
                break;

            case R.id.btn_next:
                submitPhone();
                break;
        }
    }
}
