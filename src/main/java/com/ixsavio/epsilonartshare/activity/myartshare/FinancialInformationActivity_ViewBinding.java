/*
 * Butter Knife binder that connects FinancialInformationActivity's annotated fields to views under
 * the given root and routes clicks on the two rows to onViewClicked. The constructor does every
 * lookup and every listener setup at once. unbind reverses this by nulling the fields and
 * detaching the listeners, and it can succeed only once per binder.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavio.epsilonartshare.R;

public class FinancialInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binder as already released.
   */
  private FinancialInformationActivity target;

  /**
   * Kept only so that unbind can remove the click listener added to this row.
   */
  private View viewWaitPayBalance;

  private View viewInterestsToBePaid;

  @UiThread
  public FinancialInformationActivity_ViewBinding(final FinancialInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type, so a layout mismatch shows up here at bind time.
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvReallTimes = Utils.findRequiredViewAsType(source, R.id.tv_reallTimes, "field 'mTvReallTimes'", TextView.class);
    target.mTvHandFee = Utils.findRequiredViewAsType(source, R.id.tv_handFee, "field 'mTvHandFee'", TextView.class);
    target.mTvWaitPayShares = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_shares, "field 'mTvWaitPayShares'", TextView.class);
    target.mTvWaitPayBalance = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_balance, "field 'mTvWaitPayBalance'", TextView.class);
    // Each of the two rows is both a field and a click target. It is fetched as a plain view, then
    // cast, and the view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.wait_pay_balance, "field 'mWaitPayBalance' and method 'onViewClicked'");
    target.mWaitPayBalance = Utils.castView(view, R.id.wait_pay_balance, "field 'mWaitPayBalance'", RelativeLayout.class);
    viewWaitPayBalance = view;
    // DebouncingOnClickListener drops extra clicks that arrive while one is being handled, so a
    // fast double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interests_to_be_paid, "field 'mInterestsToBePaid' and method 'onViewClicked'");
    target.mInterestsToBePaid = Utils.castView(view, R.id.interests_to_be_paid, "field 'mInterestsToBePaid'", RelativeLayout.class);
    viewInterestsToBePaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reaInvestSum = Utils.findRequiredViewAsType(source, R.id.rea_invest_sum, "field 'reaInvestSum'", RelativeLayout.class);
    target.tvInvestSum = Utils.findRequiredViewAsType(source, R.id.tv_invest_sum, "field 'tvInvestSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialInformationActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotal = null;
    target.mTvIncome = null;
    target.mTvReallTimes = null;
    target.mTvHandFee = null;
    target.mTvWaitPayShares = null;
    target.mTvWaitPayBalance = null;
    target.mWaitPayBalance = null;
    target.mInterestsToBePaid = null;
    target.reaInvestSum = null;
    target.tvInvestSum = null;

    // Removing the listeners drops the references they hold to the activity through target.
    viewWaitPayBalance.setOnClickListener(null);
    viewWaitPayBalance = null;
    viewInterestsToBePaid.setOnClickListener(null);
    viewInterestsToBePaid = null;
  }
}
