/*
 * Collects the last registration details (name, password entered twice, email, an optional
 * referral code, an optional street address and two agreement checkboxes), checks them locally and
 * sends them with the phone number and country code from the launching Intent. initData reads
 * those extras and builds the views. A tap on the confirm button runs submitRegister, which stops
 * at the first failed check with a toast and otherwise calls the presenter built in onPreInflate.
 * On success the callback stores the token and user, then either opens MainActivity or posts an
 * event and clears the other activities, depending on whether a login_register extra was supplied.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsavio.banner.check.RegexChecker;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.info.InfoWebActivity;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.LanguageManager;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.UserResult;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseToolbarScrollActivity implements View.OnClickListener {

    private EditText nameEdit;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private EditText emailEdit;
    private EditText referCodeEdit;
    private EditText streetAddressEdit;
    private TextView confirmButton;
    private CheckBox agreeUserCheckBox;
    private CheckBox agreeEpsilonCheckBox;
    private TextView agreeUserText;
    private TextView agreeEpsilonText;

    /**
     * Phone number and country code come from the Intent in initData. When head holds a plus sign,
     * submitRegister rewrites it in place.
     */
    private String phone;
    private String head;
    private UserPresenter<UserResult> registerPresenter;
    /**
     * Non-null when the launching Intent carried a login_register extra. onSuccess only checks it
     * for null to choose where to go next.
     */
    private String loginRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.edit_name);
        passwordEdit = (EditText) findViewById(R.id.edit_pwd);
        passwordAgainEdit = (EditText) findViewById(R.id.edit_pwd_again);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        referCodeEdit = (EditText) findViewById(R.id.edit_refer_code);
        streetAddressEdit = (EditText) findViewById(R.id.edit_street_address);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        agreeUserCheckBox = (CheckBox) findViewById(R.id.btn_agree1);
        agreeEpsilonCheckBox = (CheckBox) findViewById(R.id.btn_agree2);
        agreeUserText = (TextView) findViewById(R.id.tv_agree1);
        agreeEpsilonText = (TextView) findViewById(R.id.tv_agree2);
        agreeUserText.setVisibility(View.VISIBLE);
        agreeEpsilonText.setVisibility(View.VISIBLE);

        // Html.fromHtml with a flags argument exists from API 24 (N). Older devices use the
        // one-argument form, which parses in the same legacy mode.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            agreeUserText.setText(Html.fromHtml(getString(R.string.agree_to) + " <u>" + getString(R.string.agree_user_registration) + " </u>",Html.FROM_HTML_MODE_LEGACY));
            agreeEpsilonText.setText(Html.fromHtml(getString(R.string.agree_to) + " <u>" + getString(R.string.agree_epsilon) + " </u>",Html.FROM_HTML_MODE_LEGACY));
        }else {
            agreeUserText.setText(Html.fromHtml(getString(R.string.agree_to) + " <u>" + getString(R.string.agree_user_registration) + " </u>"));
            agreeEpsilonText.setText(Html.fromHtml(getString(R.string.agree_to) + " <u>" + getString(R.string.agree_epsilon) + " </u>"));
        }
        // Only the plain String is passed on, so setAgreementLink rebuilds each label without the
        // underline span that Html.fromHtml made. The ClickableSpan it adds draws the link styling
        // instead.
        setAgreementLink(agreeUserText, agreeUserText.getText().toString().trim());
        setAgreementLink(agreeEpsilonText, agreeEpsilonText.getText().toString().trim());
        // Each field gets a length cap plus surrogateFilter. surrogateFilter is a field
        // initialized when the object is constructed, so it is already set when initViews runs.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
        emailEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), surrogateFilter});
        streetAddressEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120), surrogateFilter});
    }

    private void submitRegister() {
        String name = nameEdit.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.show(getString(R.string.input_name));
            return;
        }
        // The name is checked here without trimming and is trimmed only when sent to the
        // presenter.
        if (name.length()>80){
            ToastUtils.show(getString(R.string.name_lengeh_error));
            return;
        }
        // Passwords are trimmed before checking, so surrounding spaces do not count toward the
        // 6-character minimum. Empty input and input shorter than 6 show the same prompt.
        String pwd = passwordEdit.getText().toString().trim();
        if(TextUtils.isEmpty(pwd) || pwd.length()<6){
            ToastUtils.show(getString(R.string.input_pwd));
            return;
        }
        String pwd2 = passwordAgainEdit.getText().toString().trim();
        if(TextUtils.isEmpty(pwd2)){
            ToastUtils.show(getString(R.string.input_pwd_again_tips));
            return;
        }
        // Both values are compared after trimming, so "abc123 " and "abc123" match.
        if(!pwd.equals(pwd2)){
            ToastUtils.show(getString(R.string.input_pwd_twice_error));
            return;
        }
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getString(R.string.input_email));
            return;
        }
        if (!RegexChecker.isEmail(email)) {
            ToastUtils.show(getString(R.string.input_email_format_error));
            return;
        }
        // The referral code is optional and is sent as an empty string when left blank.
        String referCode = referCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(referCode)) referCode = "";
        // Both agreement boxes must be ticked, and either miss shows the same message.
        if (!agreeUserCheckBox.isChecked()) {
            ToastUtils.show(getString(R.string.you_need_to_agree_to_the_terms_and_conditions));
            return;
        }
        if (!agreeEpsilonCheckBox.isChecked()) {
            ToastUtils.show(getString(R.string.you_need_to_agree_to_the_terms_and_conditions));
            return;
        }
        // Strip the leading '+' from the country code
        if (head.contains("+")) {
            // Splitting "+44" on the escaped plus gives ["", "44"], so index 1 keeps the digits
            // after the plus. The result is written back into head, so a second submit finds no
            // plus and leaves it unchanged.
            head = head.split("\\+")[1];
        }
        // The street address is optional and may be sent empty. Its LengthFilter caps typed input
        // at 120 characters.
        String streetAddress = streetAddressEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(streetAddress)) {
            if (streetAddress.length() > 120) return;
            streetAddress = streetAddress.trim();
        }
        // Sends the trimmed name, the password, the email, the bare country code, the stored
        // registration id, the address, the referral code, the current language and the stored
        // Firebase token. The outcome arrives in the callback built in onPreInflate.
        registerPresenter.register(phone,name.trim(),pwd,email,head,UserPrefs.getRegistrationId(),streetAddress,referCode, LanguageManager.getCurrentLanguage(),UserPrefs.getFirebaseToken());
    }

    @Override
    protected void onPreInflate() {
        // The presenter reports back through this LoadCallback. onComplete shows the spinning
        // loading dialog, and both onFailure overloads show the message as a toast.
        registerPresenter = new UserPresenter<>(new LoadCallback<UserResult>() {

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
                // The token and user are stored before either navigation branch runs, so they are
                // saved before this screen closes.
                UserPrefs.setToken(userResult.getToken());
                UserPrefs.saveUser(userResult);

                // With a login_register extra, MainActivity is opened and this screen is finished.
                // Without it, a MainEvent of type 88 is posted and ActivityStackManager finishes
                // every activity except MainActivity.
                if (loginRegister != null) {
                    LoadingDialog.dismiss();
                    openActivity(MainActivity.class);
                    finish();
                }else {
                    LoadingDialog.dismiss();
                    EventBus.getDefault().post(new MainEvent().setMsgType(88));
                    ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                }
            }

            @Override
            public void onFailure(String em, String tag) {
                ToastUtils.show(em);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_confirm){
            submitRegister();
        }
    }

    @Override
    protected void onDestroy() {
        if(registerPresenter!=null){
            registerPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.user_registration);
        initViews();
        // These extras come from the previous step. submitRegister sends phone and head to
        // register, after stripping the plus from head.
        phone = getIntent().getStringExtra("phone");
        head = getIntent().getStringExtra("head");
        loginRegister = getIntent().getStringExtra("login_register");
    }

    // Rejects input containing surrogate characters such as emoji
    public InputFilter surrogateFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk if any char between start and end is a
            // UTF-16 surrogate, as in emoji above U+FFFF. Returning null accepts the input
            // unchanged. For example, pasting "Hi😀" inserts nothing.
            for (int i = start; i < end; i++) {
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                    return "";
                }
            }

            return null;
        }
    };

    /**
     * Makes the part of tvText after the agree_to prefix clickable. The span runs from the prefix
     * length to the end, so it also covers the space before the terms name.
     */
    private void setAgreementLink(final TextView textview, String tvText) {
        final SpannableStringBuilder style = new SpannableStringBuilder(tvText);
        int start = getString(R.string.agree_to).length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The label is identified by reference. The user-registration label opens
                // InfoWebActivity with webUrlId 9, and the other label uses webUrlId 0.
                if (textview == agreeUserText) {
                    openActivityWithIntent(InfoWebActivity.class, new Intent().putExtra("webUrlId", 9));
                } else if (textview == agreeEpsilonText) {
                    openActivityWithIntent(InfoWebActivity.class, new Intent().putExtra("webUrlId", 0));
                }
            }
        };
        style.setSpan(clickableSpan, start, tvText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(style);
    }
}
