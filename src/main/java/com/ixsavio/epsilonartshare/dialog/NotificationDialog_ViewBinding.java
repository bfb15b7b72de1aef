/*
 * Connects a NotificationDialog to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each view by ID under the given source view, casts it to the widget type
 * the field expects, and stores it directly in a field on the dialog. It also attaches debounced
 * click listeners to the close and no buttons, and both forward to the dialog's onViewClicked.
 * unbind reverses this and may run only once: it nulls every field the constructor set on the
 * dialog, then detaches the two listeners through references this object keeps. Both the
 * constructor and unbind belong on the main thread.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavio.epsilonartshare.R;

/**
 * Implements the library's Unbinder contract for NotificationDialog, so its holder can release
 * every view reference with a single unbind call. It assigns the dialog's fields directly rather
 * than through setters. Each bound field must therefore stay non-private in the same package, and
 * keep exactly the name used here. Renaming a field, or narrowing its access, stops this class
 * from compiling until the matching assignment and null-out are changed to match.
 */
public class NotificationDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null. That null is how a
   * second unbind call is detected and rejected.
   */
  private NotificationDialog target;

  /**
   * Raw handle to the close button, kept apart from target.btnClose. unbind nulls the dialog's
   * fields before it detaches the listeners, so it needs its own reference to reach the view
   * afterwards.
   */
  private View viewBtnClose;

  /**
   * Raw handle to the no button, for the same reason as viewBtnClose. After the dialog's btnNo
   * field is cleared, this is the only reference from which unbind can remove the listener.
   */
  private View viewBtnNo;

  /**
   * Must run on the main thread. source must be the root (or an ancestor) of a view tree that
   * contains every ID looked up below. If any view is absent, the library throws
   * IllegalStateException, and the message includes the description string passed with that
   * lookup. If a view has the wrong class, the cast fails the same way. Binding stops at the first
   * failure, so fields earlier in the sequence are already set and later ones keep their previous
   * values.
   */
  @UiThread
  public NotificationDialog_ViewBinding(final NotificationDialog target, View source) {
    // Stored before any lookup runs. A failed lookup therefore leaves an instance whose target is
    // still set, even though only some fields were bound.
    this.target = target;

    // Reused for both clickable views. Each one is first fetched as a plain View so that the same
    // object can be cast into the typed field, kept in this object, and given a listener.
    View view;
    // Each lookup has the form id, description, expected class. The description names the field
    // only and shows up solely in the exception text when the view is missing or mistyped.
    // Changing the text has no effect on a successful bind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description mentions both the field and the click method because this single view serves
    // both. An error message for a missing close button therefore points at the field and at the
    // handler together.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    // castView checks the found View against ImageView and throws IllegalStateException if the
    // check fails. It does not return null, so btnClose is either a real ImageView or the
    // constructor aborts here.
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    viewBtnClose = view;
    // The library's debouncing listener forwards a click only when a static flag, shared by all
    // such listeners, is set. It clears that flag and posts a task to the main thread to set it
    // again. Any click that arrives before the task runs is dropped, whichever button it lands on.
    // A fast double tap on close, or close followed at once by no, therefore produces one
    // onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call this same handler and pass it the tapped View, so that View is the
        // only information separating a close tap from a no tap. The anonymous class captures the
        // final target parameter, not this.target. It keeps calling the dialog even after unbind
        // clears the field, until the listener itself is removed from the view.
        target.onViewClicked(v);
      }
    });
    // Bound in the same way as tvTitle: a required lookup with a type check and no listener. Every
    // remaining assignment, apart from btnNo, follows this pattern. Reordering these statements
    // changes only which fields are already set when a missing view aborts the binding.
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvRefNo = Utils.findRequiredViewAsType(source, R.id.tv_ref_no, "field 'tvRefNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.cardViewAll = Utils.findRequiredViewAsType(source, R.id.card_view_all, "field 'cardViewAll'", CardView.class);
    // Three containers bound with no child text fields of their own in this class. Whatever they
    // hold inside is not reached through any field set here.
    target.cl74 = Utils.findRequiredViewAsType(source, R.id.cl_74, "field 'cl74'", ConstraintLayout.class);
    target.cl76 = Utils.findRequiredViewAsType(source, R.id.cl_76, "field 'cl76'", ConstraintLayout.class);
    target.cl77 = Utils.findRequiredViewAsType(source, R.id.cl_77, "field 'cl77'", ConstraintLayout.class);
    // Start of a run whose field names share the suffix 100: a content text, three value texts,
    // five account rows, the cl100 container, and tvAccount6. The common suffix is the only thing
    // in this code that ties them together.
    target.tvContent100 = Utils.findRequiredViewAsType(source, R.id.tv_content_100, "field 'tvContent100'", TextView.class);
    target.tvNumberInterestValue100 = Utils.findRequiredViewAsType(source, R.id.tv_number_interest_value_100, "field 'tvNumberInterestValue100'", TextView.class);
    target.tvPricePerValue100 = Utils.findRequiredViewAsType(source, R.id.tv_price_per_value_100, "field 'tvPricePerValue100'", TextView.class);
    target.tvAmountToBeValue100 = Utils.findRequiredViewAsType(source, R.id.tv_amount_to_be_value_100, "field 'tvAmountToBeValue100'", TextView.class);
    // Five account text rows with the suffixes 1 to 5. The sixth, tvAccount6, is bound after cl100
    // rather than next to them. Lookup order has no effect on the result, because each lookup
    // searches the whole source tree.
    target.tvAccount1 = Utils.findRequiredViewAsType(source, R.id.tv_account_1, "field 'tvAccount1'", TextView.class);
    target.tvAccount2 = Utils.findRequiredViewAsType(source, R.id.tv_account_2, "field 'tvAccount2'", TextView.class);
    target.tvAccount3 = Utils.findRequiredViewAsType(source, R.id.tv_account_3, "field 'tvAccount3'", TextView.class);
    target.tvAccount4 = Utils.findRequiredViewAsType(source, R.id.tv_account_4, "field 'tvAccount4'", TextView.class);
    target.tvAccount5 = Utils.findRequiredViewAsType(source, R.id.tv_account_5, "field 'tvAccount5'", TextView.class);
    // Looked up from source like every other view here, not from its own children. The nesting of
    // the layout does not affect how these fields are found.
    target.cl100 = Utils.findRequiredViewAsType(source, R.id.cl_100, "field 'cl100'", ConstraintLayout.class);
    target.tvAccount6 = Utils.findRequiredViewAsType(source, R.id.tv_account_6, "field 'tvAccount6'", TextView.class);
    // Follows the same two-step pattern as the close button: one View is fetched, cast to TextView
    // for the field, and then also kept raw and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", TextView.class);
    // Without this raw copy, unbind could not reach the no button to clear its listener. By then
    // target.btnNo has already been set to null.
    viewBtnNo = view;
    // Shares the debounce flag with the close listener, so a tap on one briefly suppresses taps on
    // the other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike btnNo, this view is only cast and stored. No listener is attached to it in this
    // class, and the same is true of every later btn field.
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", TextView.class);
    target.cl101 = Utils.findRequiredViewAsType(source, R.id.cl_101, "field 'cl101'", ConstraintLayout.class);
    // The suffix-102 group mixes a label field (tvAmountToBe102) with its value field
    // (tvAmountToBeValue102). Both are independent required lookups, and neither depends on the
    // other being present.
    target.tvAmountToBe102 = Utils.findRequiredViewAsType(source, R.id.tv_amount_to_be_102, "field 'tvAmountToBe102'", TextView.class);
    target.tvContent102 = Utils.findRequiredViewAsType(source, R.id.tv_content_102, "field 'tvContent102'", TextView.class);
    target.tvNumberInterestValue102 = Utils.findRequiredViewAsType(source, R.id.tv_number_interest_value_102, "field 'tvNumberInterestValue102'", TextView.class);
    target.tvPricePerValue102 = Utils.findRequiredViewAsType(source, R.id.tv_price_per_value_102, "field 'tvPricePerValue102'", TextView.class);
    target.tvAmountToBeValue102 = Utils.findRequiredViewAsType(source, R.id.tv_amount_to_be_value_102, "field 'tvAmountToBeValue102'", TextView.class);
    target.cl102 = Utils.findRequiredViewAsType(source, R.id.cl_102, "field 'cl102'", ConstraintLayout.class);
    // Value fields for the 103 group are bound before its container cl103 and its content text.
    // The sequence of lookups carries no meaning for the result.
    target.tvSoldInterestValue103 = Utils.findRequiredViewAsType(source, R.id.tv_sold_interest_value_103, "field 'tvSoldInterestValue103'", TextView.class);
    target.tvNetIncomeValue103 = Utils.findRequiredViewAsType(source, R.id.tv_net_income_value_103, "field 'tvNetIncomeValue103'", TextView.class);
    target.tvEpCommissionValue103 = Utils.findRequiredViewAsType(source, R.id.tv_ep_commission_value_103, "field 'tvEpCommissionValue103'", TextView.class);
    target.tvTransfer103 = Utils.findRequiredViewAsType(source, R.id.tv_transfer_103, "field 'tvTransfer103'", TextView.class);
    target.cl103 = Utils.findRequiredViewAsType(source, R.id.cl_103, "field 'cl103'", ConstraintLayout.class);
    target.tvContent103 = Utils.findRequiredViewAsType(source, R.id.tv_content_103, "field 'tvContent103'", TextView.class);
    // The 104 group holds two text fields and a container. Like the rest, a missing ID in the
    // layout aborts binding at this point with the field name in the message.
    target.tvContentWish104 = Utils.findRequiredViewAsType(source, R.id.tv_content_wish_104, "field 'tvContentWish104'", TextView.class);
    target.tvContent104 = Utils.findRequiredViewAsType(source, R.id.tv_content_104, "field 'tvContent104'", TextView.class);
    target.cl104 = Utils.findRequiredViewAsType(source, R.id.cl_104, "field 'cl104'", ConstraintLayout.class);
    // Six text fields and a container carry the suffix 105. tvExact105 and tvExactValue105 form a
    // label and value pair bound separately.
    target.tvExact105 = Utils.findRequiredViewAsType(source, R.id.tv_exact_105, "field 'tvExact105'", TextView.class);
    target.tvExactValue105 = Utils.findRequiredViewAsType(source, R.id.tv_exact_value_105, "field 'tvExactValue105'", TextView.class);
    target.tvInterestValue105 = Utils.findRequiredViewAsType(source, R.id.tv_interest_value_105, "field 'tvInterestValue105'", TextView.class);
    target.tvNetIncomeValue105 = Utils.findRequiredViewAsType(source, R.id.tv_net_income_value_105, "field 'tvNetIncomeValue105'", TextView.class);
    target.tvEasIncomValue105 = Utils.findRequiredViewAsType(source, R.id.tv_eas_incom_value_105, "field 'tvEasIncomValue105'", TextView.class);
    target.tvSellerIncomValue105 = Utils.findRequiredViewAsType(source, R.id.tv_seller_incom_value_105, "field 'tvSellerIncomValue105'", TextView.class);
    target.cl105 = Utils.findRequiredViewAsType(source, R.id.cl_105, "field 'cl105'", ConstraintLayout.class);
    // The 110 group binds its content text, then its container, then one more text field after the
    // container.
    target.tvContent110 = Utils.findRequiredViewAsType(source, R.id.tv_content_110, "field 'tvContent110'", TextView.class);
    target.cl110 = Utils.findRequiredViewAsType(source, R.id.cl_110, "field 'cl110'", ConstraintLayout.class);
    target.tvIndivPack110 = Utils.findRequiredViewAsType(source, R.id.tv_indiv_pack_110, "field 'tvIndivPack110'", TextView.class);
    target.cl111 = Utils.findRequiredViewAsType(source, R.id.cl_111, "field 'cl111'", ConstraintLayout.class);
    target.tvPossible111 = Utils.findRequiredViewAsType(source, R.id.tv_possible_111, "field 'tvPossible111'", TextView.class);
    // A single field whose name and ID join several numeric suffixes. The one view is shared by
    // the 111, 201, 203 and 204 naming groups, so it is bound and cleared only once, not once per
    // group.
    target.tvBid111201203204 = Utils.findRequiredViewAsType(source, R.id.tv_bid_111_201_203_204, "field 'tvBid111201203204'", TextView.class);
    // The suffix-112 group is the largest so far: content text, seven account rows, their
    // LinearLayout, four amount values, a container, two more texts and a yes and no pair.
    target.tvContent112 = Utils.findRequiredViewAsType(source, R.id.tv_content_112, "field 'tvContent112'", TextView.class);
    // Seven rows with the suffixes 112_1 to 112_7, all bound as TextView. If the layout had a
    // different number of rows, the missing IDs would throw, and any extra rows would simply stay
    // unbound.
    target.tvAccount1121 = Utils.findRequiredViewAsType(source, R.id.tv_account_112_1, "field 'tvAccount1121'", TextView.class);
    target.tvAccount1122 = Utils.findRequiredViewAsType(source, R.id.tv_account_112_2, "field 'tvAccount1122'", TextView.class);
    target.tvAccount1123 = Utils.findRequiredViewAsType(source, R.id.tv_account_112_3, "field 'tvAccount1123'", TextView.class);
    target.tvAccount1124 = Utils.findRequiredViewAsType(source, R.id.tv_account_112_4, "field 'tvAccount1124'", TextView.class);
    target.tvAccount1125 = Utils.findRequiredViewAsType(source, R.id.tv_account_112_5, "field 'tvAccount1125'", TextView.class);
    target.tvAccount1126 = Utils.findRequiredViewAsType(source, R.id.tv_account_112_6, "field 'tvAccount1126'", TextView.class);
    target.tvAccount1127 = Utils.findRequiredViewAsType(source, R.id.tv_account_112_7, "field 'tvAccount1127'", TextView.class);
    // Bound as LinearLayout. The lookup throws if the view with this ID has any other class, even
    // another ViewGroup such as ConstraintLayout.
    target.linAccount112 = Utils.findRequiredViewAsType(source, R.id.lin_account_112, "field 'linAccount112'", LinearLayout.class);
    target.tvAmountOweValue112 = Utils.findRequiredViewAsType(source, R.id.tv_amount_owe_value_112, "field 'tvAmountOweValue112'", TextView.class);
    target.tvUnpaidReallocationValue112 = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_reallocation_value_112, "field 'tvUnpaidReallocationValue112'", TextView.class);
    target.tvUnpaidMiccellaneousValue112 = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_miccellaneous_value_112, "field 'tvUnpaidMiccellaneousValue112'", TextView.class);
    target.tvTotalAmountWeValue112 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_we_value_112, "field 'tvTotalAmountWeValue112'", TextView.class);
    target.cl112 = Utils.findRequiredViewAsType(source, R.id.cl_112, "field 'cl112'", ConstraintLayout.class);
    target.tvTotalAmountWeYou112 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_we_you_112, "field 'tvTotalAmountWeYou112'", TextView.class);
    target.tvIf112 = Utils.findRequiredViewAsType(source, R.id.tv_if_112, "field 'tvIf112'", TextView.class);
    // These yes and no views of the 112 group are plain typed fields. Unlike the top-level btnNo
    // and btnClose, they get no click listener here.
    target.btnYes112 = Utils.findRequiredViewAsType(source, R.id.btn_yes_112, "field 'btnYes112'", TextView.class);
    target.btnNo112 = Utils.findRequiredViewAsType(source, R.id.btn_no_112, "field 'btnNo112'", TextView.class);
    // The 120 group starts with an ImageView, then six TextView fields and its container. The type
    // argument on each line must match the widget in the layout, or castView throws.
    target.picArtwork120 = Utils.findRequiredViewAsType(source, R.id.pic_artwork_120, "field 'picArtwork120'", ImageView.class);
    target.tvRefNo120 = Utils.findRequiredViewAsType(source, R.id.tv_ref_no_120, "field 'tvRefNo120'", TextView.class);
    target.tvArtName120 = Utils.findRequiredViewAsType(source, R.id.tv_art_name_120, "field 'tvArtName120'", TextView.class);
    target.tvName120 = Utils.findRequiredViewAsType(source, R.id.tv_name_120, "field 'tvName120'", TextView.class);
    target.tvDesc120 = Utils.findRequiredViewAsType(source, R.id.tv_desc_120, "field 'tvDesc120'", TextView.class);
    target.tvNumberReallocate120 = Utils.findRequiredViewAsType(source, R.id.tv_number_reallocate_120, "field 'tvNumberReallocate120'", TextView.class);
    target.tvCostReallocate120 = Utils.findRequiredViewAsType(source, R.id.tv_cost_reallocate_120, "field 'tvCostReallocate120'", TextView.class);
    target.cl120 = Utils.findRequiredViewAsType(source, R.id.cl_120, "field 'cl120'", ConstraintLayout.class);
    // Only one text field and a container carry the suffix 200. Another text shared with 200 is
    // bound a little further on under a combined name.
    target.tvOverbid200 = Utils.findRequiredViewAsType(source, R.id.tv_overbid_200, "field 'tvOverbid200'", TextView.class);
    target.cl200 = Utils.findRequiredViewAsType(source, R.id.cl_200, "field 'cl200'", ConstraintLayout.class);
    // Two combined-suffix fields. Their names list the groups that use them, and each is bound and
    // cleared once like any other field.
    target.tvWhile201203204 = Utils.findRequiredViewAsType(source, R.id.tv_while_201_203_204, "field 'tvWhile201203204'", TextView.class);
    target.tvBecause200201203204 = Utils.findRequiredViewAsType(source, R.id.tv_because_200_201_203_204, "field 'tvBecause200201203204'", TextView.class);
    target.tvHighestOfferToDateValue201 = Utils.findRequiredViewAsType(source, R.id.tv_highest_offer_to_date_value_201, "field 'tvHighestOfferToDateValue201'", TextView.class);
    target.cl201 = Utils.findRequiredViewAsType(source, R.id.cl_201, "field 'cl201'", ConstraintLayout.class);
    // The 202 group binds three label and value pairs, with each label field followed by its value
    // field, then the container.
    target.tvCostPrice202 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_202, "field 'tvCostPrice202'", TextView.class);
    target.tvCostPriceValue202 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_value_202, "field 'tvCostPriceValue202'", TextView.class);
    target.tvTvFinalSelling202 = Utils.findRequiredViewAsType(source, R.id.tv_tv_final_selling_202, "field 'tvTvFinalSelling202'", TextView.class);
    target.tvFinalSellingValue202 = Utils.findRequiredViewAsType(source, R.id.tv_final_selling_value_202, "field 'tvFinalSellingValue202'", TextView.class);
    target.tvProfitForUser202 = Utils.findRequiredViewAsType(source, R.id.tv_profit_for_user_202, "field 'tvProfitForUser202'", TextView.class);
    target.tvProfitForUserValue202 = Utils.findRequiredViewAsType(source, R.id.tv_profit_for_user_value_202, "field 'tvProfitForUserValue202'", TextView.class);
    target.cl202 = Utils.findRequiredViewAsType(source, R.id.cl_202, "field 'cl202'", ConstraintLayout.class);
    // cl203 and cl204 are containers only. The 204 group has one value field of its own, just
    // below, while 203 has none besides the shared combined-suffix texts.
    target.cl203 = Utils.findRequiredViewAsType(source, R.id.cl_203, "field 'cl203'", ConstraintLayout.class);
    target.cl204 = Utils.findRequiredViewAsType(source, R.id.cl_204, "field 'cl204'", ConstraintLayout.class);
    // The field name begins with a capital T. Both this assignment and its null-out in unbind use
    // that exact spelling, and the name in the description string matches it.
    target.TvHighestOfferToDateValue204 = Utils.findRequiredViewAsType(source, R.id.tv_highest_offer_to_date_value_204, "field 'TvHighestOfferToDateValue204'", TextView.class);
    // Three more containers with no text fields of their own in this class.
    target.cl212 = Utils.findRequiredViewAsType(source, R.id.cl_212, "field 'cl212'", ConstraintLayout.class);
    target.cl216 = Utils.findRequiredViewAsType(source, R.id.cl_216, "field 'cl216'", ConstraintLayout.class);
    target.cl217 = Utils.findRequiredViewAsType(source, R.id.cl_217, "field 'cl217'", ConstraintLayout.class);
    // The 208 group spans value texts, its container, two content texts, a yes and no pair, a fee
    // value and a second container, clChoose208.
    target.tvDepositToBeValue208 = Utils.findRequiredViewAsType(source, R.id.tv_deposit_to_be_value_208, "field 'tvDepositToBeValue208'", TextView.class);
    target.tvNumOfValue208 = Utils.findRequiredViewAsType(source, R.id.tv_num_of_value_208, "field 'tvNumOfValue208'", TextView.class);
    target.tvAmountYouValue208 = Utils.findRequiredViewAsType(source, R.id.tv_amount_you_value_208, "field 'tvAmountYouValue208'", TextView.class);
    target.cl208 = Utils.findRequiredViewAsType(source, R.id.cl_208, "field 'cl208'", ConstraintLayout.class);
    target.tvContent20801 = Utils.findRequiredViewAsType(source, R.id.tv_content_208_01, "field 'tvContent20801'", TextView.class);
    target.tvContent20802 = Utils.findRequiredViewAsType(source, R.id.tv_content_208_02, "field 'tvContent20802'", TextView.class);
    // A yes and no pair bound as TextView without listeners, following the same pattern as the 112
    // pair.
    target.btnYes208 = Utils.findRequiredViewAsType(source, R.id.btn_yes_208, "field 'btnYes208'", TextView.class);
    target.btnNo208 = Utils.findRequiredViewAsType(source, R.id.btn_no_208, "field 'btnNo208'", TextView.class);
    target.tvFeeValue208 = Utils.findRequiredViewAsType(source, R.id.tv_fee_value_208, "field 'tvFeeValue208'", TextView.class);
    // A second ConstraintLayout in the 208 group, separate from cl208. Both are required, so the
    // layout must define each ID.
    target.clChoose208 = Utils.findRequiredViewAsType(source, R.id.cl_choose_208, "field 'clChoose208'", ConstraintLayout.class);
    // The 213 group: two value fields and their container.
    target.tvYourBidValue213 = Utils.findRequiredViewAsType(source, R.id.tv_your_bid_value_213, "field 'tvYourBidValue213'", TextView.class);
    target.tvDepositPaidValue213 = Utils.findRequiredViewAsType(source, R.id.tv_deposit_paid_value_213, "field 'tvDepositPaidValue213'", TextView.class);
    target.cl213 = Utils.findRequiredViewAsType(source, R.id.cl_213, "field 'cl213'", ConstraintLayout.class);
    // In the 214 group the container is bound between btnYes214 and btnNo214. Where a field falls
    // in the list does not affect which view it gets.
    target.tvYourBidValue214 = Utils.findRequiredViewAsType(source, R.id.tv_your_bid_value_214, "field 'tvYourBidValue214'", TextView.class);
    target.tvHighestBidValue214 = Utils.findRequiredViewAsType(source, R.id.tv_highest_bid_value_214, "field 'tvHighestBidValue214'", TextView.class);
    target.btnYes214 = Utils.findRequiredViewAsType(source, R.id.btn_yes_214, "field 'btnYes214'", TextView.class);
    target.cl214 = Utils.findRequiredViewAsType(source, R.id.cl_214, "field 'cl214'", ConstraintLayout.class);
    target.btnNo214 = Utils.findRequiredViewAsType(source, R.id.btn_no_214, "field 'btnNo214'", TextView.class);
    // The 205 group holds a content text, ten value texts and the cl205 container.
    target.tvContent205 = Utils.findRequiredViewAsType(source, R.id.tv_content_205, "field 'tvContent205'", TextView.class);
    target.tvFinalSellingPriceValue205 = Utils.findRequiredViewAsType(source, R.id.tv_final_selling_price_value_205, "field 'tvFinalSellingPriceValue205'", TextView.class);
    target.tvCostPriceValue205 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_value_205, "field 'tvCostPriceValue205'", TextView.class);
    target.tvTotalProfitValue205 = Utils.findRequiredViewAsType(source, R.id.tv_total_profit_value_205, "field 'tvTotalProfitValue205'", TextView.class);
    target.tvDaysLotValue205 = Utils.findRequiredViewAsType(source, R.id.tv_days_lot_value_205, "field 'tvDaysLotValue205'", TextView.class);
    target.tvEpsilonCommissionValue205 = Utils.findRequiredViewAsType(source, R.id.tv_epsilon_commission_value_205, "field 'tvEpsilonCommissionValue205'", TextView.class);
    target.tvValuePayValue205 = Utils.findRequiredViewAsType(source, R.id.tv_value_pay_value_205, "field 'tvValuePayValue205'", TextView.class);
    target.tvNumberOfValue205 = Utils.findRequiredViewAsType(source, R.id.tv_number_of_value_205, "field 'tvNumberOfValue205'", TextView.class);
    target.tvTotalAmountValue205 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_value_205, "field 'tvTotalAmountValue205'", TextView.class);
    target.tvYourInvestmentValue205 = Utils.findRequiredViewAsType(source, R.id.tv_your_investment_value_205, "field 'tvYourInvestmentValue205'", TextView.class);
    target.tvYourNetProfitValue205 = Utils.findRequiredViewAsType(source, R.id.tv_your_net_profit_value_205, "field 'tvYourNetProfitValue205'", TextView.class);
    target.cl205 = Utils.findRequiredViewAsType(source, R.id.cl_205, "field 'cl205'", ConstraintLayout.class);
    // The 206 group repeats most of the 205 value names with the suffix 206, plus two content
    // texts and a yearly value. Each one is a distinct ID, so the two groups never share a view.
    target.tvContent20601 = Utils.findRequiredViewAsType(source, R.id.tv_content_206_01, "field 'tvContent20601'", TextView.class);
    target.tvContent20602 = Utils.findRequiredViewAsType(source, R.id.tv_content_206_02, "field 'tvContent20602'", TextView.class);
    target.tvTotalAmountValue206 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_value_206, "field 'tvTotalAmountValue206'", TextView.class);
    target.tvFinalSellingPriceValue206 = Utils.findRequiredViewAsType(source, R.id.tv_final_selling_price_value_206, "field 'tvFinalSellingPriceValue206'", TextView.class);
    target.tvCostPriceValue206 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_value_206, "field 'tvCostPriceValue206'", TextView.class);
    target.tvTotalProfitValue206 = Utils.findRequiredViewAsType(source, R.id.tv_total_profit_value_206, "field 'tvTotalProfitValue206'", TextView.class);
    target.tvDaysLotValue206 = Utils.findRequiredViewAsType(source, R.id.tv_days_lot_value_206, "field 'tvDaysLotValue206'", TextView.class);
    target.tvEpsilonCommissionValue206 = Utils.findRequiredViewAsType(source, R.id.tv_epsilon_commission_value_206, "field 'tvEpsilonCommissionValue206'", TextView.class);
    target.tvValuePayValue206 = Utils.findRequiredViewAsType(source, R.id.tv_value_pay_value_206, "field 'tvValuePayValue206'", TextView.class);
    target.tvNumberOfValue206 = Utils.findRequiredViewAsType(source, R.id.tv_number_of_value_206, "field 'tvNumberOfValue206'", TextView.class);
    target.tvYourNetProfitValue206 = Utils.findRequiredViewAsType(source, R.id.tv_your_net_profit_value_206, "field 'tvYourNetProfitValue206'", TextView.class);
    target.tvYourYearlyValue206 = Utils.findRequiredViewAsType(source, R.id.tv_your_yearly_value_206, "field 'tvYourYearlyValue206'", TextView.class);
    target.cl206 = Utils.findRequiredViewAsType(source, R.id.cl_206, "field 'cl206'", ConstraintLayout.class);
    // A container bound with no text fields of its own in this class.
    target.cl207 = Utils.findRequiredViewAsType(source, R.id.cl_207, "field 'cl207'", ConstraintLayout.class);
    // The 209 group follows the 112 layout pattern: content, amount values, seven account rows in
    // a LinearLayout, a container, two texts and a yes and no pair without listeners.
    target.tvContent209 = Utils.findRequiredViewAsType(source, R.id.tv_content_209, "field 'tvContent209'", TextView.class);
    target.tvAmountOweValue209 = Utils.findRequiredViewAsType(source, R.id.tv_amount_owe_value_209, "field 'tvAmountOweValue209'", TextView.class);
    target.tvUnpaidReallocationValue209 = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_reallocation_value_209, "field 'tvUnpaidReallocationValue209'", TextView.class);
    target.tvTotalAmountWeValue209 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_we_value_209, "field 'tvTotalAmountWeValue209'", TextView.class);
    target.tvAccount2091 = Utils.findRequiredViewAsType(source, R.id.tv_account_209_1, "field 'tvAccount2091'", TextView.class);
    target.tvAccount2092 = Utils.findRequiredViewAsType(source, R.id.tv_account_209_2, "field 'tvAccount2092'", TextView.class);
    target.tvAccount2093 = Utils.findRequiredViewAsType(source, R.id.tv_account_209_3, "field 'tvAccount2093'", TextView.class);
    target.tvAccount2094 = Utils.findRequiredViewAsType(source, R.id.tv_account_209_4, "field 'tvAccount2094'", TextView.class);
    target.tvAccount2095 = Utils.findRequiredViewAsType(source, R.id.tv_account_209_5, "field 'tvAccount2095'", TextView.class);
    target.tvAccount2096 = Utils.findRequiredViewAsType(source, R.id.tv_account_209_6, "field 'tvAccount2096'", TextView.class);
    target.tvAccount2097 = Utils.findRequiredViewAsType(source, R.id.tv_account_209_7, "field 'tvAccount2097'", TextView.class);
    target.linAccount209 = Utils.findRequiredViewAsType(source, R.id.lin_account_209, "field 'linAccount209'", LinearLayout.class);
    target.cl209 = Utils.findRequiredViewAsType(source, R.id.cl_209, "field 'cl209'", ConstraintLayout.class);
    target.tvIf209 = Utils.findRequiredViewAsType(source, R.id.tv_if_209, "field 'tvIf209'", TextView.class);
    target.tvTotalAmountWeYou209 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_we_you_209, "field 'tvTotalAmountWeYou209'", TextView.class);
    target.btnYes209 = Utils.findRequiredViewAsType(source, R.id.btn_yes_209, "field 'btnYes209'", TextView.class);
    target.btnNo209 = Utils.findRequiredViewAsType(source, R.id.btn_no_209, "field 'btnNo209'", TextView.class);
    // The 215 group has six account rows. The first five are bound here and the sixth only after
    // cl215, which again has no effect on the outcome.
    target.tvCostPrice215 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_215, "field 'tvCostPrice215'", TextView.class);
    target.tvCostPriceValue215 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_value_215, "field 'tvCostPriceValue215'", TextView.class);
    target.tvMinimumSellingPriceValue215 = Utils.findRequiredViewAsType(source, R.id.tv_minimum_selling_price_value_215, "field 'tvMinimumSellingPriceValue215'", TextView.class);
    target.tvYourWinningBidValue215 = Utils.findRequiredViewAsType(source, R.id.tv_your_winning_bid_value_215, "field 'tvYourWinningBidValue215'", TextView.class);
    // The field name and its ID share the same spelling, so a lookup error for this view reports
    // it under that exact name.
    target.tvDepsoitPaidValue215 = Utils.findRequiredViewAsType(source, R.id.tv_depsoit_paid_value_215, "field 'tvDepsoitPaidValue215'", TextView.class);
    target.tvBalancePaidValue215 = Utils.findRequiredViewAsType(source, R.id.tv_balance_paid_value_215, "field 'tvBalancePaidValue215'", TextView.class);
    target.tvAccount21501 = Utils.findRequiredViewAsType(source, R.id.tv_account_215_01, "field 'tvAccount21501'", TextView.class);
    target.tvAccount21502 = Utils.findRequiredViewAsType(source, R.id.tv_account_215_02, "field 'tvAccount21502'", TextView.class);
    target.tvAccount21503 = Utils.findRequiredViewAsType(source, R.id.tv_account_215_03, "field 'tvAccount21503'", TextView.class);
    target.tvAccount21504 = Utils.findRequiredViewAsType(source, R.id.tv_account_215_04, "field 'tvAccount21504'", TextView.class);
    target.tvAccount21505 = Utils.findRequiredViewAsType(source, R.id.tv_account_215_05, "field 'tvAccount21505'", TextView.class);
    target.tvWeAlso215 = Utils.findRequiredViewAsType(source, R.id.tv_we_also_215, "field 'tvWeAlso215'", TextView.class);
    target.tvCreditCardValue215 = Utils.findRequiredViewAsType(source, R.id.tv_credit_card_value_215, "field 'tvCreditCardValue215'", TextView.class);
    target.tvBalanceIfValue215 = Utils.findRequiredViewAsType(source, R.id.tv_balance_if_value_215, "field 'tvBalanceIfValue215'", TextView.class);
    target.tvOverbid215 = Utils.findRequiredViewAsType(source, R.id.tv_overbid_215, "field 'tvOverbid215'", TextView.class);
    target.cl215 = Utils.findRequiredViewAsType(source, R.id.cl_215, "field 'cl215'", ConstraintLayout.class);
    // Completes the 215 account rows after the group's container.
    target.tvAccount21506 = Utils.findRequiredViewAsType(source, R.id.tv_account_215_06, "field 'tvAccount21506'", TextView.class);
    // The 10 group binds four texts, then cl10, then a cost-price label and value.
    target.tvMinSellingPriceValue10 = Utils.findRequiredViewAsType(source, R.id.tv_min_selling_price_value_10, "field 'tvMinSellingPriceValue10'", TextView.class);
    target.tvYourBidValue10 = Utils.findRequiredViewAsType(source, R.id.tv_your_bid_value_10, "field 'tvYourBidValue10'", TextView.class);
    target.tvDepositToBeValue10 = Utils.findRequiredViewAsType(source, R.id.tv_deposit_to_be_value_10, "field 'tvDepositToBeValue10'", TextView.class);
    target.tvConfirm10 = Utils.findRequiredViewAsType(source, R.id.tv_confirm_10, "field 'tvConfirm10'", TextView.class);
    target.cl10 = Utils.findRequiredViewAsType(source, R.id.cl_10, "field 'cl10'", ConstraintLayout.class);
    target.tvCostPrice10 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_10, "field 'tvCostPrice10'", TextView.class);
    // The field name has an extra 1 (tvCostPrice1Value10), while its ID has no such digit. The
    // field name, not the ID, is what the dialog's code refers to, and both spellings have to stay
    // as they are for the binding to compile and find the view.
    target.tvCostPrice1Value10 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_value_10, "field 'tvCostPrice1Value10'", TextView.class);
    // The 11 group binds a cost-price label, six value texts, tvPay11 and its container.
    target.tvCostPrice11 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_11, "field 'tvCostPrice11'", TextView.class);
    target.tvCostPriceValue11 = Utils.findRequiredViewAsType(source, R.id.tv_cost_price_value_11, "field 'tvCostPriceValue11'", TextView.class);
    target.tvMinSellingPriceValue11 = Utils.findRequiredViewAsType(source, R.id.tv_min_selling_price_value_11, "field 'tvMinSellingPriceValue11'", TextView.class);
    target.tvYourWinningValue11 = Utils.findRequiredViewAsType(source, R.id.tv_your_winning_value_11, "field 'tvYourWinningValue11'", TextView.class);
    target.tvDepositToBeValue11 = Utils.findRequiredViewAsType(source, R.id.tv_deposit_to_be_value_11, "field 'tvDepositToBeValue11'", TextView.class);
    target.tvCreditFeeValue11 = Utils.findRequiredViewAsType(source, R.id.tv_credit_fee_value_11, "field 'tvCreditFeeValue11'", TextView.class);
    target.tvBalanceToBeValue11 = Utils.findRequiredViewAsType(source, R.id.tv_balance_to_be_value_11, "field 'tvBalanceToBeValue11'", TextView.class);
    target.tvPay11 = Utils.findRequiredViewAsType(source, R.id.tv_pay_11, "field 'tvPay11'", TextView.class);
    target.cl11 = Utils.findRequiredViewAsType(source, R.id.cl_11, "field 'cl11'", ConstraintLayout.class);
    // Each of cl218 and cl220 is paired with a single content text.
    target.cl218 = Utils.findRequiredViewAsType(source, R.id.cl_218, "field 'cl218'", ConstraintLayout.class);
    target.tvContent218 = Utils.findRequiredViewAsType(source, R.id.tv_content_218, "field 'tvContent218'", TextView.class);
    target.cl220 = Utils.findRequiredViewAsType(source, R.id.cl_220, "field 'cl220'", ConstraintLayout.class);
    target.tvContent220 = Utils.findRequiredViewAsType(source, R.id.tv_content_220, "field 'tvContent220'", TextView.class);
    // The 221 group adds two extra text fields beside its content text; like btnYes, they get no
    // listener here.
    target.cl221 = Utils.findRequiredViewAsType(source, R.id.cl_221, "field 'cl221'", ConstraintLayout.class);
    target.tvContent221 = Utils.findRequiredViewAsType(source, R.id.tv_content_221, "field 'tvContent221'", TextView.class);
    target.tvBid221 = Utils.findRequiredViewAsType(source, R.id.tv_bid_221, "field 'tvBid221'", TextView.class);
    target.tvNotInterested221 = Utils.findRequiredViewAsType(source, R.id.tv_not_interested_221, "field 'tvNotInterested221'", TextView.class);
    // The 230 group binds content, two label and value pairs, seven account rows with their
    // LinearLayout, and two closing texts. The container cl230 comes first.
    target.cl230 = Utils.findRequiredViewAsType(source, R.id.cl_230, "field 'cl230'", ConstraintLayout.class);
    target.tvContent230 = Utils.findRequiredViewAsType(source, R.id.tv_content_230, "field 'tvContent230'", TextView.class);
    target.tvInvest230 = Utils.findRequiredViewAsType(source, R.id.tv_invest_230, "field 'tvInvest230'", TextView.class);
    target.tvInvestValue230 = Utils.findRequiredViewAsType(source, R.id.tv_invest_value_230, "field 'tvInvestValue230'", TextView.class);
    target.tvBank230 = Utils.findRequiredViewAsType(source, R.id.tv_bank_230, "field 'tvBank230'", TextView.class);
    target.tvBankValue230 = Utils.findRequiredViewAsType(source, R.id.tv_bank_value_230, "field 'tvBankValue230'", TextView.class);
    target.tvAccount2301 = Utils.findRequiredViewAsType(source, R.id.tv_account_230_1, "field 'tvAccount2301'", TextView.class);
    target.tvAccount2302 = Utils.findRequiredViewAsType(source, R.id.tv_account_230_2, "field 'tvAccount2302'", TextView.class);
    target.tvAccount2303 = Utils.findRequiredViewAsType(source, R.id.tv_account_230_3, "field 'tvAccount2303'", TextView.class);
    target.tvAccount2304 = Utils.findRequiredViewAsType(source, R.id.tv_account_230_4, "field 'tvAccount2304'", TextView.class);
    target.tvAccount2305 = Utils.findRequiredViewAsType(source, R.id.tv_account_230_5, "field 'tvAccount2305'", TextView.class);
    target.tvAccount2306 = Utils.findRequiredViewAsType(source, R.id.tv_account_230_6, "field 'tvAccount2306'", TextView.class);
    target.tvAccount2307 = Utils.findRequiredViewAsType(source, R.id.tv_account_230_7, "field 'tvAccount2307'", TextView.class);
    target.linAccount230 = Utils.findRequiredViewAsType(source, R.id.lin_account_230, "field 'linAccount230'", LinearLayout.class);
    target.tvIf230 = Utils.findRequiredViewAsType(source, R.id.tv_if_230, "field 'tvIf230'", TextView.class);
    target.tvBestWish230 = Utils.findRequiredViewAsType(source, R.id.tv_best_wish_230, "field 'tvBestWish230'", TextView.class);
    // The 231 group mirrors the 209 pattern and adds a total-available value. It has no yes and no
    // pair of its own.
    target.tvContent231 = Utils.findRequiredViewAsType(source, R.id.tv_content_231, "field 'tvContent231'", TextView.class);
    target.tvAmountOweValue231 = Utils.findRequiredViewAsType(source, R.id.tv_amount_owe_value_231, "field 'tvAmountOweValue231'", TextView.class);
    target.tvUnpaidReallocationValue231 = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_reallocation_value_231, "field 'tvUnpaidReallocationValue231'", TextView.class);
    target.tvTotalAmountWeValue231 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_we_value_231, "field 'tvTotalAmountWeValue231'", TextView.class);
    target.tvTotalAmountAvailableValue231 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_available_value_231, "field 'tvTotalAmountAvailableValue231'", TextView.class);
    target.tvAccount2311 = Utils.findRequiredViewAsType(source, R.id.tv_account_231_1, "field 'tvAccount2311'", TextView.class);
    target.tvAccount2312 = Utils.findRequiredViewAsType(source, R.id.tv_account_231_2, "field 'tvAccount2312'", TextView.class);
    target.tvAccount2313 = Utils.findRequiredViewAsType(source, R.id.tv_account_231_3, "field 'tvAccount2313'", TextView.class);
    target.tvAccount2314 = Utils.findRequiredViewAsType(source, R.id.tv_account_231_4, "field 'tvAccount2314'", TextView.class);
    target.tvAccount2315 = Utils.findRequiredViewAsType(source, R.id.tv_account_231_5, "field 'tvAccount2315'", TextView.class);
    target.tvAccount2316 = Utils.findRequiredViewAsType(source, R.id.tv_account_231_6, "field 'tvAccount2316'", TextView.class);
    target.tvAccount2317 = Utils.findRequiredViewAsType(source, R.id.tv_account_231_7, "field 'tvAccount2317'", TextView.class);
    target.linAccount231 = Utils.findRequiredViewAsType(source, R.id.lin_account_231, "field 'linAccount231'", LinearLayout.class);
    target.cl231 = Utils.findRequiredViewAsType(source, R.id.cl_231, "field 'cl231'", ConstraintLayout.class);
    target.tvIf231 = Utils.findRequiredViewAsType(source, R.id.tv_if_231, "field 'tvIf231'", TextView.class);
    target.tvTotalAmountWeYou231 = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_we_you_231, "field 'tvTotalAmountWeYou231'", TextView.class);
    // The 240 group holds a container and two content texts.
    target.cl240 = Utils.findRequiredViewAsType(source, R.id.cl_240, "field 'cl240'", ConstraintLayout.class);
    target.tvContent240 = Utils.findRequiredViewAsType(source, R.id.tv_content_240, "field 'tvContent240'", TextView.class);
    target.tvContent24002 = Utils.findRequiredViewAsType(source, R.id.tv_content_240_02, "field 'tvContent24002'", TextView.class);
    // A container and text whose names and IDs join the suffixes 401 and 403 with an underscore.
    target.cl401403 = Utils.findRequiredViewAsType(source, R.id.cl_401_403, "field 'cl401403'", ConstraintLayout.class);
    target.tvContent401403 = Utils.findRequiredViewAsType(source, R.id.tv_content_401_403, "field 'tvContent401403'", TextView.class);
    // The 232 group binds a yes and no pair without listeners, plus a content text.
    target.cl232 = Utils.findRequiredViewAsType(source, R.id.cl_232, "field 'cl232'", ConstraintLayout.class);
    target.btnYes232 = Utils.findRequiredViewAsType(source, R.id.btn_yes_232, "field 'btnYes232'", TextView.class);
    target.btnNo232 = Utils.findRequiredViewAsType(source, R.id.btn_no_232, "field 'btnNo232'", TextView.class);
    target.tvContent232 = Utils.findRequiredViewAsType(source, R.id.tv_content_232, "field 'tvContent232'", TextView.class);
    // The 234 group has seven account rows but no LinearLayout field for them, unlike 112, 209 and
    // 230. The rows are bound individually like any other view.
    target.cl234 = Utils.findRequiredViewAsType(source, R.id.cl_234, "field 'cl234'", ConstraintLayout.class);
    target.tvContent234 = Utils.findRequiredViewAsType(source, R.id.tv_content_234, "field 'tvContent234'", TextView.class);
    target.tvContentEnd234 = Utils.findRequiredViewAsType(source, R.id.tv_content_end_234, "field 'tvContentEnd234'", TextView.class);
    target.tvAccount2341 = Utils.findRequiredViewAsType(source, R.id.tv_account_234_1, "field 'tvAccount2341'", TextView.class);
    target.tvAccount2342 = Utils.findRequiredViewAsType(source, R.id.tv_account_234_2, "field 'tvAccount2342'", TextView.class);
    target.tvAccount2343 = Utils.findRequiredViewAsType(source, R.id.tv_account_234_3, "field 'tvAccount2343'", TextView.class);
    target.tvAccount2344 = Utils.findRequiredViewAsType(source, R.id.tv_account_234_4, "field 'tvAccount2344'", TextView.class);
    target.tvAccount2345 = Utils.findRequiredViewAsType(source, R.id.tv_account_234_5, "field 'tvAccount2345'", TextView.class);
    target.tvAccount2346 = Utils.findRequiredViewAsType(source, R.id.tv_account_234_6, "field 'tvAccount2346'", TextView.class);
    target.tvAccount2347 = Utils.findRequiredViewAsType(source, R.id.tv_account_234_7, "field 'tvAccount2347'", TextView.class);
    // The 235 group is a container with a start text and an end text.
    target.cl235 = Utils.findRequiredViewAsType(source, R.id.cl_235, "field 'cl235'", ConstraintLayout.class);
    target.tvContent235 = Utils.findRequiredViewAsType(source, R.id.tv_content_235, "field 'tvContent235'", TextView.class);
    target.tvContentEnd235 = Utils.findRequiredViewAsType(source, R.id.tv_content_end_235, "field 'tvContentEnd235'", TextView.class);
    // The 250 group binds a content text, an ImageView, two texts, a CardView and an end text.
    target.cl250 = Utils.findRequiredViewAsType(source, R.id.cl_250, "field 'cl250'", ConstraintLayout.class);
    target.tvContent250 = Utils.findRequiredViewAsType(source, R.id.tv_content_250, "field 'tvContent250'", TextView.class);
    // Neither the field name nor the ID carries the 250 suffix. It is still a required lookup like
    // the rest.
    target.imgBookPic = Utils.findRequiredViewAsType(source, R.id.img_book_pic, "field 'imgBookPic'", ImageView.class);
    // This field and the next carry the 250 suffix in their names, while their IDs do not. A
    // maintainer searching the layout for a _250 ID will not find these two.
    target.tvBooksName250 = Utils.findRequiredViewAsType(source, R.id.tv_books_name, "field 'tvBooksName250'", TextView.class);
    target.tvPrice250 = Utils.findRequiredViewAsType(source, R.id.tv_books_price, "field 'tvPrice250'", TextView.class);
    // The field name starts with CareView, not CardView, and is bound to an ID ending in _250.
    // Both unbind and the dialog must use this exact name.
    target.CareView250 = Utils.findRequiredViewAsType(source, R.id.card_view_all_250, "field 'CareView250'", CardView.class);
    target.tvContentEnd250 = Utils.findRequiredViewAsType(source, R.id.tv_content_end_250, "field 'tvContentEnd250'", TextView.class);
  }

  /**
   * Releases the dialog's view references so that the view tree is not reachable through the
   * dialog's fields after the dialog is done with it. Subclasses that override this method must
   * call it, as the annotation requires. It throws on a second call rather than acting as a no-op.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared first while the fields are still nulled
    // through the local variable.
    NotificationDialog target = this.target;
    // After a successful unbind, target is null, so any repeat call stops here. It never reaches
    // the listener removal below, where the already-nulled view references would otherwise fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that if a null-out below were to throw, a retried
    // unbind would still be refused.
    this.target = null;

    // Each field the constructor set is nulled here, in the same order, one for one. If a field is
    // added to the constructor without a matching line here, the dialog keeps a reference to that
    // view after unbind.
    target.tvTitle = null;
    target.btnClose = null;
    target.clHead = null;
    target.imgPic = null;
    target.tvArtistName = null;
    target.tvBirth = null;
    target.tvRefNo = null;
    target.tvName = null;
    target.tvType = null;
    target.tvSize = null;
    target.cardViewAll = null;
    target.cl74 = null;
    target.cl76 = null;
    target.cl77 = null;
    target.tvContent100 = null;
    target.tvNumberInterestValue100 = null;
    target.tvPricePerValue100 = null;
    target.tvAmountToBeValue100 = null;
    target.tvAccount1 = null;
    target.tvAccount2 = null;
    target.tvAccount3 = null;
    target.tvAccount4 = null;
    target.tvAccount5 = null;
    target.cl100 = null;
    target.tvAccount6 = null;
    // Nulling this field does not detach the no button's listener. The view still holds it until
    // the raw viewBtnNo reference is used at the end of this method.
    target.btnNo = null;
    target.btnYes = null;
    target.cl101 = null;
    target.tvAmountToBe102 = null;
    target.tvContent102 = null;
    target.tvNumberInterestValue102 = null;
    target.tvPricePerValue102 = null;
    target.tvAmountToBeValue102 = null;
    target.cl102 = null;
    target.tvSoldInterestValue103 = null;
    target.tvNetIncomeValue103 = null;
    target.tvEpCommissionValue103 = null;
    target.tvTransfer103 = null;
    target.cl103 = null;
    target.tvContent103 = null;
    target.tvContentWish104 = null;
    target.tvContent104 = null;
    target.cl104 = null;
    target.tvExact105 = null;
    target.tvExactValue105 = null;
    target.tvInterestValue105 = null;
    target.tvNetIncomeValue105 = null;
    target.tvEasIncomValue105 = null;
    target.tvSellerIncomValue105 = null;
    target.cl105 = null;
    target.tvContent110 = null;
    target.cl110 = null;
    target.tvIndivPack110 = null;
    target.cl111 = null;
    target.tvPossible111 = null;
    target.tvBid111201203204 = null;
    target.tvContent112 = null;
    target.tvAccount1121 = null;
    target.tvAccount1122 = null;
    target.tvAccount1123 = null;
    target.tvAccount1124 = null;
    target.tvAccount1125 = null;
    target.tvAccount1126 = null;
    target.tvAccount1127 = null;
    target.linAccount112 = null;
    target.tvAmountOweValue112 = null;
    target.tvUnpaidReallocationValue112 = null;
    target.tvUnpaidMiccellaneousValue112 = null;
    target.tvTotalAmountWeValue112 = null;
    target.cl112 = null;
    target.tvTotalAmountWeYou112 = null;
    target.tvIf112 = null;
    target.btnYes112 = null;
    target.btnNo112 = null;
    target.picArtwork120 = null;
    target.tvRefNo120 = null;
    target.tvArtName120 = null;
    target.tvName120 = null;
    target.tvDesc120 = null;
    target.tvNumberReallocate120 = null;
    target.tvCostReallocate120 = null;
    target.cl120 = null;
    target.tvOverbid200 = null;
    target.cl200 = null;
    target.tvWhile201203204 = null;
    target.tvBecause200201203204 = null;
    target.tvHighestOfferToDateValue201 = null;
    target.cl201 = null;
    target.tvCostPrice202 = null;
    target.tvCostPriceValue202 = null;
    target.tvTvFinalSelling202 = null;
    target.tvFinalSellingValue202 = null;
    target.tvProfitForUser202 = null;
    target.tvProfitForUserValue202 = null;
    target.cl202 = null;
    target.cl203 = null;
    target.cl204 = null;
    target.TvHighestOfferToDateValue204 = null;
    target.cl212 = null;
    target.cl216 = null;
    target.cl217 = null;
    target.tvDepositToBeValue208 = null;
    target.tvNumOfValue208 = null;
    target.tvAmountYouValue208 = null;
    target.cl208 = null;
    target.tvContent20801 = null;
    target.tvContent20802 = null;
    target.btnYes208 = null;
    target.btnNo208 = null;
    target.tvFeeValue208 = null;
    target.clChoose208 = null;
    target.tvYourBidValue213 = null;
    target.tvDepositPaidValue213 = null;
    target.cl213 = null;
    target.tvYourBidValue214 = null;
    target.tvHighestBidValue214 = null;
    target.btnYes214 = null;
    target.cl214 = null;
    target.btnNo214 = null;
    target.tvContent205 = null;
    target.tvFinalSellingPriceValue205 = null;
    target.tvCostPriceValue205 = null;
    target.tvTotalProfitValue205 = null;
    target.tvDaysLotValue205 = null;
    target.tvEpsilonCommissionValue205 = null;
    target.tvValuePayValue205 = null;
    target.tvNumberOfValue205 = null;
    target.tvTotalAmountValue205 = null;
    target.tvYourInvestmentValue205 = null;
    target.tvYourNetProfitValue205 = null;
    target.cl205 = null;
    target.tvContent20601 = null;
    target.tvContent20602 = null;
    target.tvTotalAmountValue206 = null;
    target.tvFinalSellingPriceValue206 = null;
    target.tvCostPriceValue206 = null;
    target.tvTotalProfitValue206 = null;
    target.tvDaysLotValue206 = null;
    target.tvEpsilonCommissionValue206 = null;
    target.tvValuePayValue206 = null;
    target.tvNumberOfValue206 = null;
    target.tvYourNetProfitValue206 = null;
    target.tvYourYearlyValue206 = null;
    target.cl206 = null;
    target.cl207 = null;
    target.tvContent209 = null;
    target.tvAmountOweValue209 = null;
    target.tvUnpaidReallocationValue209 = null;
    target.tvTotalAmountWeValue209 = null;
    target.tvAccount2091 = null;
    target.tvAccount2092 = null;
    target.tvAccount2093 = null;
    target.tvAccount2094 = null;
    target.tvAccount2095 = null;
    target.tvAccount2096 = null;
    target.tvAccount2097 = null;
    target.linAccount209 = null;
    target.cl209 = null;
    target.tvIf209 = null;
    target.tvTotalAmountWeYou209 = null;
    target.btnYes209 = null;
    target.btnNo209 = null;
    target.tvCostPrice215 = null;
    target.tvCostPriceValue215 = null;
    target.tvMinimumSellingPriceValue215 = null;
    target.tvYourWinningBidValue215 = null;
    target.tvDepsoitPaidValue215 = null;
    target.tvBalancePaidValue215 = null;
    target.tvAccount21501 = null;
    target.tvAccount21502 = null;
    target.tvAccount21503 = null;
    target.tvAccount21504 = null;
    target.tvAccount21505 = null;
    target.tvWeAlso215 = null;
    target.tvCreditCardValue215 = null;
    target.tvBalanceIfValue215 = null;
    target.tvOverbid215 = null;
    target.cl215 = null;
    target.tvAccount21506 = null;
    target.tvMinSellingPriceValue10 = null;
    target.tvYourBidValue10 = null;
    target.tvDepositToBeValue10 = null;
    target.tvConfirm10 = null;
    target.cl10 = null;
    target.tvCostPrice10 = null;
    target.tvCostPrice1Value10 = null;
    target.tvCostPrice11 = null;
    target.tvCostPriceValue11 = null;
    target.tvMinSellingPriceValue11 = null;
    target.tvYourWinningValue11 = null;
    target.tvDepositToBeValue11 = null;
    target.tvCreditFeeValue11 = null;
    target.tvBalanceToBeValue11 = null;
    target.tvPay11 = null;
    target.cl11 = null;
    target.cl218 = null;
    target.tvContent218 = null;
    target.cl220 = null;
    target.tvContent220 = null;
    target.cl221 = null;
    target.tvContent221 = null;
    target.tvBid221 = null;
    target.tvNotInterested221 = null;
    target.cl230 = null;
    target.tvContent230 = null;
    target.tvInvest230 = null;
    target.tvInvestValue230 = null;
    target.tvBank230 = null;
    target.tvBankValue230 = null;
    target.tvAccount2301 = null;
    target.tvAccount2302 = null;
    target.tvAccount2303 = null;
    target.tvAccount2304 = null;
    target.tvAccount2305 = null;
    target.tvAccount2306 = null;
    target.tvAccount2307 = null;
    target.linAccount230 = null;
    target.tvIf230 = null;
    target.tvBestWish230 = null;
    target.tvContent231 = null;
    target.tvAmountOweValue231 = null;
    target.tvUnpaidReallocationValue231 = null;
    target.tvTotalAmountWeValue231 = null;
    target.tvTotalAmountAvailableValue231 = null;
    target.tvAccount2311 = null;
    target.tvAccount2312 = null;
    target.tvAccount2313 = null;
    target.tvAccount2314 = null;
    target.tvAccount2315 = null;
    target.tvAccount2316 = null;
    target.tvAccount2317 = null;
    target.linAccount231 = null;
    target.cl231 = null;
    target.tvIf231 = null;
    target.tvTotalAmountWeYou231 = null;
    target.cl240 = null;
    target.tvContent240 = null;
    target.tvContent24002 = null;
    target.cl401403 = null;
    target.tvContent401403 = null;
    target.cl232 = null;
    target.btnYes232 = null;
    target.btnNo232 = null;
    target.tvContent232 = null;
    target.cl234 = null;
    target.tvContent234 = null;
    target.tvContentEnd234 = null;
    target.tvAccount2341 = null;
    target.tvAccount2342 = null;
    target.tvAccount2343 = null;
    target.tvAccount2344 = null;
    target.tvAccount2345 = null;
    target.tvAccount2346 = null;
    target.tvAccount2347 = null;
    target.cl235 = null;
    target.tvContent235 = null;
    target.tvContentEnd235 = null;
    target.cl250 = null;
    target.tvContent250 = null;
    target.imgBookPic = null;
    target.tvBooksName250 = null;
    target.tvPrice250 = null;
    target.CareView250 = null;
    // With the last field nulled, the dialog no longer references any bound view. The two
    // listeners, though, still hold the dialog through their captured target.
    target.tvContentEnd250 = null;

    // Removing the listener drops the anonymous class, and with it the captured dialog. After
    // this, a tap on the close button no longer reaches onViewClicked, even if the view stays on
    // screen.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    // The same release for the no button. Once both raw references are null, this object holds no
    // view and no dialog.
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
  }
}
