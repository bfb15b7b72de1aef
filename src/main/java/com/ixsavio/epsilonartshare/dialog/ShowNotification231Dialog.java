/*
 * Shows a notice listing the user's own income, the unpaid reallocation fee, the final income and
 * the available remainder, with optional bank account details and a contact line whose email can
 * be copied. The three income figures come from the notice's params, the remainder and message
 * from the revenue result, and the bank fields from UserPrefs. Views are looked up in the
 * constructor and filled in onCreate through bindData, which also wires the close button.
 * linkifyEmail turns everything after the contact prompt into a tap target that copies that tail
 * to the clipboard.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.ixsavio.epsilonartshare.result.RevenueConversionResult;

public class ShowNotification231Dialog extends AlertDialog {
    /**
     * These view fields are package-private, unlike the title, close button and data fields
     * further down.
     */
    TextView contentText;
    TextView ownIncomeText;
    TextView reallocationFeeText;
    TextView finalIncomeText;
    TextView remainText;
    TextView bankLocationText;
    TextView bankAddressText;
    TextView bankNameText;
    TextView swiftText;
    TextView fedwireText;
    TextView ibanText;
    TextView beneficiaryText;
    LinearLayout accountLayout;
    ConstraintLayout layout231;
    TextView ifText;
    private TextView titleText;
    private ImageView closeButton;
    private View dialogView;
    private RevenueConversionResult revenue;
    private NoticeDetailsResult notice;

    public ShowNotification231Dialog(@NonNull Context context, NoticeDetailsResult result, RevenueConversionResult revenue) {
        // Uses the default dialog theme, since no theme id is taken.
        super(context);
        this.revenue = revenue;
        notice = result;
        initViews();
    }

    private void bindData() {
        // notice.getParamsInfo() and revenue are read without null checks, so both must be
        // non-null, with params present, before the dialog is shown.
        ownIncomeText.setText(TextFormatter.formatCurrency(notice.getParamsInfo().getOwnIncome()));
        reallocationFeeText.setText(TextFormatter.formatCurrency(notice.getParamsInfo().getReallocationFee()));
        finalIncomeText.setText(TextFormatter.formatCurrency(notice.getParamsInfo().getFinalIncome()));
        remainText.setText(TextFormatter.formatCurrency(revenue.getRemain()));
        // Html.fromHtml with a mode flag exists from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ifText.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112), Html.FROM_HTML_MODE_LEGACY));
        } else {
            ifText.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112)));
        }
        contentText.setText(revenue.getMsg());
        // Bank rows are filled and shown only for income count type 1; for any other value
        // accountLayout keeps the visibility set in the layout file.
        if (notice.getParamsInfo().getIncomeCountType() == 1) {
            accountLayout.setVisibility(View.VISIBLE);
            bankLocationText.setText(getContext().getString(R.string.bank_location_112, UserPrefs.getBankLocation()));
            bankAddressText.setText(getContext().getString(R.string.bank_address_112, UserPrefs.getBankAddress()));
            bankNameText.setText(getContext().getString(R.string.bank_name_112, UserPrefs.getBankName()));
            swiftText.setText(getContext().getString(R.string.bank_swift_address_bic_112, UserPrefs.getBankSwift()));
            fedwireText.setText(getContext().getString(R.string.bank_fedwire_number_112, UserPrefs.getBankFedwire()));
            ibanText.setText(getContext().getString(R.string.account_number_iban_112, UserPrefs.getAccount()));
            beneficiaryText.setText(getContext().getString(R.string.beneficiary_name_112, UserPrefs.getBeneficiary()));
        }
        // The HTML-styled text is flattened to a plain trimmed string here, so after linkifyEmail
        // the only styling left on ifText is the clickable span.
        linkifyEmail(ifText, ifText.getText().toString().trim());
        // Registered here rather than in initViews, so the close button has no listener until
        // onCreate runs.
        closeButton.setOnClickListener(v -> cancel());
    }

    private void initViews() {
        dialogView = View.inflate(getContext(), R.layout.dialog_notification_hand_231, null);
        titleText = dialogView.findViewById(R.id.tv_title);
        titleText.setText(getContext().getString(R.string.notification_title_230_231));
        closeButton = dialogView.findViewById(R.id.btn_close);
        layout231 = dialogView.findViewById(R.id.cl_231);
        layout231.setVisibility(View.VISIBLE);
        contentText = dialogView.findViewById(R.id.tv_content_231);
        ownIncomeText = dialogView.findViewById(R.id.tv_amount_owe_value_231);
        reallocationFeeText = dialogView.findViewById(R.id.tv_unpaid_reallocation_value_231);
        finalIncomeText = dialogView.findViewById(R.id.tv_total_amount_we_value_231);
        remainText = dialogView.findViewById(R.id.tv_total_amount_available_value_231);
        bankLocationText = dialogView.findViewById(R.id.tv_account_231_1);
        bankAddressText = dialogView.findViewById(R.id.tv_account_231_2);
        bankNameText = dialogView.findViewById(R.id.tv_account_231_3);
        swiftText = dialogView.findViewById(R.id.tv_account_231_4);
        fedwireText = dialogView.findViewById(R.id.tv_account_231_5);
        ibanText = dialogView.findViewById(R.id.tv_account_231_6);
        beneficiaryText = dialogView.findViewById(R.id.tv_account_231_7);
        accountLayout = dialogView.findViewById(R.id.lin_account_231);
        ifText = dialogView.findViewById(R.id.tv_if_231);
        TextView totalAmountWeYouText = dialogView.findViewById(R.id.tv_total_amount_we_you_231);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindData runs once, on the first show, and displays the notice and revenue passed to the
        // constructor.
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        bindData();
    }

    /**
     * Assumes allText begins with the R.string.if_you_have_any_questions text: off is that
     * prefix's length, and the span runs from off to the end. For a 30-character prefix and
     * 52-character text, characters 30 to 51 become clickable. Text shorter than the prefix makes
     * setSpan throw IndexOutOfBoundsException.
     */
    private void linkifyEmail(final TextView mTextView, String allText) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allText);

        // 对提示语之后的邮箱进行特殊处理
        int off = getContext().getString(R.string.if_you_have_any_questions).length();

        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ToastUtils.show(getContext().getString(R.string.mailbox_is_copied));
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // After the toast, copies whatever follows the prefix in the view's current text
                // to the clipboard under the label "email".
                ClipData clipData = ClipData.newPlainText("email", mTextView.getText().toString().substring(off));
                clipboardManager.setPrimaryClip(clipData);
            }

        }, off, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 配置给TextView
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just above is what lets the ClickableSpan receive taps; this
        // spannable replaces the text the view held before.
        mTextView.setText(spannableStringBuilder);
    }
}
