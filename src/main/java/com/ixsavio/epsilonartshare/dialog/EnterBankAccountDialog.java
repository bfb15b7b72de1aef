/*
 * A bank-account form dialog that collects seven text fields and saves them to the current user's
 * profile. The constructor inflates the layout and wires the fields, each limited to 80 characters
 * and filtered against surrogate characters. onCreate then attaches that layout and creates the
 * UserPresenter, so the presenter exists only after the dialog has been created. Confirm gathers
 * the field texts into a parameter map and calls modifyUserInfo with the id from UserPrefs.
 * Success cancels the dialog, and either failure callback shows the message as a toast.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.result.UserResult;

import java.util.Map;

public class EnterBankAccountDialog extends AlertDialog implements View.OnClickListener {

    private View rootView;
    private ImageView closeButton;

    private TextView titleView;
    private EditText locationEdit;
    private EditText bankNameEdit;
    private EditText addressEdit;
    private EditText swiftEdit;
    private EditText fedwireEdit;
    private EditText accountEdit;
    private EditText beneficiaryEdit;
    private TextView text1View;
    private TextView text2View;

    private TextView confirmButton;

    /**
     * Null until onCreate runs initRequester, so submitBankInfo depends on the dialog having been
     * created.
     */
    private UserPresenter<UserResult> requester;

    public EnterBankAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // Views are built in the constructor so rootView is ready when onCreate passes it to
        // setContentView.
        initViews();
    }

    private void initRequester() {
        requester = new UserPresenter<>(new LoadCallback<UserResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(UserResult result) {
                // cancel() closes the dialog after a successful save and also fires any cancel
                // listener set on it.
                EnterBankAccountDialog.this.cancel();
            }

            @Override
            public void onFailure(String msg, String extra) {
                // This overload shows only msg; extra is not displayed.
                ToastUtils.show(msg);
            }
        });
    }

    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.dialog_enter_bank_account, null);
        closeButton = rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        titleView = rootView.findViewById(R.id.tv_title);
        text1View = rootView.findViewById(R.id.dialog_text_1);
        text2View = rootView.findViewById(R.id.dialog_text_2);
        locationEdit = rootView.findViewById(R.id.ed_bank_location);
        bankNameEdit = rootView.findViewById(R.id.ed_bank_name);
        addressEdit = rootView.findViewById(R.id.ed_bank_address);
        swiftEdit = rootView.findViewById(R.id.ed_bank_swift);
        fedwireEdit = rootView.findViewById(R.id.ed_bank_fedwire);

        accountEdit = rootView.findViewById(R.id.ed_account);
        beneficiaryEdit = rootView.findViewById(R.id.ed_beneficiary_name);

        confirmButton = rootView.findViewById(R.id.btn_dialog_confirm);
        confirmButton.setOnClickListener(this);

        titleView.setText(R.string.user_bank_account_details);
        text1View.setText(R.string.please_enter_the_details_of_the_bank);
        text2View.setText(R.string.the_account_name_should_closely);

        // Each field gets two filters: at most 80 characters, and the surrogate filter below.
        locationEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
        bankNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
        addressEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
        swiftEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
        fedwireEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
        beneficiaryEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
    }

    // Rejects input containing surrogate characters, such as emoji
    public InputFilter surrogateFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // One surrogate char anywhere in the inserted range rejects the whole insertion. For
            // example, pasting "ab" followed by an emoji inserts nothing, not even "ab".
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            // Returning null tells the framework to keep the inserted text unchanged.
            return null;
        }
    };

    private void submitBankInfo() {
        // Every field is read as text, so an untouched field is sent as an empty string; no field
        // is checked before sending.
        String bankLocation = TextFormatter.nullToEmpty(locationEdit.getText().toString());
        String bankName = TextFormatter.nullToEmpty(bankNameEdit.getText().toString());
        String bankAddress = TextFormatter.nullToEmpty(addressEdit.getText().toString());
        String bankSwift = TextFormatter.nullToEmpty(swiftEdit.getText().toString());
        String bankFedwire = TextFormatter.nullToEmpty(fedwireEdit.getText().toString());
        String accountNo = TextFormatter.nullToEmpty(accountEdit.getText().toString());
        String beneficiaryName = TextFormatter.nullToEmpty(beneficiaryEdit.getText().toString());

        Map<String,String> params = new ArrayMap<>();
        // The map keys go to modifyUserInfo exactly as written, each paired with its field's text.
        params.put("bankLocalhost", bankLocation);
        params.put("bankName", bankName);
        params.put("bankAddress", bankAddress);
        params.put("bankSwift", bankSwift);
        params.put("bankFedwlre", bankFedwire);
        params.put("bankAccount", accountNo);
        params.put("bankBeneficlary", beneficiaryName);

        requester.modifyUserInfo(UserPrefs.getUserId(), params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_confirm:
                submitBankInfo();
                break;
            case R.id.btn_close:
                // Closing cancels the dialog without sending anything.
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        // Touching outside the dialog does not dismiss it; only the close button or a successful
        // save does.
        setCanceledOnTouchOutside(false);

        // The presenter is created here, after the content view is set.
        initRequester();
    }
}
