/*
 * Shows invitee statistics for an invitation code passed in the "num" intent extra. initData binds
 * the views and then, only when the code is non-empty, shows the code and calls loadNum. The
 * callback writes the user count as plain integer text and six amounts through
 * TextFormatter.formatCurrency. Without a code, no request is sent and every field keeps its
 * layout text.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.result.NumberResult;

public class NumberActivity extends BaseToolbarScrollActivity {

    private TextView tvNumber;
    private TextView tvTotal;
    private TextView tvIncome;
    private TextView tvCode;

    private TextView tvInviteesTotalAmount;
    private TextView tvInviteesTotalForSale;

    private TextView tvTotalLotsAvailable;
    private TextView tvTotalLotsSale;

    private UserPresenter<NumberResult> numberPresenter;

    @Override
    protected void onPreInflate() {
        numberPresenter = new UserPresenter<>(new LoadCallback<NumberResult>() {
            @Override
            public void onFailure(String message, String code) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(NumberResult result) {
                //设置数值
                tvNumber.setText(String.valueOf(result.getTotalUser()));
                tvTotal.setText(TextFormatter.formatCurrency(result.getTotalValue()));
                tvIncome.setText(TextFormatter.formatCurrency(result.getTotalIncome()));

                tvInviteesTotalAmount.setText(TextFormatter.formatCurrency(result.getInvestArtShares()));
                tvInviteesTotalForSale.setText(TextFormatter.formatCurrency(result.getInvestArtOnlySale()));
                tvTotalLotsAvailable.setText(TextFormatter.formatCurrency(result.getEasIncomeShares()));
                tvTotalLotsSale.setText(TextFormatter.formatCurrency(result.getEasIncomeOnlySale()));

            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }
        });
    }

    /**
     * initData calls this before loadNum, so the fields written by onSuccess are bound before the
     * request goes out.
     */
    private void initViews() {
        tvNumber = findViewById(R.id.tv_number);
        tvTotal = findViewById(R.id.tv_total);
        tvIncome = findViewById(R.id.tv_income);
        tvCode = findViewById(R.id.tv_code);

        tvInviteesTotalAmount = findViewById(R.id.tv_invitees_total_amount);
        tvInviteesTotalForSale = findViewById(R.id.tv_invitees_total_for_sale);

        // These ids carry an eas_ prefix in the layout, unlike the other fields.
        tvTotalLotsAvailable = findViewById(R.id.eas_total_lots_available);
        tvTotalLotsSale = findViewById(R.id.eas_total_lots_sale);

    }

    @Override
    protected void onDestroy() {
        if (numberPresenter != null) {
            numberPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.my_invitees);
        initLeftBack();
        initViews();
        // A null or empty "num" skips both the request and the code display.
        String num = getIntent().getStringExtra("num");
        if (!TextUtils.isEmpty(num)) {
            numberPresenter.loadNum(num);
            tvCode.setText(num);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_number;
    }
}
