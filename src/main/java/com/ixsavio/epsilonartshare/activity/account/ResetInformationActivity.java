/*
 * Lets the user change one profile field and sends the change to the server. initData reads the
 * field type from the intent, then initViews sets the title, hint and input filters for that type.
 * The save button runs submitInformation, which checks the trimmed text, puts it in a one-entry
 * map and calls modifyUserInfo with the stored user id. The presenter's callback ends the screen
 * on success and shows the message as a toast on a tagged failure.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixsavio.banner.check.RegexChecker;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.PersonEvent;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.common.view.ClearEditText;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one profile field, chosen by the int extra "reset_information": 0 name, 2 email,
 * 3 address, 5 referral code. The value is sent under its UserResult field name; a save posts
 * PersonEvent 5, so PersonActivity reloads the user, and closes.
 */
public class ResetInformationActivity extends BaseToolbarScrollActivity {

    private ClearEditText informationEdit;
    /**
     * Field type: 0, 2, 3 or 5. Any other value, including the -1 default when the extra is
     * absent, leaves the title unset and makes save return at once.
     */
    private int resetType;
    private UserPresenter<UserResult> modifyPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_information;
    }

    @Override
    protected void onPreInflate() {
        // Built before inflation, so the presenter exists before the save button can be pressed.
        modifyPresenter = new UserPresenter<>(new LoadCallback<UserResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String em) {
            }

            @Override
            public void onSuccess(UserResult userResult) {
                // The event is posted before finish, so the edited value is reloaded by whoever
                // listens for type 5.
                EventBus.getDefault().post(new PersonEvent().setMsgType(5));
                LoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(String em, String tag) {
                ToastUtils.show(em);
            }
        });
    }

    private void initViews() {
        informationEdit = (ClearEditText) findViewById(R.id.edit_information);
        findViewById(R.id.btn_save).setOnClickListener(view -> submitInformation());
        // The same caps as registration: name 80, email 50, address 120, no emoji.
        switch (resetType) {
            // Each case replaces the whole filter array, so the length cap and the surrogate
            // filter apply together.
            case 0:
                setTitleResId(R.string.reset_name);
                informationEdit.setHint(R.string.input_name);
                informationEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), surrogateFilter});
                // Only the name is prefilled from the stored user; the other fields open empty.
                informationEdit.setText(UserPrefs.getUserName());
                break;
            case 2:
                setTitleResId(R.string.reset_email);
                informationEdit.setHint(R.string.input_email);
                informationEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), surrogateFilter});
                break;
            case 3:
                setTitleResId(R.string.reset_address);
                informationEdit.setHint(R.string.street_address);
                informationEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120), surrogateFilter});
                break;
            case 5:
                setTitleResId(R.string.reset_referral_code);
                informationEdit.setHint(R.string.input_referral_code);
                // Referral codes get no length cap, only the surrogate filter.
                informationEdit.setFilters(new InputFilter[]{surrogateFilter});
                break;
        }
    }

    private void submitInformation() {
        // Checks run on the trimmed text, so "  Ann  " is saved as "Ann" and a field of only
        // spaces counts as empty.
        String value = informationEdit.getText().toString().trim();
        Map<String, String> map = new ArrayMap<>();
        switch (resetType) {
            case 0:
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(getString(R.string.input_name));
                    return;
                }
                // The 80 cap is checked again here on the trimmed text, on top of the input
                // filter.
                if (value.length() > 80) {
                    ToastUtils.show(getString(R.string.name_lengeh_error));
                    return;
                }
                map.put("userName", value);
                break;
            case 2:
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(getString(R.string.input_email));
                    return;
                }
                // The format check runs only after the empty check has passed, so each case shows
                // its own message.
                if (!RegexChecker.isEmail(value)) {
                    ToastUtils.show(getString(R.string.input_email_format_error));
                    return;
                }
                map.put("email", value);
                break;
            case 3:
                // As at registration, an address over 120 characters returns without a message.
                if (value.length() > 120) return;
                map.put("address", value);
                break;
            case 5:
                // A referral code is sent even when it is empty.
                map.put("referralCode", value);
                break;
            default:
                return;
        }
        // The map holds exactly one entry, keyed by the UserResult field name, so only the edited
        // field is sent.
        modifyPresenter.modifyUserInfo(UserPrefs.getUserId(), map);
    }

    // Rejects input containing surrogate characters such as emoji
    private final InputFilter surrogateFilter = new InputFilter() {
        // The field initialiser runs when the activity is constructed, so the filter exists before
        // initViews uses it.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An emoji is stored as a surrogate pair, so any surrogate rejects the whole inserted
            // chunk by returning "". Returning null keeps the source as typed.
            for (int i = start; i < end; i++) {
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    protected void onDestroy() {
        if (modifyPresenter != null) {
            // Drops the presenter reference before the base class tears the screen down.
            modifyPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        // Must be read before initViews, which switches on it.
        resetType = getIntent().getIntExtra("reset_information", -1);
        initViews();
    }
}
