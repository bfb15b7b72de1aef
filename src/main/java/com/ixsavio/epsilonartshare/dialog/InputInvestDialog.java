/*
 * Asks for an investment amount typed in whole units with up to two decimals and reports it in
 * hundredths. maxAmount is given in hundredths: the field starts with it divided by 100, and the
 * text watcher keeps at most two digits after the point and adds a zero before a leading point. On
 * confirm, empty input is ignored, a plain zero is cleared, an amount above maxAmount clears the
 * field, and any other amount goes to AmountListener with the id and the type.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsavio.epsilonartshare.R;

import java.math.BigDecimal;

public class InputInvestDialog extends AlertDialog implements View.OnClickListener {
    public interface AmountListener{
        void onAmountConfirmed(long investId, long amount, int type);
    }

    private AmountListener listener;
    private View contentView;
    private TextView titleView;
    private TextView confirmButton;
    private ImageView closeButton;
    private EditText amountInput;

    private int type;
    private long investId;
    private double maxAmount = 0;

    /**
     * artId is stored as the investId reported back; the views are built here, so they exist
     * before onCreate sets them as the content.
     */
    public InputInvestDialog(@NonNull Context context, int themeResId, long artId, long maxAmount, int type, AmountListener listener) {
        super(context, themeResId);
        this.type = type;
        this.maxAmount = maxAmount;
        this.investId = artId;
        this.listener = listener;

        setupViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                                    String amount = amountInput.getText().toString().trim();
                                    if (TextUtils.isEmpty(amount)) {
                                        return;
                                    }
                                    // Only these exact zero spellings are cleared; other forms,
                                    // such as 00, go on to the checks below.
                                    if (amount.equals("0") || amount.equals("0.0") || amount.equals("0.00")) {
                                        amountInput.setText("");
                                        return;
                                    }
                                    // Multiplying by 100 turns units into hundredths, and
                                    // longValue drops any fraction that is left, so 12.345 would
                                    // become 1234.
                                    BigDecimal bigDecimal = new BigDecimal(amount).multiply(new BigDecimal(100));
                                    BigDecimal maxBigDecimal = new BigDecimal(maxAmount);
                                    // Both values are compared in hundredths: with a max of 50000,
                                    // 500.00 is accepted but 500.01 clears the field and is not
                                    // reported.
                                    if (bigDecimal.longValue() > maxBigDecimal.longValue()) {
                                        amountInput.setText("");
                                        return;
                                    }
                                    // The dialog is not dismissed here.
                                    listener.onAmountConfirmed(investId, bigDecimal.longValue(), type);
                break;
            case R.id.btn_close:
                cancel();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Outside taps do not close the dialog; the close button cancels it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化控件
     */
    private void setupViews(){
        contentView = View.inflate(getContext(), R.layout.dialog_input_invest, null);
        ConstraintLayout head = contentView.findViewById(R.id.cl_head);
        titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(getContext().getString(R.string.input_money_230));

        closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        amountInput = contentView.findViewById(R.id.et_money);
        confirmButton = contentView.findViewById(R.id.btn_yes);
        confirmButton.setOnClickListener(this);


        // maxAmount is a double, so the division keeps the fraction: 12345 shows as 123.45 and 500
        // as 5.0.
        amountInput.setText(maxAmount/100+"");
        amountInput.addTextChangedListener(new TextWatcher() {
            boolean tooManyDecimals;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Sets the flag when three or more digits follow the last point: for "1.234"
                    // the length 5 minus the point's index 1 gives 4.
                    tooManyDecimals = s.length() - s.toString().lastIndexOf(".") >= 4;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (tooManyDecimals) {
                    // Drops the last character and puts the cursor at the end; setText runs the
                    // watcher again on "1.23", where 4 minus 1 gives 3 and the flag turns false,
                    // so the trimming stops.
                    amountInput.setText(s.toString().substring(0, s.toString().length() - 1));
                    amountInput.setSelection(amountInput.getText().length());
                }
                if (s.toString().startsWith(".")) {
                    // A leading point gets a zero in front, so ".5" becomes "0.5".
                    amountInput.setText("0" + s);
                    amountInput.setSelection(amountInput.getText().length());
                }
            }
        });
    }
}
