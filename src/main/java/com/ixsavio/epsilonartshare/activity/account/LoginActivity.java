/*
 * Runs a phone-and-password login and reports the result to the rest of the app. submitLogin
 * checks the fields on the device, then sends them through loginPresenter together with the stored
 * registration id and Firebase token. When the login succeeds, the callback stores the token and
 * the user, remembers the country used, and calls onLoginSuccess. The country and code come from
 * SP_COUNTRY on start, or from RegionActivity when a result arrives for request 100. A subclass
 * changes its behaviour only through the three protected hooks: two set the editPhoneType values
 * of the links, and one decides where a login lands.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.banner.widget.region.AreaCodeItem;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.common.view.ClearEditText;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with a country code, a phone number and a password. Opened from My ArtShare, so a login
 * posts MainEvent 88 and returns to MainActivity. LoginAndRegisterActivity shares this screen and
 * changes only the editPhoneType values of its links and where a login lands.
 */
public class LoginActivity extends BaseToolbarScrollActivity implements View.OnClickListener {

    private TextView countryText;
    private TextView regionCodeText;
    private ClearEditText phoneEdit;
    private EditText passwordEdit;
    /**
     * Stays null until a stored country or a pick from RegionActivity fills it, and submitLogin
     * sends nothing while it is empty.
     */
    private String regionCode;
    /**
     * Its success callback reads countryText. That field is always set by then, because login is
     * only sent from the button that initViews wires.
     */
    private UserPresenter<UserResult> loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * editPhoneType for RegisterPhoneActivity: 0 returns to MainActivity after registering.
     */
    protected int getRegisterPhoneType() {
        return 0;
    }

    /**
     * editPhoneType for RetrievePhoneActivity: 1 closes this screen and posts MainEvent 88 after
     * the reset.
     */
    protected int getRetrievePhoneType() {
        return 1;
    }

    /**
     * MainActivity is below this screen: it hears MainEvent 88 and every other screen closes.
     */
    protected void onLoginSuccess() {
        EventBus.getDefault().post(new MainEvent().setMsgType(88));
        ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
    }

    @Override
    protected void onPreInflate() {
        loginPresenter = new UserPresenter<>(new LoadCallback<UserResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String em) {
            }

            // Only the two-argument onFailure shows the server message. The one-argument form
            // leaves the screen as it is.
            @Override
            public void onSuccess(UserResult userResult) {
                UserPrefs.setToken(userResult.getToken());
                UserPrefs.saveUser(userResult);
                // The country logged in with becomes the one RetrievePhoneActivity and this
                // screen preselect.
                SpUtils.getDefault().putString("SP_COUNTRY", countryText.getText().toString());
                SpUtils.getDefault().putString("SP_COUNTRY_CODE", regionCode);
                // The loading dialog is closed before onLoginSuccess finishes other screens.
                LoadingDialog.dismiss();
                onLoginSuccess();
            }

            @Override
            public void onFailure(String em, String tag) {
                ToastUtils.show(em);
            }
        });
    }

    private void initViews() {
        LinearLayout countryButton = (LinearLayout) findViewById(R.id.btn_country);
        countryText = (TextView) findViewById(R.id.tv_country);
        regionCodeText = (TextView) findViewById(R.id.tv_code_before);
        phoneEdit = (ClearEditText) findViewById(R.id.edit_phone);
        passwordEdit = (EditText) findViewById(R.id.edit_pwd);
        countryButton.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        // Preselected as in RetrievePhoneActivity: only when both name and code are stored.
        String countryDefault = SpUtils.getDefault().getString("SP_COUNTRY");
        String codeDefault = SpUtils.getDefault().getString("SP_COUNTRY_CODE");
        if (!TextUtils.isEmpty(countryDefault) && !TextUtils.isEmpty(codeDefault)) {
            countryText.setText(countryDefault);
            regionCodeText.setText(codeDefault);
            regionCode = codeDefault;
        }
    }

    private void submitLogin() {
        // The checks run in screen order, and the first failure shows its toast and stops. For
        // example, with a country and phone set, the password "12345" fails because it has 5
        // characters, while " abc123 " trims to 6 characters and is sent.
        if (TextUtils.isEmpty(regionCode)) {
            ToastUtils.show(getString(R.string.choose_country));
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone));
            return;
        }
        String pwd = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            ToastUtils.show(getString(R.string.input_pwd));
            return;
        }
        // The head goes without its leading '+', as RegisterActivity registers it.
        String head = regionCode.replace("+", "");
        loginPresenter.login(phone, pwd, head, UserPrefs.getRegistrationId(), UserPrefs.getFirebaseToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by the country button, and 101 is the result that carries a
        // choice. Any other result, such as backing out, keeps the country already shown.
        if (resultCode == 101 && requestCode == 100) {
            AreaCodeItem areaCodeItem = (AreaCodeItem) data.getSerializableExtra("choose_region");
            if (areaCodeItem != null) {
                countryText.setText(areaCodeItem.getName());
                regionCodeText.setText(areaCodeItem.getCode());
                // regionCode is updated together with the label, so the code sent is the one the
                // user sees.
                regionCode = areaCodeItem.getCode();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_country:
                openActivityForResult(RegionActivity.class, 100);
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_forget_pwd:
                // The editPhoneType value comes from a hook, so a subclass can change where the
                // reset flow ends without changing this click handling.
                openActivityWithIntent(RetrievePhoneActivity.class, new Intent().putExtra("editPhoneType", getRetrievePhoneType()));
                break;
            case R.id.btn_register:
                openActivityWithIntent(RegisterPhoneActivity.class, new Intent().putExtra("editPhoneType", getRegisterPhoneType()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (loginPresenter != null) {
            loginPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The back button and title are set up before the form, and initViews then fills in any
        // stored country.
        initLeftBack();
        setTitleResId(R.string.login);
        initViews();
    }
}
