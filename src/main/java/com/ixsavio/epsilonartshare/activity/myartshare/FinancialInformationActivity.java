/*
 * Shows the signed-in user's financial summary and reloads it on pull-to-refresh or when a bus
 * event arrives. onPreInflate builds a UserPresenter whose callback writes the loaded
 * FinanceInfoResult into the bound text views and stops the refresh spinner. initData wires the
 * refresh layout, starts the first load and registers on EventBus. The @BindView fields are filled
 * by the generated binding when onCreate calls ButterKnife.bind. The two clickable rows open
 * DepositPaidActivity, each with a different "desc" extra, and on destroy the screen posts a
 * MainEvent of type 3 before leaving the bus.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.info.DepositPaidActivity;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.result.FinanceInfoResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FinancialInformationActivity extends BaseToolbarActivity {

    private UserPresenter<FinanceInfoResult> dataLoader;
    private SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_reallTimes)
    TextView mTvReallTimes;
    @BindView(R.id.tv_handFee)
    TextView mTvHandFee;
    @BindView(R.id.tv_wait_pay_shares)
    TextView mTvWaitPayShares;
    @BindView(R.id.tv_wait_pay_balance)
    TextView mTvWaitPayBalance;
    @BindView(R.id.wait_pay_balance)
    RelativeLayout mWaitPayBalance;
    @BindView(R.id.interests_to_be_paid)
    RelativeLayout mInterestsToBePaid;
    @BindView(R.id.rea_invest_sum)
    RelativeLayout reaInvestSum;
    @BindView(R.id.tv_invest_sum)
    TextView tvInvestSum;

    @Override
    protected void onPreInflate() {

        // The callback relies on refreshLayout, which is assigned in initData, being set by the
        // time any result arrives.
        dataLoader = new UserPresenter<>(new LoadCallback<FinanceInfoResult>() {
            @Override
            public void onSuccess(FinanceInfoResult data) {
                // Ends the pull-to-refresh animation first, then fills every field from the one
                // result object.
                refreshLayout.finishRefresh();

                // Money values go through TextFormatter.formatCurrency.
                mTvTotal.setText(TextFormatter.formatCurrency(data.getTotal()));
                mTvIncome.setText(TextFormatter.formatCurrency(data.getIncome()));
                // getReallTimes is printed as a plain number with String.valueOf, not as currency.
                mTvReallTimes.setText(String.valueOf(data.getReallTimes()));
                mTvHandFee.setText(TextFormatter.formatCurrency(data.getHandFee()));
                mTvWaitPayShares.setText(TextFormatter.formatCurrency(data.getWaitPayShares()));
                mTvWaitPayBalance.setText(TextFormatter.formatCurrency(data.getWaitPayBalance()));
                // The invest-sum row shows the wallet value from the result.
                tvInvestSum.setText(TextFormatter.formatCurrency(data.getWallet()));
            }

            @Override
            public void onFailure(String message, String code) {
                // Shows the server message and still stops the spinner, so a failed refresh does
                // not leave the layout in its loading state.
                ToastUtils.show(message);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the row click listeners through
        // FinancialInformationActivity_ViewBinding; those fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) dataLoader = null;

        // Tells other subscribers, with message type 3, that this screen is closing; the post
        // comes before this activity unregisters.
        EventBus.getDefault().post(new MainEvent().setMsgType(3));
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.interests_to_be_paid, R.id.wait_pay_balance})
    public void onViewClicked(View view) {
        // Both rows open the same screen, and only the "desc" extra differs: "interests" or
        // "balance".
        switch (view.getId()) {
            case R.id.interests_to_be_paid:
                openActivityWithIntent(DepositPaidActivity.class,
                        new Intent().putExtra("desc", "interests"));
                break;
            case R.id.wait_pay_balance:
                openActivityWithIntent(DepositPaidActivity.class,
                        new Intent().putExtra("desc", "balance"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(MainEvent event) {
        // Only type 9 starts a reload; other MainEvent types are ignored. The activity then
        // unregisters, so it reacts to at most one such event.
        if (event.getMsgType() == 9) {
            dataLoader.loadFinanceInfo(UserPrefs.getUserId());
            //取消eventbus注册
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitleResId(R.string.financial_information);
        initLeftBack();

        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads data for the same user; the callback ends the refresh on both
        // success and failure.
        refreshLayout.setOnRefreshListener(refreshLayout -> dataLoader.loadFinanceInfo(UserPrefs.getUserId()));
        // This first load needs dataLoader, created in onPreInflate, to exist already.
        dataLoader.loadFinanceInfo(UserPrefs.getUserId());

        //注册总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_financial_information;
    }
}
