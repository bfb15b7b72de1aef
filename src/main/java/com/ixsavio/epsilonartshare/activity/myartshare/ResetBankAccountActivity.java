/*
 * Edits the user's bank account details. initViews fills seven inputs from UserPrefs, caps each at
 * 80 characters, blocks characters stored as surrogate pairs and wires the confirm button to
 * submitBankDetails. That method reads every input into a map and sends it through submitRequest.
 * The success callback only closes the screen, and the profile screen reloads the new values when
 * it resumes.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.result.UserResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:
 * 修改银行账户
 */
public class ResetBankAccountActivity extends BaseToolbarActivity {

    private EditText bankLocationInput, bankNameInput, bankAddressInput, bankSwiftInput,
            fedwireInput, accountInput, beneficiaryInput;

    private TextView confirmButton;

    private UserPresenter<UserResult> submitRequest;

    /**
     * Last submitted values, set only in submitBankDetails; each is overwritten before it goes
     * into the request, so the empty defaults are never sent.
     */
    private String bankLocationValue = "";
    private String bankNameValue = "";
    private String bankAddressValue = "";
    private String bankSwiftValue = "";
    private String fedwireValue = "";
    private String accountValue = "";
    private String beneficiaryValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_bank_account;
    }

    @Override
    protected void onPreInflate() {
        submitRequest = new UserPresenter<>(new LoadCallback<UserResult>() {

            // onComplete shows the spinning loading dialog.
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            // The one-argument failure posts a MainEvent of type 5 and shows a toast with the
            // message; the two-argument failure only shows a toast with the error type.
            @Override
            public void onFailure(String errorMessage) {
                EventBus.getDefault().post(new MainEvent().setMsgType(5));
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(UserResult data) {
                // Nothing is updated locally on success; the new values appear when the previous
                // screen reloads.
                finish();
            }

            @Override
            public void onFailure(String errorType, String errorMessage) {
                ToastUtils.show(errorType);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter reference is dropped before super.onDestroy runs.
        if (submitRequest != null) {
            submitRequest = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        bankLocationInput = findViewById(R.id.edit_bank_location);
        bankNameInput = findViewById(R.id.edit_bank_name);
        bankAddressInput = findViewById(R.id.edit_bank_address);
        bankSwiftInput = findViewById(R.id.edit_bank_swift);
        fedwireInput = findViewById(R.id.edit_bank_fedwire);
        accountInput = findViewById(R.id.edit_account);
        beneficiaryInput = findViewById(R.id.edit_beneficiary_name);
        confirmButton = findViewById(R.id.btn_dialog_confirm);

        // The prefill comes from values stored in UserPrefs, not from a fresh request.
        bankLocationInput.setText(UserPrefs.getBankLocation());
        bankNameInput.setText(UserPrefs.getBankName());
        bankAddressInput.setText(UserPrefs.getBankAddress());
        bankSwiftInput.setText(UserPrefs.getBankSwift());
        fedwireInput.setText(UserPrefs.getBankFedwire());
        accountInput.setText(UserPrefs.getAccount());
        beneficiaryInput.setText(UserPrefs.getBeneficiary());

        // Filters run in array order: the length filter trims input to 80 UTF-16 units, then
        // surrogateFilter rejects the input if any surrogate remains. surrogateFilter is a field
        // initializer, so it is already set when initData calls this method.
        bankLocationInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(80),//限制80字符
                surrogateFilter
        });
        bankNameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(80),//限制80字符
                surrogateFilter
        });
        bankAddressInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(80),//限制80字符
                surrogateFilter
        });
        bankSwiftInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(80),//限制80字符
                surrogateFilter
        });
        fedwireInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(80),//限制80字符
                surrogateFilter
        });
        accountInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(80),//限制80字符
                surrogateFilter
        });
        beneficiaryInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(80),//限制80字符
                surrogateFilter
        });

        confirmButton.setOnClickListener(view -> {
            submitBankDetails();
        });
    }

    //判断是否是四字节输入的标志,过滤四字节
    public InputFilter surrogateFilter = new InputFilter() {
        // Scans only the inserted range from start to end. Any surrogate char (one half of a
        // character outside the Basic Multilingual Plane, such as most emoji) makes the filter
        // return "", which drops the whole insertion; null keeps the input unchanged. Example:
        // pasting "ab" followed by one emoji inserts nothing, not "ab".
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(src.charAt(i));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    private void submitBankDetails() {
        // Every field is sent, empty ones as "", so clearing an input submits a blank value rather
        // than leaving the field out.
        bankLocationValue = TextFormatter.nullToEmpty(bankLocationInput.getText().toString());
        bankNameValue = TextFormatter.nullToEmpty(bankNameInput.getText().toString());
        bankAddressValue = TextFormatter.nullToEmpty(bankAddressInput.getText().toString());
        bankSwiftValue = TextFormatter.nullToEmpty(bankSwiftInput.getText().toString());
        fedwireValue = TextFormatter.nullToEmpty(fedwireInput.getText().toString());
        accountValue = TextFormatter.nullToEmpty(accountInput.getText().toString());
        beneficiaryValue = TextFormatter.nullToEmpty(beneficiaryInput.getText().toString());

        Map<String, String> map = new ArrayMap<>();
        // Key spellings match the UserResult getters that PersonActivity reads back
        // (getBankLocalhost, getBankFedwlre, getBankBeneficlary), so keep them as written.
        map.put("bankLocalhost", bankLocationValue);
        map.put("bankName", bankNameValue);
        map.put("bankAddress", bankAddressValue);
        map.put("bankSwift", bankSwiftValue);
        map.put("bankFedwlre", fedwireValue);
        map.put("bankAccount", accountValue);
        map.put("bankBeneficlary", beneficiaryValue);

        // The request is sent for the user id stored in UserPrefs.
        submitRequest.modifyUserInfo(UserPrefs.getUserId(), map);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.reset_bank_account_details);
        initLeftBack();
        initViews();
    }
}
