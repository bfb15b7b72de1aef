/*
 * Shows an income notice for one revenue result and chooses its content by final income. Above
 * zero, it shows the invested remainder, the bank transfer amount, the user's bank details from
 * UserPrefs, a closing line and a contact line with a copyable email. At zero or below it hides
 * all of these and keeps only the message and the remainder. Views are looked up in the
 * constructor and filled in onCreate through bindData, which also wires the close button, and
 * linkifyEmail makes the text after the contact prompt a tap target that copies it to the
 * clipboard.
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
import com.ixsavio.epsilonartshare.result.RevenueConversionResult;

public class ShowNotificationYESDialog extends AlertDialog {
    private TextView contentText;
    private TextView investValueText;
    private TextView bankText;
    private TextView bankValueText;
    private TextView account1Text;
    private TextView account2Text;
    private TextView account3Text;
    private TextView account4Text;
    private TextView account5Text;
    private TextView account6Text;
    private TextView account7Text;
    private LinearLayout accountLayout;
    private TextView ifText;
    private TextView bestWishText;

    private TextView titleText;
    private ImageView closeButton;

    private ConstraintLayout layout230;

    private RevenueConversionResult revenue;
    private View dialogView;

    public ShowNotificationYESDialog(@NonNull Context context, int themeResId, RevenueConversionResult revenue) {
        super(context);
        this.revenue = revenue;
        initViews();
    }

    private void bindData() {
        // Only a strictly positive final income selects the full layout; 0 or any negative value
        // goes to the else branch, which hides the bank amount, account rows, contact line and
        // closing line.
        if (revenue.getFinalIncome() > 0) {
            accountLayout.setVisibility(View.VISIBLE);
            bankText.setVisibility(View.VISIBLE);
            bankValueText.setVisibility(View.VISIBLE);
            ifText.setVisibility(View.VISIBLE);
            bestWishText.setVisibility(View.VISIBLE);
            // Both branches build the same message from remain and final income, so the content
            // text is identical and only the visible rows differ.
            contentText.setText(getContext().getString(R.string.invest_bank_230,
                    TextFormatter.formatCurrency(revenue.getRemain()),
                    TextFormatter.formatCurrency(revenue.getFinalIncome())));
            // investValueText shows the remainder in both branches, while bankValueText is set
            // only here, where it is visible.
            investValueText.setText(TextFormatter.formatCurrency(revenue.getRemain()));
            bankValueText.setText(TextFormatter.formatCurrency(revenue.getFinalIncome()));
            // Html.fromHtml with a mode flag exists from API 24; older devices fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ifText.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112), Html.FROM_HTML_MODE_LEGACY));
            } else {
                ifText.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112)));
            }
            account1Text.setText(getContext().getString(R.string.bank_location_112, UserPrefs.getBankLocation()));
            account2Text.setText(getContext().getString(R.string.bank_address_112, UserPrefs.getBankAddress()));
            account3Text.setText(getContext().getString(R.string.bank_name_112, UserPrefs.getBankName()));
            account4Text.setText(getContext().getString(R.string.bank_swift_address_bic_112, UserPrefs.getBankSwift()));
            account5Text.setText(getContext().getString(R.string.bank_fedwire_number_112, UserPrefs.getBankFedwire()));
            account6Text.setText(getContext().getString(R.string.account_number_iban_112, UserPrefs.getAccount()));
            account7Text.setText(getContext().getString(R.string.beneficiary_name_112, UserPrefs.getBeneficiary()));
            // Must come after the HTML text is set, because the plain trimmed string is what gets
            // linkified; the else branch never builds the link and leaves ifText hidden.
            linkifyEmail(ifText, ifText.getText().toString().trim());
        } else {
            accountLayout.setVisibility(View.GONE);
            bankText.setVisibility(View.GONE);
            bankValueText.setVisibility(View.GONE);
            ifText.setVisibility(View.GONE);
            bestWishText.setVisibility(View.GONE);
            contentText.setText(getContext().getString(R.string.invest_bank_230,
                    TextFormatter.formatCurrency(revenue.getRemain()),
                    TextFormatter.formatCurrency(revenue.getFinalIncome())));
            investValueText.setText(TextFormatter.formatCurrency(revenue.getRemain()));
        }
        // The close button gets its listener only once onCreate runs bindData.
        closeButton.setOnClickListener(v -> cancel());
    }

    private void initViews() {
        dialogView = View.inflate(getContext(), R.layout.dialog_notification_hand_230, null);
        titleText = dialogView.findViewById(R.id.tv_title);
        titleText.setText(getContext().getString(R.string.notification_title_230_231));
        closeButton = dialogView.findViewById(R.id.btn_close);
        layout230 = dialogView.findViewById(R.id.cl_230);
        layout230.setVisibility(View.VISIBLE);
        contentText = dialogView.findViewById(R.id.tv_content_230);
        TextView noTheInvestText = dialogView.findViewById(R.id.tv_invest_230);
        investValueText = dialogView.findViewById(R.id.tv_invest_value_230);
        bankText = dialogView.findViewById(R.id.tv_bank_230);
        bankValueText = dialogView.findViewById(R.id.tv_bank_value_230);
        account1Text = dialogView.findViewById(R.id.tv_account_230_1);
        account2Text = dialogView.findViewById(R.id.tv_account_230_2);
        account3Text = dialogView.findViewById(R.id.tv_account_230_3);
        account4Text = dialogView.findViewById(R.id.tv_account_230_4);
        account5Text = dialogView.findViewById(R.id.tv_account_230_5);
        account6Text = dialogView.findViewById(R.id.tv_account_230_6);
        account7Text = dialogView.findViewById(R.id.tv_account_230_7);
        accountLayout = dialogView.findViewById(R.id.lin_account_230);
        ifText = dialogView.findViewById(R.id.tv_if_230);
        bestWishText = dialogView.findViewById(R.id.tv_best_wish_230);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(dialogView);
        // bindData runs once, on the first show, so the revenue passed to the constructor is what
        // appears.
        setCanceledOnTouchOutside(false);
        bindData();
    }

    /**
     * Assumes allText starts with the R.string.if_you_have_any_questions text. off is that
     * prefix's length, and the span covers the rest of the string, so a 25-character prefix in 47
     * characters of text makes characters 25 to 46 tappable. Text shorter than the prefix makes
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
                // Copies the tail after the prefix from the view's current text, labelled "email",
                // after the toast has been shown.
                ClipData clipData = ClipData.newPlainText("email", mTextView.getText().toString().substring(off));
                clipboardManager.setPrimaryClip(clipData);
            }

        }, off, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 配置给TextView
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set above routes taps to the ClickableSpan; without it the span
        // would not react.
        mTextView.setText(spannableStringBuilder);
    }
}
