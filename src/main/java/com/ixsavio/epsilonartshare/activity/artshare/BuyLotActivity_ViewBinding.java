/*
 * Binds the views of a BuyLotActivity layout to that activity's fields and sends clicks on four of
 * them to its onViewClicked method. The constructor looks up each view by id under the given
 * source view, casts it to the field's type and stores it on the target. It also keeps the four
 * clickable views in fields of its own so that unbind can detach their listeners. unbind clears
 * the target reference before anything else, so only the first call succeeds and a second one
 * throws IllegalStateException.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavio.epsilonartshare.R;

public class BuyLotActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private BuyLotActivity target;

  /**
   * The four clickable views are kept here, apart from the target's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View reducePriceView;

  private View etPriceView;

  private View addPriceView;

  private View continueButtonView;

  @UiThread
  public BuyLotActivity_ViewBinding(final BuyLotActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvRefNo = Utils.findRequiredViewAsType(source, R.id.tv_ref_no, "field 'tvRefNo'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvDescInfo = Utils.findRequiredViewAsType(source, R.id.tv_desc_info, "field 'tvDescInfo'", TextView.class);
    target.mLayoutLabel1 = Utils.findRequiredViewAsType(source, R.id.layout_label_1, "field 'mLayoutLabel1'", LinearLayout.class);
    target.mLayoutLabel2 = Utils.findRequiredViewAsType(source, R.id.layout_label_2, "field 'mLayoutLabel2'", LinearLayout.class);
    target.mLayoutLabel3 = Utils.findRequiredViewAsType(source, R.id.layout_label_3, "field 'mLayoutLabel3'", LinearLayout.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'mTvLabel2'", TextView.class);
    target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'mTvLabel3'", TextView.class);
    target.mTvRight01 = Utils.findRequiredViewAsType(source, R.id.tv_right_01, "field 'mTvRight01'", TextView.class);
    target.mTvRight02 = Utils.findRequiredViewAsType(source, R.id.tv_right_02, "field 'mTvRight02'", TextView.class);
    target.mTvRight03 = Utils.findRequiredViewAsType(source, R.id.tv_right_03, "field 'mTvRight03'", TextView.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, and then reused to host the listener; the description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'mBtnReducePrice' and method 'onViewClicked'");
    target.mBtnReducePrice = Utils.castView(view, R.id.iv_reduce, "field 'mBtnReducePrice'", ImageView.class);
    reducePriceView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a burst of
    // taps on this button reaches onViewClicked only once; the other three listeners behave the
    // same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText is a click target too, so tapping the price field calls onViewClicked with the
    // field as its argument.
    view = Utils.findRequiredView(source, R.id.et_price, "field 'etPrice' and method 'onViewClicked'");
    target.etPrice = Utils.castView(view, R.id.et_price, "field 'etPrice'", EditText.class);
    etPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mBtnAddPrice' and method 'onViewClicked'");
    target.mBtnAddPrice = Utils.castView(view, R.id.iv_add, "field 'mBtnAddPrice'", ImageView.class);
    addPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvDepositDesc = Utils.findRequiredViewAsType(source, R.id.tv_deposit_desc, "field 'tvDepositDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // radioButton is looked up and cast as a CheckBox, so the layout must hold a CheckBox under
    // that id.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.netScroll = Utils.findRequiredViewAsType(source, R.id.ns_scroll, "field 'netScroll'", NestedScrollView.class);
    target.mTvOfferLabel = Utils.findRequiredViewAsType(source, R.id.tv_offer_label, "field 'mTvOfferLabel'", TextView.class);
    target.mReaOperate = Utils.findRequiredViewAsType(source, R.id.rea_operate, "field 'mReaOperate'", LinearLayout.class);
    target.mTvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'mTvAmountPayable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyLotActivity target = this.target;
    // The target is read and checked first so that a second unbind fails at once instead of
    // reaching the click views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivPic = null;
    target.tvRefNo = null;
    target.tvIntro = null;
    target.tvDescInfo = null;
    target.mLayoutLabel1 = null;
    target.mLayoutLabel2 = null;
    target.mLayoutLabel3 = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mTvLabel3 = null;
    target.mTvRight01 = null;
    target.mTvRight02 = null;
    target.mTvRight03 = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.mBtnReducePrice = null;
    target.etPrice = null;
    target.mBtnAddPrice = null;
    target.tvDeposit = null;
    target.tvSum = null;
    target.tvDepositDesc = null;
    target.btnContinue = null;
    target.radioButton = null;
    target.tvAgree = null;
    target.netScroll = null;
    target.mTvOfferLabel = null;
    target.mReaOperate = null;
    target.mTvAmountPayable = null;

    // Removing the listeners drops the anonymous classes, which hold the final target, so the view
    // hierarchy no longer keeps the activity reachable through them.
    reducePriceView.setOnClickListener(null);
    reducePriceView = null;
    etPriceView.setOnClickListener(null);
    etPriceView = null;
    addPriceView.setOnClickListener(null);
    addPriceView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
