/*
 * Shows the signed-in user's profile and sends edits to other screens. userPresenter loads the
 * account on every resume, and also whenever a PersonEvent of type 5 arrives while a session
 * exists. Its success callback saves the data through UserPrefs, keeps it in userResult and
 * redraws the screen through updateUserInfo. Each edit button first stores a code in pendingAction
 * and opens the password dialog; onPasswordEntered later reads that code to choose the screen, so
 * both places must use the same codes. The EventBus registration in initData is paired with the
 * unregistration in onDestroy.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.account.ResetInformationActivity;
import com.ixsavio.epsilonartshare.activity.account.RetrievePhoneActivity;
import com.ixsavio.epsilonartshare.activity.artshare.CardManageActivity;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.PersonEvent;
import com.ixsavio.epsilonartshare.dialog.InputPasswordDialog;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.result.UserResult;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:
 * 个人中心
 */
public class PersonActivity extends BaseToolbarScrollActivity implements View.OnClickListener, InputPasswordDialog.OnPasswordEnteredListener {

    private TextView nameView, phoneView, emailView, changeNameButton, changePhoneButton, changeEmailButton, emailStateButton;
    private TextView referralCodeView, verifiedStatusView, verifyButton;
    private TextView reallocateNumberView, addressView, changeAddressButton;
    private RelativeLayout numberLayout, cardLayout, settingLayout;
    private LinearLayout numberOfFreeLayout;
    private TextView logoutButton;
    private TextView refNoChangeButton;
    //------ bank details
    private ConstraintLayout bankLayout;

    private TextView bankLocationView, bankNameView, bankAddressView, bankSwiftView,
            bankFedwireView, accountNumberView, bankBeneficiaryView, bankChangeButton;

    /**
     * Null until the first successful load; the click handlers that need it check for null first.
     */
    private UserResult userResult;//用户数据
    /**
     * Code of the edit waiting on the password dialog: 0 name, 1 phone, 2 email, 3 address, 4 bank
     * account, 5 referral code. It is set in onClick and read in onPasswordEntered.
     */
    private int pendingAction;
    private UserPresenter<UserResult> userPresenter;
    /**
     * Separate presenter for logout, so its loading dialog and error handling stay apart from the
     * profile load.
     */
    private UserPresenter<String> logoutPresenter;

    /**
     * Closes the password and confirm dialogs held by DialogManager; it is called both from the
     * back button and from onDestroy.
     */
    private void dismissDialogs() {
        DialogManager.dismissInputPassword();
        DialogManager.dismissConfirm();
    }

    /**
     * Must run after inflation, so it is called from initData. Every clickable view here routes to
     * onClick, which switches on the view id; plain text views get no listener.
     */
    private void bindViews() {
        nameView = findViewById(R.id.tv_name);
        changeNameButton = findViewById(R.id.btn_change_name);
        changeNameButton.setOnClickListener(this);

        phoneView = findViewById(R.id.tv_phone);
        changePhoneButton = findViewById(R.id.btn_change_phone);
        changePhoneButton.setOnClickListener(this);

        emailView = findViewById(R.id.tv_email);
        emailStateButton = findViewById(R.id.btn_email_state);
        emailStateButton.setOnClickListener(this);
        changeEmailButton = findViewById(R.id.btn_change_email);
        changeEmailButton.setOnClickListener(this);

        referralCodeView = findViewById(R.id.tv_referral_code);

        numberOfFreeLayout = findViewById(R.id.btn_number_of_free);
        numberOfFreeLayout.setOnClickListener(this);

        reallocateNumberView = findViewById(R.id.tv_reallocate_number);

        addressView = findViewById(R.id.tv_address);
        changeAddressButton = findViewById(R.id.btn_change_address);
        changeAddressButton.setOnClickListener(this);

        numberLayout = findViewById(R.id.btn_number);
        numberLayout.setOnClickListener(this);

        verifyButton = findViewById(R.id.btn_verified);
        verifyButton.setOnClickListener(this);
        verifiedStatusView = findViewById(R.id.tv_verified);

        cardLayout = findViewById(R.id.btn_card);
        cardLayout.setOnClickListener(this);

        settingLayout = findViewById(R.id.btn_setting);
        settingLayout.setOnClickListener(this);

        logoutButton = findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);

        //------ bank details
        bankLayout = findViewById(R.id.btn_bank);
        bankLocationView = findViewById(R.id.tv_bank_location);
        bankNameView = findViewById(R.id.tv_bank_name);
        bankAddressView = findViewById(R.id.tv_bank_address);
        bankSwiftView = findViewById(R.id.tv_bank_swift);
        bankFedwireView = findViewById(R.id.tv_bank_fedwire);
        accountNumberView = findViewById(R.id.tv_account_number);
        bankBeneficiaryView = findViewById(R.id.tv_bank_beneficiary);

        bankChangeButton = findViewById(R.id.btn_bank_change);
        bankChangeButton.setOnClickListener(this);

        refNoChangeButton = findViewById(R.id.btn_change_ref_no);
        refNoChangeButton.setOnClickListener(this);

    }

    /**
     * Fills each bank line by formatting its string resource with the matching UserResult field,
     * then reveals the bank section. It is called only from the fully verified branch of
     * updateUserInfo.
     */
    private void showBankDetails() {
        bankLocationView.setText(getString(R.string.country_02, userResult.getBankLocalhost()));
        bankNameView.setText(getString(R.string.bank_name, userResult.getBankName()));
        bankAddressView.setText(getString(R.string.bank_address, userResult.getBankAddress()));
        bankSwiftView.setText(getString(R.string.bank_swift_address_bic_2, userResult.getBankSwift()));
        bankFedwireView.setText(getString(R.string.bank_fedwire_number_2, userResult.getBankFedwlre()));
        accountNumberView.setText(getString(R.string.account_number_iban_2, userResult.getBankAccount()));
        bankBeneficiaryView.setText(getString(R.string.beneficiary_name_2, userResult.getBankBeneficlary()));
        bankLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until a profile has loaded. The verification row is decided in order: an email
     * state of 0 overrides everything, then a user type of 0, then the state value. Example: email
     * state 1, user type 1 and state 2 give the verified text, hide the verify button, show bank
     * details and hide the change-name button.
     */
    private void updateUserInfo() {
        if (userResult != null) {
            nameView.setText(userResult.getUserName());
            // Head and phone are joined by one space, so head "86" and phone "123" show "86 123";
            // a null part prints as "null" through string concatenation.
            String number = userResult.getHead() + " " + userResult.getPhone();
            phoneView.setText(number);
            emailView.setText(userResult.getEmail());
            referralCodeView.setText(userResult.getReferralCode());
            // String.valueOf turns the count into text; an int passed straight to setText would be
            // read as a string resource id.
            reallocateNumberView.setText(String.valueOf(userResult.getReallTimes()));
            addressView.setText(userResult.getAddress());
            // With an unverified email, the email button is offered and the verify button hidden,
            // whatever the user type or state.
            if (userResult.getEmailState() == 0) {
                emailStateButton.setVisibility(View.VISIBLE);
                verifyButton.setVisibility(View.INVISIBLE);
                verifiedStatusView.setText(R.string.non_verified_user);
            } else {
                emailStateButton.setVisibility(View.INVISIBLE);
                if (userResult.getUserType() == 0) {
                    verifyButton.setVisibility(View.INVISIBLE);
                    verifiedStatusView.setText(R.string.non_verified_user);
                } else {// 判断是否未审核
                    // State 0 is the only case that offers the verify button; state 1 keeps the
                    // unverified text but hides the button.
                    if (userResult.getState() == 0) {
                        verifiedStatusView.setText(R.string.non_verified_user);
                        verifyButton.setVisibility(View.VISIBLE);
                    } else if (userResult.getState() == 1) {
                        verifiedStatusView.setText(R.string.non_verified_user);
                        verifyButton.setVisibility(View.INVISIBLE);
                    } else {// 认证成功，显示银行账户信息
                        verifiedStatusView.setText(R.string.verified_user);
                        verifyButton.setVisibility(View.INVISIBLE);
                        showBankDetails();
                    }
                }
            }
            // TextUtils.isEmpty covers both null and "", so in either case the number row is GONE
            // and takes no space.
            if (TextUtils.isEmpty(userResult.getNum())) {
                numberLayout.setVisibility(View.GONE);
            } else {
                numberLayout.setVisibility(View.VISIBLE);
            }
            //------ 姓名 do not modify after done authentication
            if (userResult.getState() != 2) {
                // The name stays editable for any state other than 2, independent of the email and
                // user-type checks above.
                changeNameButton.setVisibility(View.VISIBLE);
            } else {
                changeNameButton.setVisibility(View.INVISIBLE);
            }

            //------ 推荐码信息
            if (userResult.isUpdateReferralCode()) {
                // The referral change button follows the flag in the loaded profile on every
                // refresh.
                refNoChangeButton.setVisibility(View.VISIBLE);
            } else {
                refNoChangeButton.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    /**
     * Both presenters are created before inflation because onResume calls userPresenter straight
     * away.
     */
    @Override
    protected void onPreInflate() {
        //每次进入我的资料页面都需要加载用户账户信息
        userPresenter = new UserPresenter<>(new LoadCallback<UserResult>() {
            // Runs after each load; saving to UserPrefs first keeps the stored copy in step with
            // what is displayed.
            @Override
            public void onSuccess(UserResult data) {//成功返回User数据
                UserPrefs.saveUser(data);//保存好新的User数据
                userResult = data;
                updateUserInfo();
            }

            @Override
            public void onComplete() {
            }

            // Only the two-argument failure shows a toast, using the error type. The one-argument
            // failure is ignored, so the last shown data stays in place.
            @Override
            public void onFailure(String errorType, String errorMessage) {
                ToastUtils.show(errorType);
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
        // Success clears the stored session and closes this screen. onComplete shows the loading
        // dialog, and both failure paths dismiss all loading dialogs before the toast.
        logoutPresenter = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String str) {
                clearSessionAndFinish(str);
            }

            public void clearSessionAndFinish(String str) {
                UserPrefs.logout();
                finish();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String errorType, String errorMessage) {
                LoadingDialog.dismissAll();
                ToastUtils.show(errorType);
            }

            @Override
            public void onFailure(String errorMessage) {
                LoadingDialog.dismissAll();
                ToastUtils.show(errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The card row opens CardManageActivity built with argument 0; the settings row opens
            // MySettingActivity with no extras.
            case R.id.btn_card://------ 银行账户
                intent = CardManageActivity.newIntent(this, 0);
                startActivity(intent);
                break;
            case R.id.btn_setting:
                openActivity(MySettingActivity.class);
                break;
            // Each protected edit only stores its code here; the matching screen opens from
            // onPasswordEntered after the dialog calls back. A new edit therefore needs a code
            // here and a case there.
            case R.id.btn_change_name://校验密码，点击跳转对应的业务
                pendingAction = 0;
                DialogManager.showInputPassword(this, this);
                break;
            case R.id.btn_change_phone://校验密码，点击跳转对应的业务
                pendingAction = 1;
                DialogManager.showInputPassword(this, this);
                break;
            case R.id.btn_change_address://校验密码，点击跳转对应的业务
                pendingAction = 3;
                DialogManager.showInputPassword(this, this);
                break;
            case R.id.btn_change_email://校验密码，点击跳转对应的业务
                pendingAction = 2;
                DialogManager.showInputPassword(this, this);
                break;
            case R.id.btn_change_ref_no://校验密码，点击跳转对应的业务
                pendingAction = 5;
                DialogManager.showInputPassword(this, this);
                break;
            case R.id.btn_email_state:
                DialogManager.showConfirm(this, 50);//邮箱未验证，需要先验证邮箱
                break;
            // Checks run in order. An unverified email shows confirm 50 and stops. Otherwise
            // storage permissions are requested before the user-type check, so both later branches
            // request them. User type 0 then shows confirm 77, and any other type shows 61.
            // Nothing happens before the profile loads.
            case R.id.btn_verified:
                if (userResult != null) {
                    if (userResult.getEmailState() == 0) {
                        DialogManager.showConfirm(this, 50);//邮箱未验证，需要先验证邮箱
                        break;
                    }

                    requestStoragePermissions();

                    if (userResult.getUserType() == 0) {
                        DialogManager.showConfirm(this, 77);
                        break;
                    }

                    DialogManager.showConfirm(this, 61);
                }
                break;
            case R.id.btn_number:
                // Passes the loaded number string to NumberActivity as the "num" extra; the row is
                // only visible when that string is non-empty.
                if (userResult != null) {
                    openActivityWithIntent(NumberActivity.class, new Intent().putExtra("num", userResult.getNum()));
                }
                break;
            case R.id.btn_logout:
                // Sends the stored user id; the local session is cleared only when the logout
                // request succeeds.
                logoutPresenter.logout(UserPrefs.getUserId());
                break;

            case R.id.btn_bank_change:
                // Bank edits go through the same password step as the other edits, with code 4.
                pendingAction = 4;//校验密码，点击跳转对应的业务
                DialogManager.showInputPassword(this, this);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialogs();
        if (userPresenter != null) {
            userPresenter = null;
        }
        if (logoutPresenter != null) {
            logoutPresenter = null;
        }
        // Matches the register call in initData; without it the bus would keep a reference to this
        // screen and deliver PersonEvent to it after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the profile each time the screen comes back to the foreground, for example after
     * ResetBankAccountActivity finishes on a successful save, so edits made elsewhere show up
     * here. It relies on userPresenter having been created in onPreInflate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //每次返回个人中心界面更新用户信息
        userPresenter.loadUserInfo(UserPrefs.getUserId());
    }

    /**
     * Delivered on the main thread. Only message type 5 triggers a reload, and only while a
     * session exists, so no request is sent without a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(PersonEvent event) {
        if (event.getMsgType() == 5) {
            if (UserPrefs.isLoggedIn()) {
                userPresenter.loadUserInfo(UserPrefs.getUserId());
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering here, after onPreInflate has created the presenters, lets receive use
        // userPresenter from the first event on.
        EventBus.getDefault().register(this);
        setTitleResId(R.string.my_profile);
        // The back button closes any open dialog before finishing.
        setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogs();
                finish();
            }
        });
        bindViews();
    }

    /**
     * The entered password is not used here; this only routes by pendingAction, and an unknown
     * code opens nothing. Case 1 adds the loaded phone and head when userResult is there.
     */
    @Override
    public void onPasswordEntered(String password) {
        switch (pendingAction) {
            case 0://姓名
                // The "reset_information" extra carries the same code as pendingAction for name,
                // email, address and referral code (0, 2, 3, 5).
                openActivityWithIntent(ResetInformationActivity.class, new Intent().putExtra("reset_information", 0));
                break;
            case 1://联系电话
                // Extra value 2 selects phone editing; without a loaded profile the screen still
                // opens, just without the phone and head extras.
                Intent phoneIntent = new Intent().putExtra("editPhoneType", 2);//2代表修改联系电话
                if (userResult != null) {
                    phoneIntent.putExtra("phone", userResult.getPhone()).putExtra("head", userResult.getHead());
                }
                openActivityWithIntent(RetrievePhoneActivity.class, phoneIntent);
                break;
            case 2://邮箱
                openActivityWithIntent(ResetInformationActivity.class, new Intent().putExtra("reset_information", 2));
                break;
            case 3://地址
                openActivityWithIntent(ResetInformationActivity.class, new Intent().putExtra("reset_information", 3));
                break;
            case 4://银行账户
                // Opens with no extras; the bank form fills itself from UserPrefs.
                openActivity(ResetBankAccountActivity.class);
                break;
            case 5://推荐码
                openActivityWithIntent(ResetInformationActivity.class, new Intent().putExtra("reset_information", 5));
                break;

        }
    }
}
