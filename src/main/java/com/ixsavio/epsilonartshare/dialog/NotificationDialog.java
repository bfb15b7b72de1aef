/*
 * Shows one notification in a single dialog. The inflated layout holds one ConstraintLayout per
 * notification type code, plus a shared artwork header card. Construction inflates and binds the
 * views, hides the numbered layouts and builds three presenters. The caller then calls showNotice
 * for a server notice or showLocalNotice for a local one; either fills the header and reveals the
 * layout for the type code. Some types send yes/no taps to an InputInvestDialog, whose amount
 * comes back through onAmountConfirmed to a conversion request, or to a decline request, and both
 * open follow-up dialogs. Click handlers share the artwork intent built with the header, and many
 * types post EventBus events.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.util.LanguageManager;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.activity.discover.BooksDetailActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.request.SharesPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.BooksResult;
import com.ixsavio.epsilonartshare.result.EventArt;
import com.ixsavio.epsilonartshare.result.EventArtSale;
import com.ixsavio.epsilonartshare.result.EventsBook;
import com.ixsavio.epsilonartshare.result.LocalNoticeDetailResult;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.ixsavio.epsilonartshare.result.RevenueConversionResult;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class NotificationDialog extends Dialog implements InputInvestDialog.AmountListener {

    @BindView(R.id.card_view_all_250)
    CardView CareView250;
    @BindView(R.id.tv_highest_offer_to_date_value_204)
    TextView TvHighestOfferToDateValue204;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_no)
    TextView btnNo;
    @BindView(R.id.btn_no_112)
    TextView btnNo112;
    @BindView(R.id.btn_no_208)
    TextView btnNo208;
    @BindView(R.id.btn_no_209)
    TextView btnNo209;
    @BindView(R.id.btn_no_214)
    TextView btnNo214;
    @BindView(R.id.btn_no_232)
    TextView btnNo232;
    @BindView(R.id.btn_yes)
    TextView btnYes;
    @BindView(R.id.btn_yes_112)
    TextView btnYes112;
    @BindView(R.id.btn_yes_208)
    TextView btnYes208;
    @BindView(R.id.btn_yes_209)
    TextView btnYes209;
    @BindView(R.id.btn_yes_214)
    TextView btnYes214;
    @BindView(R.id.btn_yes_232)
    TextView btnYes232;
    /**
     * Header card holding the artwork picture and details, filled by showContent or
     * bindLocalNotice. Several type codes hide it. showNotice gives it an open-artwork click only
     * if it is still visible after the switch has run.
     */
    @BindView(R.id.card_view_all)
    CardView cardViewAll;
    @BindView(R.id.cl_10)
    ConstraintLayout cl10;
    @BindView(R.id.cl_100)
    ConstraintLayout cl100;
    @BindView(R.id.cl_101)
    ConstraintLayout cl101;
    @BindView(R.id.cl_102)
    ConstraintLayout cl102;
    @BindView(R.id.cl_103)
    ConstraintLayout cl103;
    @BindView(R.id.cl_104)
    ConstraintLayout cl104;
    @BindView(R.id.cl_105)
    ConstraintLayout cl105;
    @BindView(R.id.cl_11)
    ConstraintLayout cl11;
    @BindView(R.id.cl_110)
    ConstraintLayout cl110;
    @BindView(R.id.cl_111)
    ConstraintLayout cl111;
    @BindView(R.id.cl_112)
    ConstraintLayout cl112;
    @BindView(R.id.cl_120)
    ConstraintLayout cl120;
    @BindView(R.id.cl_200)
    ConstraintLayout cl200;
    @BindView(R.id.cl_201)
    ConstraintLayout cl201;
    @BindView(R.id.cl_202)
    ConstraintLayout cl202;
    @BindView(R.id.cl_203)
    ConstraintLayout cl203;
    @BindView(R.id.cl_204)
    ConstraintLayout cl204;
    @BindView(R.id.cl_205)
    ConstraintLayout cl205;
    @BindView(R.id.cl_206)
    ConstraintLayout cl206;
    @BindView(R.id.cl_207)
    ConstraintLayout cl207;
    @BindView(R.id.cl_208)
    ConstraintLayout cl208;
    @BindView(R.id.cl_209)
    ConstraintLayout cl209;
    @BindView(R.id.cl_212)
    ConstraintLayout cl212;
    @BindView(R.id.cl_213)
    ConstraintLayout cl213;
    @BindView(R.id.cl_214)
    ConstraintLayout cl214;
    @BindView(R.id.cl_215)
    ConstraintLayout cl215;
    @BindView(R.id.cl_216)
    ConstraintLayout cl216;
    @BindView(R.id.cl_217)
    ConstraintLayout cl217;
    @BindView(R.id.cl_218)
    ConstraintLayout cl218;
    @BindView(R.id.cl_220)
    ConstraintLayout cl220;
    @BindView(R.id.cl_221)
    ConstraintLayout cl221;
    @BindView(R.id.cl_230)
    ConstraintLayout cl230;
    @BindView(R.id.cl_231)
    ConstraintLayout cl231;
    @BindView(R.id.cl_232)
    ConstraintLayout cl232;
    @BindView(R.id.cl_234)
    ConstraintLayout cl234;
    @BindView(R.id.cl_235)
    ConstraintLayout cl235;
    @BindView(R.id.cl_240)
    ConstraintLayout cl240;
    @BindView(R.id.cl_250)
    ConstraintLayout cl250;
    @BindView(R.id.cl_401_403)
    ConstraintLayout cl401403;
    @BindView(R.id.cl_74)
    ConstraintLayout cl74;
    @BindView(R.id.cl_76)
    ConstraintLayout cl76;
    @BindView(R.id.cl_77)
    ConstraintLayout cl77;
    /**
     * This view is not in the layouts list, so initRequests never hides it. Case 208 sets it
     * visible explicitly along with cl208.
     */
    @BindView(R.id.cl_choose_208)
    ConstraintLayout clChoose208;
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;
    @BindView(R.id.img_book_pic)
    ImageView imgBookPic;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    /**
     * Bank account block for type 112. Income-count types 2 and 3 hide it. Type 1 leaves it as the
     * layout defines it.
     */
    @BindView(R.id.lin_account_112)
    LinearLayout linAccount112;
    @BindView(R.id.lin_account_209)
    LinearLayout linAccount209;
    @BindView(R.id.lin_account_230)
    LinearLayout linAccount230;
    @BindView(R.id.lin_account_231)
    LinearLayout linAccount231;
    @BindView(R.id.pic_artwork_120)
    ImageView picArtwork120;
    @BindView(R.id.tv_account_1)
    TextView tvAccount1;
    @BindView(R.id.tv_account_112_1)
    TextView tvAccount1121;
    @BindView(R.id.tv_account_112_2)
    TextView tvAccount1122;
    @BindView(R.id.tv_account_112_3)
    TextView tvAccount1123;
    @BindView(R.id.tv_account_112_4)
    TextView tvAccount1124;
    @BindView(R.id.tv_account_112_5)
    TextView tvAccount1125;
    @BindView(R.id.tv_account_112_6)
    TextView tvAccount1126;
    @BindView(R.id.tv_account_112_7)
    TextView tvAccount1127;
    @BindView(R.id.tv_account_2)
    TextView tvAccount2;
    @BindView(R.id.tv_account_209_1)
    TextView tvAccount2091;
    @BindView(R.id.tv_account_209_2)
    TextView tvAccount2092;
    @BindView(R.id.tv_account_209_3)
    TextView tvAccount2093;
    @BindView(R.id.tv_account_209_4)
    TextView tvAccount2094;
    @BindView(R.id.tv_account_209_5)
    TextView tvAccount2095;
    @BindView(R.id.tv_account_209_6)
    TextView tvAccount2096;
    @BindView(R.id.tv_account_209_7)
    TextView tvAccount2097;
    @BindView(R.id.tv_account_215_01)
    TextView tvAccount21501;
    @BindView(R.id.tv_account_215_02)
    TextView tvAccount21502;
    @BindView(R.id.tv_account_215_03)
    TextView tvAccount21503;
    @BindView(R.id.tv_account_215_04)
    TextView tvAccount21504;
    @BindView(R.id.tv_account_215_05)
    TextView tvAccount21505;
    @BindView(R.id.tv_account_215_06)
    TextView tvAccount21506;
    @BindView(R.id.tv_account_230_1)
    TextView tvAccount2301;
    @BindView(R.id.tv_account_230_2)
    TextView tvAccount2302;
    @BindView(R.id.tv_account_230_3)
    TextView tvAccount2303;
    @BindView(R.id.tv_account_230_4)
    TextView tvAccount2304;
    @BindView(R.id.tv_account_230_5)
    TextView tvAccount2305;
    @BindView(R.id.tv_account_230_6)
    TextView tvAccount2306;
    @BindView(R.id.tv_account_230_7)
    TextView tvAccount2307;
    @BindView(R.id.tv_account_231_1)
    TextView tvAccount2311;
    @BindView(R.id.tv_account_231_2)
    TextView tvAccount2312;
    @BindView(R.id.tv_account_231_3)
    TextView tvAccount2313;
    @BindView(R.id.tv_account_231_4)
    TextView tvAccount2314;
    @BindView(R.id.tv_account_231_5)
    TextView tvAccount2315;
    @BindView(R.id.tv_account_231_6)
    TextView tvAccount2316;
    @BindView(R.id.tv_account_231_7)
    TextView tvAccount2317;
    @BindView(R.id.tv_account_234_1)
    TextView tvAccount2341;
    @BindView(R.id.tv_account_234_2)
    TextView tvAccount2342;
    @BindView(R.id.tv_account_234_3)
    TextView tvAccount2343;
    @BindView(R.id.tv_account_234_4)
    TextView tvAccount2344;
    @BindView(R.id.tv_account_234_5)
    TextView tvAccount2345;
    @BindView(R.id.tv_account_234_6)
    TextView tvAccount2346;
    @BindView(R.id.tv_account_234_7)
    TextView tvAccount2347;
    @BindView(R.id.tv_account_3)
    TextView tvAccount3;
    @BindView(R.id.tv_account_4)
    TextView tvAccount4;
    @BindView(R.id.tv_account_5)
    TextView tvAccount5;
    @BindView(R.id.tv_account_6)
    TextView tvAccount6;
    @BindView(R.id.tv_amount_owe_value_112)
    TextView tvAmountOweValue112;
    @BindView(R.id.tv_amount_owe_value_209)
    TextView tvAmountOweValue209;
    @BindView(R.id.tv_amount_owe_value_231)
    TextView tvAmountOweValue231;
    @BindView(R.id.tv_amount_to_be_102)
    TextView tvAmountToBe102;
    @BindView(R.id.tv_amount_to_be_value_100)
    TextView tvAmountToBeValue100;
    @BindView(R.id.tv_amount_to_be_value_102)
    TextView tvAmountToBeValue102;
    @BindView(R.id.tv_amount_you_value_208)
    TextView tvAmountYouValue208;
    @BindView(R.id.tv_art_name_120)
    TextView tvArtName120;
    @BindView(R.id.tv_artist_name)
    TextView tvArtistName;
    @BindView(R.id.tv_balance_if_value_215)
    TextView tvBalanceIfValue215;
    @BindView(R.id.tv_balance_paid_value_215)
    TextView tvBalancePaidValue215;
    @BindView(R.id.tv_balance_to_be_value_11)
    TextView tvBalanceToBeValue11;
    @BindView(R.id.tv_bank_230)
    TextView tvBank230;
    @BindView(R.id.tv_bank_value_230)
    TextView tvBankValue230;
    @BindView(R.id.tv_because_200_201_203_204)
    TextView tvBecause200201203204;
    @BindView(R.id.tv_best_wish_230)
    TextView tvBestWish230;
    @BindView(R.id.tv_bid_111_201_203_204)
    TextView tvBid111201203204;
    @BindView(R.id.tv_bid_221)
    TextView tvBid221;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_books_name)
    TextView tvBooksName250;
    @BindView(R.id.tv_confirm_10)
    TextView tvConfirm10;
    @BindView(R.id.tv_content_100)
    TextView tvContent100;
    @BindView(R.id.tv_content_102)
    TextView tvContent102;
    @BindView(R.id.tv_content_103)
    TextView tvContent103;
    @BindView(R.id.tv_content_104)
    TextView tvContent104;
    @BindView(R.id.tv_content_110)
    TextView tvContent110;
    @BindView(R.id.tv_content_112)
    TextView tvContent112;
    @BindView(R.id.tv_content_205)
    TextView tvContent205;
    @BindView(R.id.tv_content_206_01)
    TextView tvContent20601;
    @BindView(R.id.tv_content_206_02)
    TextView tvContent20602;
    @BindView(R.id.tv_content_208_01)
    TextView tvContent20801;
    @BindView(R.id.tv_content_208_02)
    TextView tvContent20802;
    @BindView(R.id.tv_content_209)
    TextView tvContent209;
    @BindView(R.id.tv_content_218)
    TextView tvContent218;
    @BindView(R.id.tv_content_220)
    TextView tvContent220;
    @BindView(R.id.tv_content_221)
    TextView tvContent221;
    @BindView(R.id.tv_content_230)
    TextView tvContent230;
    @BindView(R.id.tv_content_231)
    TextView tvContent231;
    @BindView(R.id.tv_content_232)
    TextView tvContent232;
    @BindView(R.id.tv_content_234)
    TextView tvContent234;
    @BindView(R.id.tv_content_235)
    TextView tvContent235;
    @BindView(R.id.tv_content_240)
    TextView tvContent240;
    @BindView(R.id.tv_content_240_02)
    TextView tvContent24002;
    @BindView(R.id.tv_content_250)
    TextView tvContent250;
    @BindView(R.id.tv_content_401_403)
    TextView tvContent401403;
    @BindView(R.id.tv_content_end_234)
    TextView tvContentEnd234;
    @BindView(R.id.tv_content_end_235)
    TextView tvContentEnd235;
    @BindView(R.id.tv_content_end_250)
    TextView tvContentEnd250;
    @BindView(R.id.tv_content_wish_104)
    TextView tvContentWish104;
    @BindView(R.id.tv_cost_price_10)
    TextView tvCostPrice10;
    @BindView(R.id.tv_cost_price_11)
    TextView tvCostPrice11;
    @BindView(R.id.tv_cost_price_value_10)
    TextView tvCostPrice1Value10;
    @BindView(R.id.tv_cost_price_202)
    TextView tvCostPrice202;
    @BindView(R.id.tv_cost_price_215)
    TextView tvCostPrice215;
    @BindView(R.id.tv_cost_price_value_11)
    TextView tvCostPriceValue11;
    @BindView(R.id.tv_cost_price_value_202)
    TextView tvCostPriceValue202;
    @BindView(R.id.tv_cost_price_value_205)
    TextView tvCostPriceValue205;
    @BindView(R.id.tv_cost_price_value_206)
    TextView tvCostPriceValue206;
    @BindView(R.id.tv_cost_price_value_215)
    TextView tvCostPriceValue215;
    @BindView(R.id.tv_cost_reallocate_120)
    TextView tvCostReallocate120;
    @BindView(R.id.tv_credit_card_value_215)
    TextView tvCreditCardValue215;
    @BindView(R.id.tv_credit_fee_value_11)
    TextView tvCreditFeeValue11;
    @BindView(R.id.tv_days_lot_value_205)
    TextView tvDaysLotValue205;
    @BindView(R.id.tv_days_lot_value_206)
    TextView tvDaysLotValue206;
    @BindView(R.id.tv_deposit_paid_value_213)
    TextView tvDepositPaidValue213;
    @BindView(R.id.tv_deposit_to_be_value_10)
    TextView tvDepositToBeValue10;
    @BindView(R.id.tv_deposit_to_be_value_11)
    TextView tvDepositToBeValue11;
    @BindView(R.id.tv_deposit_to_be_value_208)
    TextView tvDepositToBeValue208;
    @BindView(R.id.tv_depsoit_paid_value_215)
    TextView tvDepsoitPaidValue215;
    @BindView(R.id.tv_desc_120)
    TextView tvDesc120;
    @BindView(R.id.tv_eas_incom_value_105)
    TextView tvEasIncomValue105;
    @BindView(R.id.tv_ep_commission_value_103)
    TextView tvEpCommissionValue103;
    @BindView(R.id.tv_epsilon_commission_value_205)
    TextView tvEpsilonCommissionValue205;
    @BindView(R.id.tv_epsilon_commission_value_206)
    TextView tvEpsilonCommissionValue206;
    @BindView(R.id.tv_exact_105)
    TextView tvExact105;
    @BindView(R.id.tv_exact_value_105)
    TextView tvExactValue105;
    @BindView(R.id.tv_fee_value_208)
    TextView tvFeeValue208;
    @BindView(R.id.tv_final_selling_price_value_205)
    TextView tvFinalSellingPriceValue205;
    @BindView(R.id.tv_final_selling_price_value_206)
    TextView tvFinalSellingPriceValue206;
    @BindView(R.id.tv_final_selling_value_202)
    TextView tvFinalSellingValue202;
    @BindView(R.id.tv_highest_bid_value_214)
    TextView tvHighestBidValue214;
    @BindView(R.id.tv_highest_offer_to_date_value_201)
    TextView tvHighestOfferToDateValue201;
    @BindView(R.id.tv_if_112)
    TextView tvIf112;
    @BindView(R.id.tv_if_209)
    TextView tvIf209;
    @BindView(R.id.tv_if_230)
    TextView tvIf230;
    @BindView(R.id.tv_if_231)
    TextView tvIf231;
    @BindView(R.id.tv_indiv_pack_110)
    TextView tvIndivPack110;
    @BindView(R.id.tv_interest_value_105)
    TextView tvInterestValue105;
    @BindView(R.id.tv_invest_230)
    TextView tvInvest230;
    @BindView(R.id.tv_invest_value_230)
    TextView tvInvestValue230;
    @BindView(R.id.tv_min_selling_price_value_10)
    TextView tvMinSellingPriceValue10;
    @BindView(R.id.tv_min_selling_price_value_11)
    TextView tvMinSellingPriceValue11;
    @BindView(R.id.tv_minimum_selling_price_value_215)
    TextView tvMinimumSellingPriceValue215;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_120)
    TextView tvName120;
    @BindView(R.id.tv_net_income_value_103)
    TextView tvNetIncomeValue103;
    @BindView(R.id.tv_net_income_value_105)
    TextView tvNetIncomeValue105;
    @BindView(R.id.tv_not_interested_221)
    TextView tvNotInterested221;
    @BindView(R.id.tv_num_of_value_208)
    TextView tvNumOfValue208;
    @BindView(R.id.tv_number_interest_value_100)
    TextView tvNumberInterestValue100;
    @BindView(R.id.tv_number_interest_value_102)
    TextView tvNumberInterestValue102;
    @BindView(R.id.tv_number_of_value_205)
    TextView tvNumberOfValue205;
    @BindView(R.id.tv_number_of_value_206)
    TextView tvNumberOfValue206;
    @BindView(R.id.tv_number_reallocate_120)
    TextView tvNumberReallocate120;
    @BindView(R.id.tv_overbid_200)
    TextView tvOverbid200;
    @BindView(R.id.tv_overbid_215)
    TextView tvOverbid215;
    @BindView(R.id.tv_pay_11)
    TextView tvPay11;
    @BindView(R.id.tv_possible_111)
    TextView tvPossible111;
    @BindView(R.id.tv_books_price)
    TextView tvPrice250;
    @BindView(R.id.tv_price_per_value_100)
    TextView tvPricePerValue100;
    @BindView(R.id.tv_price_per_value_102)
    TextView tvPricePerValue102;
    @BindView(R.id.tv_profit_for_user_202)
    TextView tvProfitForUser202;
    @BindView(R.id.tv_profit_for_user_value_202)
    TextView tvProfitForUserValue202;
    @BindView(R.id.tv_ref_no)
    TextView tvRefNo;
    @BindView(R.id.tv_ref_no_120)
    TextView tvRefNo120;
    @BindView(R.id.tv_seller_incom_value_105)
    TextView tvSellerIncomValue105;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_sold_interest_value_103)
    TextView tvSoldInterestValue103;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total_amount_available_value_231)
    TextView tvTotalAmountAvailableValue231;
    @BindView(R.id.tv_total_amount_value_205)
    TextView tvTotalAmountValue205;
    @BindView(R.id.tv_total_amount_value_206)
    TextView tvTotalAmountValue206;
    @BindView(R.id.tv_total_amount_we_value_112)
    TextView tvTotalAmountWeValue112;
    @BindView(R.id.tv_total_amount_we_value_209)
    TextView tvTotalAmountWeValue209;
    @BindView(R.id.tv_total_amount_we_value_231)
    TextView tvTotalAmountWeValue231;
    @BindView(R.id.tv_total_amount_we_you_112)
    TextView tvTotalAmountWeYou112;
    @BindView(R.id.tv_total_amount_we_you_209)
    TextView tvTotalAmountWeYou209;
    @BindView(R.id.tv_total_amount_we_you_231)
    TextView tvTotalAmountWeYou231;
    @BindView(R.id.tv_total_profit_value_205)
    TextView tvTotalProfitValue205;
    @BindView(R.id.tv_total_profit_value_206)
    TextView tvTotalProfitValue206;
    @BindView(R.id.tv_transfer_103)
    TextView tvTransfer103;
    @BindView(R.id.tv_tv_final_selling_202)
    TextView tvTvFinalSelling202;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_unpaid_miccellaneous_value_112)
    TextView tvUnpaidMiccellaneousValue112;
    @BindView(R.id.tv_unpaid_reallocation_value_112)
    TextView tvUnpaidReallocationValue112;
    @BindView(R.id.tv_unpaid_reallocation_value_209)
    TextView tvUnpaidReallocationValue209;
    @BindView(R.id.tv_unpaid_reallocation_value_231)
    TextView tvUnpaidReallocationValue231;
    @BindView(R.id.tv_value_pay_value_205)
    TextView tvValuePayValue205;
    @BindView(R.id.tv_value_pay_value_206)
    TextView tvValuePayValue206;
    @BindView(R.id.tv_we_also_215)
    TextView tvWeAlso215;
    @BindView(R.id.tv_while_201_203_204)
    TextView tvWhile201203204;
    @BindView(R.id.tv_your_bid_value_10)
    TextView tvYourBidValue10;
    @BindView(R.id.tv_your_bid_value_213)
    TextView tvYourBidValue213;
    @BindView(R.id.tv_your_bid_value_214)
    TextView tvYourBidValue214;
    @BindView(R.id.tv_your_investment_value_205)
    TextView tvYourInvestmentValue205;
    @BindView(R.id.tv_your_net_profit_value_205)
    TextView tvYourNetProfitValue205;
    @BindView(R.id.tv_your_net_profit_value_206)
    TextView tvYourNetProfitValue206;
    @BindView(R.id.tv_your_winning_bid_value_215)
    TextView tvYourWinningBidValue215;
    @BindView(R.id.tv_your_winning_value_11)
    TextView tvYourWinningValue11;
    @BindView(R.id.tv_your_yearly_value_206)
    TextView tvYourYearlyValue206;

    /**
     * Inflated once in initView and set again in onCreate, so the views ButterKnife bound in the
     * constructor are the ones actually displayed.
     */
    private View contentView;
    /**
     * Type code of the notice being shown. The invest-dialog button lambdas read this field when
     * tapped and pass it to InputInvestDialog as its type.
     */
    private int notificationType;
    /**
     * The numbered layouts, collected so initRequests can hide them in one loop before a show call
     * reveals one.
     */
    private List<ConstraintLayout> layouts;
    /**
     * Artwork-detail intent built by showContent and reused by every open-artwork click handler in
     * showNotice. The type 250 book card replaces it, and case 215 adds an extra to it.
     * showLocalNotice and codes 12 through 77 never build it.
     */
    Intent intent;
    /**
     * Most recent amount-entry dialog. Each showInvestDialog call replaces it, so
     * dismissInvestDialog can close only the latest one.
     */
    private InputInvestDialog investDialog;
    /**
     * Conversion request started by onAmountConfirmed. A success closes the invest dialog and
     * opens the YES follow-up dialog.
     */
    private SharesPresenter<RevenueConversionResult> revenueRequest;
    /**
     * Last successful conversion result, stored before it is passed to the YES dialog.
     */
    private RevenueConversionResult revenueResult;
    /**
     * Decline request sent by the No buttons of types 112, 208, 209 and 232. A success opens the
     * 231 follow-up dialog for the saved notice.
     */
    private SharesPresenter<RevenueConversionResult> revenueRequestAlt;
    /**
     * Notice last passed to showNotice. The revenueRequestAlt success callback needs it to build
     * the follow-up dialog.
     */
    private NoticeDetailsResult noticeDetails;
    /**
     * Loads the book for type 250. The switch case only reveals the layout, and the book data
     * fills it later in the success callback.
     */
    private DiscoverPresenter<BooksResult> booksRequest;
    /**
     * Constructor context, passed to ImageLoader. Resource and activity lookups go through
     * getContext() instead.
     */
    private Context context;

    /**
     * Builds the dialog through initView and keeps the pay callback if it is not null. The notice
     * argument is not stored, so no content appears until a later showNotice or showLocalNotice
     * call.
     */
    public NotificationDialog(@NonNull Context context, int themeResId, NoticeDetailsResult noticeDetailsResult, @Nullable PayCallback callback) {
        super(context, themeResId);
        this.context = context;
        // A null callback leaves payCallback null. The confirm and pay buttons of local types 10
        // and 11 call it directly, so those need a non-null callback here.
        if (callback != null) {
            this.payCallback = callback;
        }
        initView();
    }

    /**
     * Builds the dialog with no pay callback. The showNotice handlers never read payCallback, so
     * this form serves server notices.
     */
    public NotificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    /**
     * Set only by the callback constructors and cleared by clearPayCallback. Only the buttons of
     * local notice types 10 and 11 read it.
     */
    private PayCallback payCallback;

    /**
     * Invoked by the type 10 confirm button and the type 11 pay button, each time just before the
     * dialog cancels itself.
     */
    public interface PayCallback {
        void onPay();
    }

    /**
     * Same as the first constructor, without the notice argument.
     */
    public NotificationDialog(@NonNull Context context, int themeResId, PayCallback callback) {
        super(context, themeResId);
        this.context = context;
        if (callback != null) {
            this.payCallback = callback;
        }
        initView();
    }

    /**
     * Runs when the dialog is first shown. It sets the same view that initView inflated, so the
     * fields bound at construction still point at what is on screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // A tap outside the dialog no longer dismisses it. The close icon, the No buttons, the
        // action handlers and the back key still do.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The close icon and the generic No button both just cancel. Buttons that need more behaviour
     * get their own listeners inside showNotice.
     */
    @OnClick({R.id.btn_close, R.id.btn_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
            case R.id.btn_close:
                cancel();
                break;
        }
    }

    /**
     * Fills the header card from a server notice and builds the shared artwork intent that the
     * switch cases' click handlers later use.
     */
    private void showContent(NoticeDetailsResult result) {
        // The title is set for every type, before the range check, so even the skipped codes show
        // a title.
        setVisibleText(tvTitle, result.getTitle());

        // Codes 12 through 77 return here, so they get no artwork fields and no intent. The codes
        // in that range that showNotice handles, 74, 76 and 77, also hide the header card, so
        // nothing tries to open the missing intent. Type 100 passes the check and fills
        // everything.
        if (result.getType() >= 12 && result.getType() < 78) return;
        // The image URL field may list several images. Only the first parsed entry is loaded, and
        // an empty list leaves imgPic as it was.
        List<String> strings = StringUtils.parseStrings(result.getParamsInfo().getImgUrl());
        if (strings.size() > 0) {
            ImageLoader.load(context, strings.get(0), imgPic);
        }
        tvArtistName.setText(result.getArtistName());
        tvBirth.setText(result.getBirthDeath());
        tvRefNo.setText(getContext().getString(R.string.lot_reference_2, result.getParamsInfo().getReferenceNo()));
        tvName.setText(result.getArtName());
        tvType.setText(result.getArtTypeName());
        tvSize.setText(TextFormatter.getNoticeSizeLabel(result));
        // The artwork id goes along as an extra. Artwork type 2 opens ArtDetailActivity and any
        // other value opens ArtSaleOnlyDetailActivity, so the handlers of every case reach the
        // matching detail screen.
        intent = new Intent().putExtra("artworkId", result.getArtworkId());
        if (result.getParamsInfo().getArtworkType() == 2) {
            intent.setClass(getContext(), ArtDetailActivity.class);
        } else {
            intent.setClass(getContext(), ArtSaleOnlyDetailActivity.class);
        }

    }

    /**
     * Hides the numbered layouts and builds the three presenters with their callbacks. It runs
     * from initView after ButterKnife.bind because it reads the bound layout fields.
     */
    private void initRequests() {
        // every notification layout starts hidden; showNotice reveals the matching one
        layouts = Arrays.asList(
                cl10, cl11, cl74, cl76,
                cl77,
                cl100, cl101, cl102,
                cl103, cl104, cl105,
                cl110, cl111, cl112,
                cl120, cl200, cl201,
                cl202, cl203, cl204,
                cl205, cl206, cl207,
                cl208, cl209, cl212,
                cl213, cl214, cl215,
                cl216, cl217, cl218,
                cl220, cl221,
                cl230, cl231, cl240,
                cl401403,
                cl232,
                cl234, cl235,
                cl250);

        // Hiding runs only here, at construction, and showNotice never hides a layout. A second
        // show call on the same instance would therefore leave the earlier layout visible next to
        // the new one.
        for (int i = 0; i < layouts.size(); i++) {
            layouts.get(i).setVisibility(View.GONE);
        }

        // Conversion request used after the user confirms an amount in InputInvestDialog;
        // onAmountConfirmed starts it.
        revenueRequest = new SharesPresenter<>(new LoadCallback<RevenueConversionResult>() {
            @Override
            public void onFailure(String message, String errorCode) {
                // A failure with an error code shows the server message and closes every loading
                // dialog. The invest dialog stays open with the amount still entered.
                ToastUtils.show(message);
                LoadingDialog.dismissAll();
            }

            @Override
            public void onComplete() {
                // The presenter's completion hook shows the standard loading indicator.
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(RevenueConversionResult data) {
                // The result is kept in revenueResult, the amount dialog is closed, and the YES
                // follow-up dialog opens in mode 1 on top of this dialog.
                revenueResult = data;
                dismissInvestDialog();
                showNotificationYesDialog(1, revenueResult);
            }

            @Override
            public void onFailure(String message) {
                // A failure without a code shows the message, closes loading and the amount
                // dialog, and posts the msgType 16 refresh event so listeners reload.
                ToastUtils.show(message);
                LoadingDialog.dismissAll();
                dismissInvestDialog();
                postRefreshEvent();
            }
        });
        // Decline request behind the No buttons. Unlike revenueRequest, both of its failure paths
        // cancel this dialog too.
        revenueRequestAlt = new SharesPresenter<>(new LoadCallback<RevenueConversionResult>() {
            @Override
            public void onFailure(String message, String errorCode) {
                LoadingDialog.dismissAll();
                ToastUtils.show(message);
                cancel();
            }

            @Override
            public void onComplete() {
                // The completion hook of this presenter shows the spinning loading variant.
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(RevenueConversionResult data) {
                // A success stacks ShowNotification231Dialog on this one, using the notice saved
                // by showNotice and the returned data. This dialog is left open.
                showNotification231Dialog(noticeDetails, data);
            }

            @Override
            public void onFailure(String message) {
                // A plain failure closes loading, posts the refresh event and then cancels,
                // without showing a message.
                LoadingDialog.dismissAll();
                postRefreshEvent();
                cancel();
            }
        });
        // Loads the book for type 250. The book id comes from the notice's order id in that switch
        // case.
        booksRequest = new DiscoverPresenter<BooksResult>(new LoadCallback<BooksResult>() {
            @Override
            public void onComplete() {
                // The completion hook shows the loading indicator here too.
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String message) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(BooksResult data) {
                // Null data leaves the 250 layout with only the text the layout itself defines.
                if (data != null) {

                    // The greeting combines the stored user name with the loaded book name through
                    // the books_pay_250 format.
                    tvContent250.setText(getContext().getString(R.string.books_pay_250, UserPrefs.getUserName(), data.getBookName()));
                    // Only the first parsed cover URL is loaded. An empty list leaves imgBookPic
                    // unchanged.
                    List<String> strings = StringUtils.parseStrings(data.getCoverUrl());
                    if (strings.size() > 0) {
                        ImageLoader.load(context, strings.get(0), imgBookPic);
                    }

                    tvBooksName250.setText(data.getBookName());
                    tvPrice250.setText(TextFormatter.formatCurrency(data.getPrice()));
                    // Makes the e-mail in the closing line copyable. Because the view is
                    // tvContentEnd250, setClickableEmail uses the offsets for the line with a
                    // trailing sentence.
                    setClickableEmail(tvContentEnd250, tvContentEnd250.getText().toString().trim());
                    // Tapping the book card replaces the shared intent with one for
                    // BooksDetailActivity, carrying the book id as a long under desc. It then
                    // starts that screen and closes this dialog.
                    CareView250.setOnClickListener(v -> {
                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putLong("desc", data.getId());
                        intent.putExtras(bundle);
                        intent.setClass(getContext(), BooksDetailActivity.class);
                        getContext().startActivity(intent);
                        cancel();
                    });
                }
            }

            @Override
            public void onFailure(String message, String errorCode) {
                LoadingDialog.dismissAll();
            }
        });
    }

    /**
     * Order matters here. The content must be set before ButterKnife.bind, because the binding
     * looks views up in the dialog's window. initRequests reads the bound fields, so it has to
     * come after the bind.
     */
    private void initView() {
        // Inflated with a null parent. The dialog window becomes its parent once it is set as
        // content.
        contentView = View.inflate(getContext(), R.layout.dialog_notification, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        initRequests();
    }

    /**
     * Posts MainEvent msgType 16 on the default bus. Only the failure callbacks of the two
     * conversion presenters call it.
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(new MainEvent().setMsgType(16));
    }

    /**
     * Opens a separate dialog above this one without dismissing it, passing the notice and the
     * decline-request result.
     */
    private void showNotification231Dialog(NoticeDetailsResult details, RevenueConversionResult result) {
        ShowNotification231Dialog notification231Dialog = new ShowNotification231Dialog(getContext(), details, result);
        notification231Dialog.show();
    }

    /**
     * Opens the YES dialog above this one. The mode value i is passed through unchanged;
     * revenueRequest always passes 1.
     */
    private void showNotificationYesDialog(int i, RevenueConversionResult result) {
        ShowNotificationYESDialog notificationYESDialog = new ShowNotificationYESDialog(getContext(), i, result);
        notificationYESDialog.show();
    }

    /**
     * Shows a notice built locally rather than fetched. Only types 10 and 11 reveal a layout; any
     * other type shows just the header. Unlike showNotice, it builds no intent, attaches no header
     * click and has no catch, so exceptions reach the caller.
     */
    public void showLocalNotice(LocalNoticeDetailResult detailResult) {
        // Artwork details are read without a null check, both here and in bindLocalNotice, so they
        // must be present.
        ArtworkDetailsResult artworkDetailsResult = detailResult.getArtworkDetails();
        bindLocalNotice(detailResult, artworkDetailsResult);
        // The order result is read only by type 11, for deposit, fee and balance.
        OrderResult orderResult = detailResult.getOrderResult();
        //different types
        notificationType = detailResult.getType();
        switch (notificationType) {
            case 10:
                cl10.setVisibility(View.VISIBLE);
                // Cost price appears only for artwork type 2. Other types hide both the label and
                // the value, so no stale value from the layout shows.
                if (artworkDetailsResult.getType() == 2) {
                    tvCostPrice1Value10.setText(TextFormatter.formatCurrency(artworkDetailsResult.getCostPrice()));
                    tvCostPrice10.setVisibility(View.VISIBLE);
                    tvCostPrice1Value10.setVisibility(View.VISIBLE);
                } else {
                    tvCostPrice10.setVisibility(View.GONE);
                    tvCostPrice1Value10.setVisibility(View.GONE);
                }
                tvMinSellingPriceValue10.setText(TextFormatter.formatCurrency(artworkDetailsResult.getSellingPrice()));
                // The bid and deposit come from the local result's generic long slots 2 and 3, not
                // from the artwork details.
                tvYourBidValue10.setText(TextFormatter.formatCurrency(detailResult.getLongValue2()));
                tvDepositToBeValue10.setText(TextFormatter.formatCurrency(detailResult.getLongValue3()));
                // Confirm calls payCallback first and then cancels, so the caller's pay flow
                // starts before this dialog goes away.
                tvConfirm10.setOnClickListener(v -> {
                    payCallback.onPay();
                    cancel();
                });
                break;
            case 11:
                cl11.setVisibility(View.VISIBLE);
                if (artworkDetailsResult.getType() == 2) {
                    tvCostPriceValue11.setText(TextFormatter.formatCurrency(artworkDetailsResult.getCostPrice()));
                    tvCostPrice11.setVisibility(View.VISIBLE);
                    tvCostPriceValue11.setVisibility(View.VISIBLE);
                } else {
                    tvCostPrice11.setVisibility(View.GONE);
                    tvCostPriceValue11.setVisibility(View.GONE);
                }
                tvMinSellingPriceValue11.setText(TextFormatter.formatCurrency(artworkDetailsResult.getSellingPrice()));
                tvYourWinningValue11.setText(TextFormatter.formatCurrency(artworkDetailsResult.getYourOfferPrice()));
                tvDepositToBeValue11.setText(TextFormatter.formatCurrency(orderResult.getDeposit()));
                tvCreditFeeValue11.setText(TextFormatter.formatCurrency(orderResult.getBalanceFee()));
                // The displayed balance includes the card fee. A balance of 1000 with a fee of 30
                // shows the formatted value of 1030, while the fee also shows on its own line.
                tvBalanceToBeValue11.setText(TextFormatter.formatCurrency(orderResult.getBalance() + orderResult.getBalanceFee()));
                // Like type 10, the pay button relies on payCallback being set and closes the
                // dialog after calling it.
                tvPay11.setOnClickListener(view -> {
                    payCallback.onPay();
                    cancel();
                });
                break;
        }
    }

    /**
     * Makes the view visible and sets its text. Null becomes an empty string, so earlier text is
     * cleared rather than left in place.
     */
    private void setVisibleText(TextView textView, String string) {
        textView.setVisibility(View.VISIBLE);
        if (string != null) {
            textView.setText(string);
        } else {
            textView.setText("");
        }
    }

    /**
     * Opens the amount-entry dialog for a notice id, with maxAmount as its ceiling. This dialog is
     * its AmountListener, so the confirmed amount returns through onAmountConfirmed.
     */
    private void showInvestDialog(long investmentId, long maxAmount, int type) {
        investDialog = new InputInvestDialog(getContext(), R.style.DialogTheme2, investmentId, maxAmount, type, NotificationDialog.this);
        investDialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input field use the soft keyboard.
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open as soon as the window gains
        // focus.
        investDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        investDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Turns the e-mail part of a help line into a span that copies it. The given string must begin
     * with the intro resource used for the offset. For instance, a 40-character intro in a
     * 70-character line makes characters 40 to 70 clickable.
     */
    private void setClickableEmail(TextView textView, String string) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        int start;
        // The closing lines of 234, 235 and 250 use the income_if_head_234 intro as their offset.
        // Every other caller uses the if_you_have_any_questions text.
        if (textView == tvContentEnd234 || textView == tvContentEnd235 || textView == tvContentEnd250) {
            start = getContext().getString(R.string.income_if_head_234).length();
        } else {
            start = getContext().getString(R.string.if_you_have_any_questions).length();
        }

        // the e-mail address after the leading text becomes clickable
        class SecondNumClick extends ClickableSpan {

            /**
             * The tap shows the copied toast and then copies the view's current text from start to
             * its end, read at tap time rather than when the span was built.
             */
            @Override
            public void onClick(View widget) {
                ToastUtils.show(getContext().getString(R.string.mailbox_is_copied));
                //copy to the clipboard
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("email", textView.getText().toString().substring(start));
                cm.setPrimaryClip(clipData);

            }
        }
        // For the 234 family, the span also stops before a trailing sentence. With a 70-character
        // line and a 10-character income_if_end_234 text, the span covers characters 40 to 60.
        if (textView == tvContentEnd234 || textView == tvContentEnd235 || textView == tvContentEnd250) {
            int end = string.length() - getContext().getString(R.string.income_if_end_234).length();
            style.setSpan(new SecondNumClick(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Other lines run the span from the intro's end to the last character.
            style.setSpan(new SecondNumClick(), start, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // LinkMovementMethod delivers taps to ClickableSpan. Without it the span would display but
        // not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }

    /**
     * Closes the latest amount-entry dialog, if any. The conversion callbacks call it after a
     * success or a plain failure.
     */
    public void dismissInvestDialog() {
        if (investDialog != null && investDialog.isShowing()) {
            investDialog.cancel();
        }
    }

    /**
     * Drops the reference to the caller's callback, so this dialog no longer holds it.
     */
    public void clearPayCallback() {
        if (payCallback != null) {
            payCallback = null;
        }
    }

    /**
     * Fills the header from a local notice's artwork details. It mirrors showContent, but has no
     * type range check and builds no intent.
     */
    private void bindLocalNotice(LocalNoticeDetailResult detailResult, ArtworkDetailsResult artworkDetailsResult) {
        setVisibleText(tvTitle, detailResult.getTitle());
        // As in showContent, only the first parsed image is loaded, and an empty list keeps the
        // current picture.
        List<String> strings = StringUtils.parseStrings(artworkDetailsResult.getImgUrl());
        if (strings.size() > 0) {
            ImageLoader.load(context, strings.get(0), imgPic);
        }

        tvArtistName.setText(artworkDetailsResult.getArtistName());
        tvBirth.setText(artworkDetailsResult.getBirthDeath());
        tvRefNo.setText(getContext().getString(R.string.lot_reference_2, artworkDetailsResult.getReferenceNo()));
        tvName.setText(artworkDetailsResult.getName());
        tvType.setText(artworkDetailsResult.getTypeName());
        tvSize.setText(TextFormatter.getSizeText(artworkDetailsResult));
    }

    /**
     * Entry point for server notices. It saves the notice, fills the header through showContent,
     * then reveals and fills the layout for the type code. A catch-all wraps everything, so an
     * exception partway (for example from a null paramsInfo) is printed and the dialog keeps what
     * was already set. Codes without a case show only the header.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public void showNotice(NoticeDetailsResult result) {
        try {
            // Saved for the revenueRequestAlt success callback, which builds the 231 follow-up
            // dialog from it.
            noticeDetails = result;
            notificationType = result.getType();
            // Logs the type and the whole notice at error level, for every shown notice.
            Logger.e("notificationType" + notificationType, result.toString());

            //show content
            showContent(result);

            //different types
            switch (notificationType) {
                // Payment details for type 100. Pay type 1 hides the six bank lines. Any other
                // value shows them, with the configured bank account and the order number.
                case 100:
                    cl100.setVisibility(View.VISIBLE);
                    tvContent100.setText(result.getContent() != null ? result.getContent() : "");
                    tvNumberInterestValue100.setText(TextFormatter.formatIntGrouped(result.getParamsInfo().getOrderTotal()));
                    tvPricePerValue100.setText(TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()));
                    tvAmountToBeValue100.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOrderPrice()));
                    if (result.getParamsInfo().getPayType() == 1) {
                        tvAccount1.setVisibility(View.GONE);
                        tvAccount2.setVisibility(View.GONE);
                        tvAccount3.setVisibility(View.GONE);
                        tvAccount4.setVisibility(View.GONE);
                        tvAccount5.setVisibility(View.GONE);
                        tvAccount6.setVisibility(View.GONE);
                    } else {
                        // Each value is wrapped in b tags before formatting into its label, so
                        // Html.fromHtml renders the value bold after a plain label.
                        String account1 = getContext().getString(R.string.account_name, "<b>" + ConfigPrefs.getAccountName() + "</b>");
                        String account2 = getContext().getString(R.string.account_number, "<b>" + ConfigPrefs.getAccountNumber() + "</b>");
                        String account3 = getContext().getString(R.string.swift_code, "<b>" + ConfigPrefs.getSwiftCode() + "</b>");
                        String account4 = getContext().getString(R.string.bank_name, "<b>" + ConfigPrefs.getBankName() + "</b>");
                        String account5 = getContext().getString(R.string.order_reference, "<b>" + result.getParamsInfo().getOrderNum() + "</b>");
                        String account6 = getContext().getString(R.string.bank_address, "<b>" + ConfigPrefs.getBankAddress() + "</b>");
                        // The FROM_HTML_MODE_LEGACY overload exists from Android N (API 24). Older
                        // versions fall back to the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvAccount1.setText(Html.fromHtml(account1, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount2.setText(Html.fromHtml(account2, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount3.setText(Html.fromHtml(account3, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount4.setText(Html.fromHtml(account4, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount5.setText(Html.fromHtml(account5, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount6.setText(Html.fromHtml(account6, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvAccount1.setText(Html.fromHtml(account1));
                            tvAccount2.setText(Html.fromHtml(account2));
                            tvAccount3.setText(Html.fromHtml(account3));
                            tvAccount4.setText(Html.fromHtml(account4));
                            tvAccount5.setText(Html.fromHtml(account5));
                            tvAccount6.setText(Html.fromHtml(account6));
                        }
                        // Each line's value becomes a copy span. setCopyableAccount rebuilds the
                        // text from the trimmed plain string, so the span text replaces what
                        // fromHtml produced.
                        setCopyableAccount(tvAccount1, tvAccount1.getText().toString().trim());
                        setCopyableAccount(tvAccount2, tvAccount2.getText().toString().trim());
                        setCopyableAccount(tvAccount3, tvAccount3.getText().toString().trim());
                        setCopyableAccount(tvAccount4, tvAccount4.getText().toString().trim());
                        setCopyableAccount(tvAccount5, tvAccount5.getText().toString().trim());
                        setCopyableAccount(tvAccount6, tvAccount6.getText().toString().trim());
                        tvAccount1.setVisibility(View.VISIBLE);
                        tvAccount2.setVisibility(View.VISIBLE);
                        tvAccount3.setVisibility(View.VISIBLE);
                        tvAccount4.setVisibility(View.VISIBLE);
                        tvAccount5.setVisibility(View.VISIBLE);
                        tvAccount6.setVisibility(View.VISIBLE);
                    }
                    break;
                // Yes opens the artwork screen through the shared intent and closes this dialog. A
                // sticky code 10 event carries the artwork id to listeners.
                case 101:
                    cl101.setVisibility(View.VISIBLE);
                    btnYes.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    postArtEvent(10, result.getArtworkId());
                    break;
                case 102:
                    cl102.setVisibility(View.VISIBLE);
                    // Pay type 1 shows the amount-invested label with the order price. Other pay
                    // types show the exact-amount label with the actual payment.
                    if (result.getParamsInfo().getPayType() == 1) {
                        tvAmountToBe102.setText(getContext().getString(R.string.amount_invested_102));
                        tvAmountToBeValue102.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOrderPrice()));
                    } else {
                        tvAmountToBe102.setText(getContext().getString(R.string.exact_amout_102));
                        tvAmountToBeValue102.setText(TextFormatter.formatCurrency(result.getParamsInfo().getActualPayment()));
                    }
                    tvContent102.setText(result.getContent() != null ? result.getContent() : "");
                    tvNumberInterestValue102.setText(TextFormatter.formatIntGrouped(result.getParamsInfo().getOrderTotal()));
                    tvPricePerValue102.setText(TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()));
                    postArtEvent(10, result.getArtworkId());
                    break;
                case 103:
                    cl103.setVisibility(View.VISIBLE);
                    String content103 = "";
                    // The deal type is cast to int. Values 1 and 2 pick the package or individual
                    // wording; any other value leaves the content empty and tvTransfer103
                    // untouched.
                    int type103 = (int) result.getParamsInfo().getDealType();
                    switch (type103) {
                        case 1:
                            // With language 3 or 4 the format arguments are (total, price);
                            // otherwise (price, total). For a total of 5 at a unit price of 100,
                            // language 3 passes the formatted 5 first and language 1 passes the
                            // formatted 100 first.
                            if (UserPrefs.getLanguage() == 3 || UserPrefs.getLanguage() == 4) {
                                content103 = getContext().getString(R.string.interests_congra_pack_103, TextFormatter.formatIntGrouped(result.getParamsInfo().getOrderTotal()), TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()));
                            } else {
                                content103 = getContext().getString(R.string.interests_congra_pack_103, TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()), TextFormatter.formatIntGrouped(result.getParamsInfo().getOrderTotal()));
                            }

                            // The package transfer text takes only the seller income. The
                            // individual variant below also gets the order price.
                            setVisibleText(tvTransfer103, getContext().getString(R.string.epsilon_artshare_will_transfer_pkg,
                                    TextFormatter.formatCurrency(result.getParamsInfo().getSellerIncome())));
                            break;
                        case 2:
                            if (UserPrefs.getLanguage() == 3 || UserPrefs.getLanguage() == 4) {
                                // The individual wording adds the remaining deal count as a third
                                // argument, after the same language-dependent pair.
                                content103 = getContext().getString(R.string.interests_congra_indi_103, TextFormatter.formatIntGrouped(result.getParamsInfo().getOrderTotal()), TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()),
                                        TextFormatter.formatIntGrouped(result.getParamsInfo().getDealRemain()));
                            } else {
                                content103 = getContext().getString(R.string.interests_congra_indi_103, TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()), TextFormatter.formatIntGrouped(result.getParamsInfo().getOrderTotal()),
                                        TextFormatter.formatIntGrouped(result.getParamsInfo().getDealRemain()));
                            }

                            setVisibleText(tvTransfer103, getContext().getString(R.string.epsilon_artshare_will_transfer
                                    , TextFormatter.formatCurrency(result.getParamsInfo().getSellerIncome()), TextFormatter.formatCurrency(result.getParamsInfo().getOrderPrice())));
                            break;
                    }
                    tvContent103.setText(content103);
                    tvSoldInterestValue103.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOrderPrice()));
                    // Net income goes through formatDollarCents, while the other amounts on this
                    // layout use formatCurrency.
                    tvNetIncomeValue103.setText(TextFormatter.formatDollarCents(result.getParamsInfo().getNetIncome()));
                    tvEpCommissionValue103.setText(TextFormatter.formatCurrency(result.getParamsInfo().getEasIncome()));
                    postArtEvent(10, result.getArtworkId());
                    break;
                case 104:
                    cl104.setVisibility(View.VISIBLE);
                    postArtEvent(10, result.getArtworkId());
                    break;
                case 105:
                    cl105.setVisibility(View.VISIBLE);
                    // The exact-payment row shows only when the actual payment does not exceed the
                    // order price. An actual 1200 against an order of 1000 hides it; 1000 against
                    // 1000 shows the row with 1000.
                    if (result.getParamsInfo().getActualPayment() > result.getParamsInfo().getOrderPrice()) {
                        tvExact105.setVisibility(View.GONE);
                        tvExactValue105.setVisibility(View.GONE);
                    } else {
                        tvExact105.setVisibility(View.VISIBLE);
                        tvExactValue105.setVisibility(View.VISIBLE);
                        tvExactValue105.setText(TextFormatter.formatCurrency(result.getParamsInfo().getActualPayment()));

                    }
                    tvInterestValue105.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOrderPrice()));
                    tvNetIncomeValue105.setText(TextFormatter.formatDollarCents(result.getParamsInfo().getNetIncome()));
                    tvEasIncomValue105.setText(TextFormatter.formatCurrency(result.getParamsInfo().getEasIncome()));
                    tvSellerIncomValue105.setText(TextFormatter.formatCurrency(result.getParamsInfo().getSellerIncome()));
                    postArtEvent(10, result.getArtworkId());
                    break;
                case 110:
                    cl110.setVisibility(View.VISIBLE);
                    tvIndivPack110.setVisibility(View.VISIBLE);
                    // The share taken is passed through formatPercent and filled into the resource
                    // with String.format.
                    setVisibleText(tvIndivPack110, String.format(getContext().getString(R.string.epsilon_artshare_takes),
                            TextFormatter.formatPercent(result.getParamsInfo().getIncomeSold())));
                    String content110 = "";
                    // Same deal-type mapping as type 103, but with the deal total in place of the
                    // order total. Other values leave the content empty.
                    int type110 = (int) result.getParamsInfo().getDealType();
                    switch (type110) {
                        case 1:
                            // As in type 103, language 3 or 4 passes the count before the unit
                            // price, and other languages pass the price first.
                            if (UserPrefs.getLanguage() == 3 || UserPrefs.getLanguage() == 4) {
                                content110 = getContext().getString(R.string.interests_pack_110,
                                        TextFormatter.formatIntGrouped(result.getParamsInfo().getDealTotal()),
                                        TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()));
                            } else {
                                content110 = getContext().getString(R.string.interests_pack_110,
                                        TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()),
                                        TextFormatter.formatIntGrouped(result.getParamsInfo().getDealTotal()));
                            }
                            break;
                        case 2:
                            if (UserPrefs.getLanguage() == 3 || UserPrefs.getLanguage() == 4) {
                                content110 = getContext().getString(R.string.interests_individually_110,
                                        TextFormatter.formatIntGrouped(result.getParamsInfo().getDealTotal()),
                                        TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()));
                            } else {
                                content110 = getContext().getString(R.string.interests_individually_110,
                                        TextFormatter.formatCurrency(result.getParamsInfo().getUnitPrice()),
                                        TextFormatter.formatIntGrouped(result.getParamsInfo().getDealTotal()));
                            }
                            break;
                    }
                    tvContent110.setText(content110);
                    break;
                case 111:
                    cl111.setVisibility(View.VISIBLE);
                    // The possible-buyer line and the bid link are made visible explicitly, so
                    // they show even if the layout starts them hidden.
                    tvPossible111.setVisibility(View.VISIBLE);
                    tvBid111201203204.setVisibility(View.VISIBLE);
                    // tvBid111201203204 is shared by types 111, 201, 203 and 204. Only one case
                    // runs per call, so the listener set here is the only one.
                    tvBid111201203204.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    break;
                case 112:
                    cl112.setVisibility(View.VISIBLE);
                    // The amount owed uses seller income, the unpaid reallocation fee is listed
                    // separately, and the total uses final income.
                    tvAmountOweValue112.setText(TextFormatter.formatCurrency(result.getParamsInfo().getSellerIncome()));
                    tvUnpaidReallocationValue112.setText(TextFormatter.formatCurrency(result.getParamsInfo().getReallocationFee()));
                    tvTotalAmountWeValue112.setText(TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvIf112.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvIf112.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112)));
                    }
                    // Income-count type 1 offers conversion. Type 2 means the user owes Epsilon.
                    // Type 3 only hides the account block. Any other value keeps the account block
                    // and the default wording.
                    if (result.getParamsInfo().getIncomeCountType() == 1) {
                        tvContent112.setText(getContext().getString(R.string.payment_tranfer_112_01, UserPrefs.getUserName()));
                        // Yes opens the amount dialog with this notice's id and final income as
                        // the ceiling. No sends the decline request, whose success opens the 231
                        // dialog.
                        btnYes112.setOnClickListener(view -> showInvestDialog(result.getId(),
                                result.getParamsInfo().getFinalIncome(), notificationType));
                        btnNo112.setOnClickListener(view -> revenueRequestAlt.loadIncomeNotConvert(result.getId()));
                    } else if (result.getParamsInfo().getIncomeCountType() == 2) {
                        // For type 2 the total row is relabelled as the amount owed to Epsilon,
                        // and its value switches from final income to the oweEas amount.
                        linAccount112.setVisibility(View.GONE);
                        tvContent112.setText(getContext().getString(R.string.payment_tranfer_112_02, UserPrefs.getUserName()));
                        tvTotalAmountWeYou112.setText(getContext().getString(R.string.total_amount_owe_epsilon_112));
                        tvTotalAmountWeValue112.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOweEas()));
                    } else if (result.getParamsInfo().getIncomeCountType() == 3) {
                        linAccount112.setVisibility(View.GONE);
                        tvContent112.setText(getContext().getString(R.string.payment_tranfer_112_03, UserPrefs.getUserName()));
                    }
                    // Runs after the branches, on the HTML-rendered help text. The offset comes
                    // from the if_you_have_any_questions intro.
                    setClickableEmail(tvIf112, tvIf112.getText().toString().trim());
                    break;
                case 120:
                    cl120.setVisibility(View.VISIBLE);
                    // Type 120 hides the header card and shows its own artwork block, using the
                    // aims reference, image and size.
                    cardViewAll.setVisibility(View.GONE);
                    tvRefNo120.setText(getContext().getString(R.string.reference_no, result.getParamsInfo().getAimsReferenceNo()));
                    // Only the first parsed aims image is loaded, and an empty list leaves
                    // picArtwork120 unchanged.
                    List<String> strings1 = StringUtils.parseStrings(result.getParamsInfo().getAimsImgUrl());
                    if (strings1.size() > 0) {
                        ImageLoader.load(context, strings1.get(0), picArtwork120);
                    }
                    tvArtName120.setText(TextFormatter.noticeArtistLine(result));
                    tvName120.setText(result.getArtName());
                    tvDesc120.setText(TextFormatter.getNoticeSizeText(result));
                    // The reallocated count is appended to the label text, not formatted into it.
                    tvNumberReallocate120.setText(getContext().getString(R.string.number_of_interests_reallocated) + TextFormatter.formatIntGrouped(result.getParamsInfo().getReallocationTotal()));
                    tvCostReallocate120.setText(getContext().getString(R.string.reallocate_poundage_2, TextFormatter.formatCurrency(result.getParamsInfo().getReallocationHandFee())));
                    break;
                case 200:
                    cl200.setVisibility(View.VISIBLE);
                    // The because line appears only for artwork type 2.
                    if (result.getParamsInfo().getArtworkType() == 2) {
                        tvBecause200201203204.setVisibility(View.VISIBLE);
                    } else {
                        tvBecause200201203204.setVisibility(View.GONE);
                    }
                    // The overbid link opens the artwork screen through the shared intent and
                    // closes the dialog.
                    tvOverbid200.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    // MainEvent msgType 1 is posted on the default bus by most bidding and sale
                    // types.
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    break;
                case 201:
                    cl201.setVisibility(View.VISIBLE);
                    tvBid111201203204.setVisibility(View.VISIBLE);
                    // For artwork type 2 both the while and because lines show. Other artwork
                    // types hide both, while the bid link stays visible.
                    if (result.getParamsInfo().getArtworkType() == 2) {
                        tvWhile201203204.setVisibility(View.VISIBLE);
                        tvBecause200201203204.setVisibility(View.VISIBLE);
                    } else {
                        tvWhile201203204.setVisibility(View.GONE);
                        tvBecause200201203204.setVisibility(View.GONE);
                    }
                    tvHighestOfferToDateValue201.setText(TextFormatter.formatCurrency(result.getParamsInfo().getHighestPrice()));
                    tvBid111201203204.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    // Two sticky events follow: code 10 as EventArt and code 11 as EventArtSale,
                    // both with the artwork id. Subscribers that register later still receive
                    // them.
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    break;
                case 202:
                    cl202.setVisibility(View.VISIBLE);
                    // Cost price and profit rows appear only for artwork type 2. Other types hide
                    // all four views.
                    if (result.getParamsInfo().getArtworkType() == 2) {
                        tvCostPriceValue202.setText(TextFormatter.formatCurrency(result.getParamsInfo().getCostPrice()));
                        tvProfitForUserValue202.setText(getContext().getString(R.string.of_the_investment_202, TextFormatter.formatPercent(result.getParamsInfo().getArtProfit())));
                        tvCostPrice202.setVisibility(View.VISIBLE);
                        tvProfitForUser202.setVisibility(View.VISIBLE);
                        tvCostPriceValue202.setVisibility(View.VISIBLE);
                        tvProfitForUserValue202.setVisibility(View.VISIBLE);
                    } else {
                        tvCostPrice202.setVisibility(View.GONE);
                        tvProfitForUser202.setVisibility(View.GONE);
                        tvCostPriceValue202.setVisibility(View.GONE);
                        tvProfitForUserValue202.setVisibility(View.GONE);
                    }
                    tvFinalSellingValue202.setText(TextFormatter.formatCurrency(result.getParamsInfo().getHighestPrice()));
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    break;
                case 203:
                    cl203.setVisibility(View.VISIBLE);
                    // Unlike type 201, type 203 shows the while and because lines for every
                    // artwork type.
                    tvWhile201203204.setVisibility(View.VISIBLE);
                    tvBid111201203204.setVisibility(View.VISIBLE);
                    tvBecause200201203204.setVisibility(View.VISIBLE);
                    tvBid111201203204.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    break;
                case 204:
                    cl204.setVisibility(View.VISIBLE);
                    tvWhile201203204.setVisibility(View.VISIBLE);
                    tvBid111201203204.setVisibility(View.VISIBLE);
                    tvBecause200201203204.setVisibility(View.VISIBLE);
                    // The highest offer for type 204 goes into its own bound view, separate from
                    // the 201 value.
                    TvHighestOfferToDateValue204.setText(TextFormatter.formatCurrency(result.getParamsInfo().getHighestPrice()));
                    tvBid111201203204.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    break;
                case 205:
                    cl205.setVisibility(View.VISIBLE);
                    // Sale results for type 205: final price, cost, total profit, days held,
                    // commission, per-share payout, shares held, the user's amount, investment and
                    // net profit.
                    tvContent205.setVisibility(View.VISIBLE);
                    tvFinalSellingPriceValue205.setText(TextFormatter.formatCurrency(result.getParamsInfo().getHighestPrice()));
                    tvCostPriceValue205.setText(TextFormatter.formatCurrency(result.getParamsInfo().getCostPrice()));
                    tvTotalProfitValue205.setText(TextFormatter.formatCurrency(result.getParamsInfo().getTotalIncome()));
                    tvDaysLotValue205.setText(getContext().getString(R.string.days_lots_205_206, TextFormatter.formatIntGrouped(result.getParamsInfo().getUseTime())));
                    // Commission shows the percent first, with the amount in parentheses. The net
                    // profit line below reverses that, showing the amount with the percent in
                    // parentheses.
                    tvEpsilonCommissionValue205.setText(TextFormatter.formatPercent(result.getParamsInfo().getEasCommission()) + "(" + TextFormatter.formatCurrency(result.getParamsInfo().getEasIncome()) + ")");
                    tvValuePayValue205.setText(TextFormatter.formatCurrency(result.getParamsInfo().getPerSharesIncome()));
                    tvNumberOfValue205.setText(TextFormatter.formatIntGrouped(result.getParamsInfo().getHoldTotal()));
                    tvTotalAmountValue205.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOwnIncome()));
                    tvYourInvestmentValue205.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOwnTotal()));
                    tvYourNetProfitValue205.setText(TextFormatter.formatDollarCents(result.getParamsInfo().getNetIncome()) + "(" + TextFormatter.formatPercent(result.getParamsInfo().getUserProfit()) + ")");
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    break;
                case 206:
                    cl206.setVisibility(View.VISIBLE);
                    tvContent20601.setVisibility(View.VISIBLE);
                    tvContent20602.setVisibility(View.VISIBLE);
                    tvFinalSellingPriceValue206.setText(TextFormatter.formatCurrency(result.getParamsInfo().getHighestPrice()));
                    tvCostPriceValue206.setText(TextFormatter.formatCurrency(result.getParamsInfo().getCostPrice()));
                    tvTotalProfitValue206.setText(TextFormatter.formatCurrency(result.getParamsInfo().getTotalIncome()));
                    tvDaysLotValue206.setText(getContext().getString(R.string.days_lots_205_206, TextFormatter.formatIntGrouped(result.getParamsInfo().getUseTime())));
                    tvEpsilonCommissionValue206.setText(TextFormatter.formatPercent(result.getParamsInfo().getEasCommission()) + "(" + TextFormatter.formatCurrency(result.getParamsInfo().getEasIncome()) + ")");
                    tvValuePayValue206.setText(TextFormatter.formatCurrency(result.getParamsInfo().getPerSharesIncome()));
                    tvNumberOfValue206.setText(TextFormatter.formatIntGrouped(result.getParamsInfo().getHoldTotal()));
                    tvTotalAmountValue206.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOwnIncome()));
                    // Type 206 puts a space before the parenthesis. It adds a yearly profit
                    // percent and has no investment row.
                    tvYourNetProfitValue206.setText(TextFormatter.formatDollarCents(result.getParamsInfo().getNetIncome()) + " (" + TextFormatter.formatPercent(result.getParamsInfo().getUserProfit()) + ")");
                    tvYourYearlyValue206.setText(TextFormatter.formatPercent(result.getParamsInfo().getYearProfit()));
                    break;
                case 207:
                    cl207.setVisibility(View.VISIBLE);
                    break;
                case 208:
                    cl208.setVisibility(View.VISIBLE);
                    // The choice panel and both content lines are made visible explicitly, along
                    // with cl208.
                    clChoose208.setVisibility(View.VISIBLE);
                    tvContent20801.setVisibility(View.VISIBLE);
                    tvContent20802.setVisibility(View.VISIBLE);
                    tvDepositToBeValue208.setText(TextFormatter.formatCurrency(result.getParamsInfo().getDeposit()));
                    tvNumOfValue208.setText(TextFormatter.formatIntGrouped(result.getParamsInfo().getShareHolders()));
                    tvAmountYouValue208.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOwnIncome()));
                    tvFeeValue208.setText(TextFormatter.formatCurrency(result.getParamsInfo().getReallocationFee()));
                    // Yes opens the amount dialog capped at own income. No sends the same decline
                    // request as the other conversion types.
                    btnYes208.setOnClickListener(view -> showInvestDialog(result.getId(),
                            result.getParamsInfo().getOwnIncome(), notificationType));
                    btnNo208.setOnClickListener(view -> revenueRequestAlt.loadIncomeNotConvert(result.getId()));
                    break;
                case 209:
                    cl209.setVisibility(View.VISIBLE);
                    // Like type 112, except the owed amount comes from own income instead of
                    // seller income.
                    tvAmountOweValue209.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOwnIncome()));
                    tvUnpaidReallocationValue209.setText(TextFormatter.formatCurrency(result.getParamsInfo().getReallocationFee()));
                    tvTotalAmountWeValue209.setText(TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvIf209.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvIf209.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112)));
                    }

                    if (result.getParamsInfo().getIncomeCountType() == 1) {
                        tvContent209.setText(getContext().getString(R.string.payment_tranfer_209_01, UserPrefs.getUserName()));
                        btnYes209.setOnClickListener(view -> showInvestDialog(result.getId(),
                                result.getParamsInfo().getFinalIncome(), notificationType));
                        btnNo209.setOnClickListener(view -> revenueRequestAlt.loadIncomeNotConvert(result.getId()));
                    } else if (result.getParamsInfo().getIncomeCountType() == 2) {
                        // Income-count type 2 switches the total to oweEas and relabels it. The
                        // account block is hidden.
                        tvTotalAmountWeValue209.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOweEas()));
                        linAccount209.setVisibility(View.GONE);
                        tvContent209.setText(getContext().getString(R.string.payment_tranfer_209_02, UserPrefs.getUserName()));
                        tvTotalAmountWeYou209.setText(getContext().getString(R.string.total_amount_owe_epsilon_112));
                        tvTotalAmountWeValue209.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOweEas()));
                    } else if (result.getParamsInfo().getIncomeCountType() == 3) {
                        linAccount209.setVisibility(View.GONE);
                        tvContent209.setText(getContext().getString(R.string.payment_tranfer_209_03, UserPrefs.getUserName()));
                    }
                    // The help text's e-mail becomes copyable using the same intro offset as type
                    // 112.
                    setClickableEmail(tvIf209, tvIf209.getText().toString().trim());
                    break;
                case 212:
                    cl212.setVisibility(View.VISIBLE);
                    // The msgType 1 event is posted both before and after the sticky code 10
                    // event.
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    postArtEvent(10, result.getArtworkId());
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    break;
                case 213:
                    cl213.setVisibility(View.VISIBLE);
                    // Shows the user's offer price and the deposit already paid.
                    tvYourBidValue213.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOfferPrice()));

                    tvDepositPaidValue213.setText(TextFormatter.formatCurrency(result.getParamsInfo().getDeposit()));
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    break;
                case 214:
                    cl214.setVisibility(View.VISIBLE);
                    tvYourBidValue214.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOfferPrice()));

                    tvHighestBidValue214.setText(TextFormatter.formatCurrency(result.getParamsInfo().getHighestPrice()));
                    // Yes opens the artwork screen. No only closes the dialog.
                    btnYes214.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    btnNo214.setOnClickListener(v -> cancel());
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    break;
                case 215:
                    cl215.setVisibility(View.VISIBLE);
                    // The cost price rows appear only for artwork type 2.
                    if (result.getParamsInfo().getArtworkType() == 2) {
                        tvCostPrice215.setVisibility(View.VISIBLE);
                        tvCostPriceValue215.setVisibility(View.VISIBLE);
                        tvCostPriceValue215.setText(TextFormatter.formatCurrency(result.getParamsInfo().getCostPrice()));
                    } else {
                        tvCostPrice215.setVisibility(View.GONE);
                        tvCostPriceValue215.setVisibility(View.GONE);
                    }
                    tvMinimumSellingPriceValue215.setText(TextFormatter.formatCurrency(result.getParamsInfo().getSellingPrice()));
                    tvYourWinningBidValue215.setText(TextFormatter.formatCurrency(result.getParamsInfo().getHighestPrice()));
                    tvDepsoitPaidValue215.setText(TextFormatter.formatCurrency(result.getParamsInfo().getDeposit()));
                    tvBalancePaidValue215.setText(TextFormatter.formatCurrency(result.getParamsInfo().getBalance()));

                    {
                        // Type 215 fills the same label resources as type 100, but takes its bank
                        // details from the art-pay configuration.
                        String account1 = getContext().getString(R.string.account_name, "<b>" + ConfigPrefs.getArtPayAccountName() + "</b>");
                        String account2 = getContext().getString(R.string.account_number, "<b>" + ConfigPrefs.getArtPayAccountNumber() + "</b>");
                        String account3 = getContext().getString(R.string.swift_code, "<b>" + ConfigPrefs.getArtPaySwiftCode() + "</b>");
                        String account4 = getContext().getString(R.string.bank_name, "<b>" + ConfigPrefs.getArtPayBankName() + "</b>");
                        String account5 = getContext().getString(R.string.order_reference, "<b>" + result.getParamsInfo().getOrderNum() + "</b>");
                        String account6 = getContext().getString(R.string.bank_address, "<b>" + ConfigPrefs.getArtPayBankAddress() + "</b>");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvAccount21501.setText(Html.fromHtml(account1, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount21502.setText(Html.fromHtml(account2, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount21503.setText(Html.fromHtml(account3, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount21504.setText(Html.fromHtml(account4, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount21505.setText(Html.fromHtml(account5, Html.FROM_HTML_MODE_LEGACY));
                            tvAccount21506.setText(Html.fromHtml(account6, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvAccount21501.setText(Html.fromHtml(account1));
                            tvAccount21502.setText(Html.fromHtml(account2));
                            tvAccount21503.setText(Html.fromHtml(account3));
                            tvAccount21504.setText(Html.fromHtml(account4));
                            tvAccount21505.setText(Html.fromHtml(account5));
                            tvAccount21506.setText(Html.fromHtml(account6));
                        }

                    }
                    // The configured hand fee is cast to long, formatted with formatCurrencyPlain,
                    // and followed by a percent sign.
                    tvWeAlso215.setText(getContext().getString(R.string.we_also_accept_payments
                            , TextFormatter.formatCurrencyPlain((long) ConfigPrefs.getHandFee()) + "%"));
                    tvCreditCardValue215.setText(TextFormatter.formatCurrency(result.getParamsInfo().getBalanceFee()));
                    // The balance payable by card is the balance plus the card fee. A balance of
                    // 5000 with a fee of 150 shows 5150.
                    tvBalanceIfValue215.setText(TextFormatter.formatCurrency(result.getParamsInfo().getBalance() + result.getParamsInfo().getBalanceFee()));
                    // The open_dialog extra is added to the shared intent before it is started, so
                    // it stays on that intent for any later header-card click.
                    tvOverbid215.setOnClickListener(v -> {
                        getContext().startActivity(intent.putExtra("open_dialog", 1));
                        cancel();
                    });
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    // Copy spans are added after the HTML text is set, because each call reads the
                    // view's current text.
                    setCopyableAccount(tvAccount21501, tvAccount21501.getText().toString().trim());
                    setCopyableAccount(tvAccount21502, tvAccount21502.getText().toString().trim());
                    setCopyableAccount(tvAccount21503, tvAccount21503.getText().toString().trim());
                    setCopyableAccount(tvAccount21504, tvAccount21504.getText().toString().trim());
                    setCopyableAccount(tvAccount21505, tvAccount21505.getText().toString().trim());
                    setCopyableAccount(tvAccount21506, tvAccount21506.getText().toString().trim());
                    break;
                case 216:
                    cl216.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    break;
                case 217:
                    cl217.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    break;
                case 218:
                    cl218.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    // Null content becomes empty text.
                    tvContent218.setText(result.getContent() != null ? result.getContent() : "");
                    break;
                case 220:
                    cl220.setVisibility(View.VISIBLE);
                    tvContent220.setText(result.getContent() != null ? result.getContent() : "");
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    break;
                case 221:
                    cl221.setVisibility(View.VISIBLE);
                    // The greeting is built from the stored user name.
                    tvContent221.setText(getContext().getString(R.string.hi_221, UserPrefs.getUserName()));
                    // The bid link opens the artwork screen. Not-interested only closes the
                    // dialog.
                    tvBid221.setOnClickListener(v -> {
                        getContext().startActivity(intent);
                        cancel();
                    });
                    tvNotInterested221.setOnClickListener(v -> cancel());
                    postArtEvent(10, result.getArtworkId());
                    postArtEvent(11, result.getArtworkId());
                    break;
                case 230:
                    cl230.setVisibility(View.VISIBLE);
                    // Type 230 hides the header card.
                    cardViewAll.setVisibility(View.GONE);
                    // A final income above 0 shows the bank block with the user's saved account
                    // details. A final income of 0 or less hides it and shows only the reinvested
                    // remainder.
                    if (result.getParamsInfo().getFinalIncome() > 0) {
                        linAccount230.setVisibility(View.VISIBLE);
                        tvBank230.setVisibility(View.VISIBLE);
                        tvBankValue230.setVisibility(View.VISIBLE);
                        tvIf230.setVisibility(View.VISIBLE);
                        tvBestWish230.setVisibility(View.VISIBLE);

                        tvContent230.setText(getContext().getString(R.string.invest_bank_230
                                , TextFormatter.formatCurrency(result.getParamsInfo().getRemain())
                                , TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome())));
                        tvInvestValue230.setText(TextFormatter.formatCurrency(result.getParamsInfo().getRemain()));
                        tvBankValue230.setText(TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvIf230.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvIf230.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112)));
                        }
                        // The account lines come from the user's stored bank details in UserPrefs,
                        // not from the notice.
                        tvAccount2301.setText(getContext().getString(R.string.bank_location_112, UserPrefs.getBankLocation()));
                        tvAccount2302.setText(getContext().getString(R.string.bank_address_112, UserPrefs.getBankAddress()));
                        tvAccount2303.setText(getContext().getString(R.string.bank_name_112, UserPrefs.getBankName()));
                        tvAccount2304.setText(getContext().getString(R.string.bank_swift_address_bic_112, UserPrefs.getBankSwift()));
                        tvAccount2305.setText(getContext().getString(R.string.bank_fedwire_number_112
                                , UserPrefs.getBankFedwire()));
                        tvAccount2306.setText(getContext().getString(R.string.account_number_iban_112
                                , UserPrefs.getAccount()));
                        tvAccount2307.setText(getContext().getString(R.string.beneficiary_name_112
                                , UserPrefs.getBeneficiary()));
                        // The e-mail is made copyable only when the help line is visible.
                        setClickableEmail(tvIf230, tvIf230.getText().toString().trim());
                    } else {
                        linAccount230.setVisibility(View.GONE);
                        tvBank230.setVisibility(View.GONE);
                        tvBankValue230.setVisibility(View.GONE);
                        tvIf230.setVisibility(View.GONE);
                        tvBestWish230.setVisibility(View.GONE);
                        tvContent230.setText(getContext().getString(R.string.invest_bank_230
                                , TextFormatter.formatCurrency(result.getParamsInfo().getRemain())
                                , TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome())));
                        tvInvestValue230.setText(TextFormatter.formatCurrency(result.getParamsInfo().getRemain()));
                    }
                    break;
                case 231:
                    cl231.setVisibility(View.VISIBLE);
                    // Type 231 hides the header card.
                    cardViewAll.setVisibility(View.GONE);
                    tvAmountOweValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOwnIncome()));
                    tvUnpaidReallocationValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getReallocationFee()));
                    tvTotalAmountWeValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome()));
                    // The available total comes from remain, next to the owed amount, the
                    // reallocation fee and final income.
                    tvTotalAmountAvailableValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getRemain()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvIf231.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvIf231.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112)));
                    }
                    tvContent231.setText(result.getContent() != null ? result.getContent() : "");
                    // Only income-count type 1 shows the account block, filled with the user's
                    // stored bank details.
                    if (result.getParamsInfo().getIncomeCountType() == 1) {
                        linAccount231.setVisibility(View.VISIBLE);
                        tvAccount2311.setText(getContext().getString(R.string.bank_location_112, UserPrefs.getBankLocation()));
                        tvAccount2312.setText(getContext().getString(R.string.bank_address_112, UserPrefs.getBankAddress()));
                        tvAccount2313.setText(getContext().getString(R.string.bank_name_112, UserPrefs.getBankName()));
                        tvAccount2314.setText(getContext().getString(R.string.bank_swift_address_bic_112, UserPrefs.getBankSwift()));
                        tvAccount2315.setText(getContext().getString(R.string.bank_fedwire_number_112
                                , UserPrefs.getBankFedwire()));
                        tvAccount2316.setText(getContext().getString(R.string.account_number_iban_112
                                , UserPrefs.getAccount()));
                        tvAccount2317.setText(getContext().getString(R.string.beneficiary_name_112
                                , UserPrefs.getBeneficiary()));
                    }
                    setClickableEmail(tvIf231, tvIf231.getText().toString().trim());
                    break;
                case 232:
                    cl232.setVisibility(View.VISIBLE);
                    // The offer text includes the user name and the final income. Yes and No work
                    // as in the other conversion types, with final income as the ceiling.
                    tvContent232.setText(getContext().getString(R.string.reply_232, UserPrefs.getUserName(), TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome())));
                    btnYes232.setOnClickListener(view -> showInvestDialog(result.getId(),
                            result.getParamsInfo().getFinalIncome(), notificationType));
                    btnNo232.setOnClickListener(view -> revenueRequestAlt.loadIncomeNotConvert(result.getId()));
                    break;
                case 233:
                    // Type 233 renders exactly as type 231, into the same cl231 layout.
                    cl231.setVisibility(View.VISIBLE);
                    cardViewAll.setVisibility(View.GONE);
                    tvAmountOweValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getOwnIncome()));
                    tvUnpaidReallocationValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getReallocationFee()));
                    tvTotalAmountWeValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome()));
                    tvTotalAmountAvailableValue231.setText(TextFormatter.formatCurrency(result.getParamsInfo().getRemain()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvIf231.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvIf231.setText(Html.fromHtml(getContext().getString(R.string.tv_if_112)));
                    }
                    tvContent231.setText(result.getContent() != null ? result.getContent() : "");
                    if (result.getParamsInfo().getIncomeCountType() == 1) {
                        linAccount231.setVisibility(View.VISIBLE);
                        tvAccount2311.setText(getContext().getString(R.string.bank_location_112, UserPrefs.getBankLocation()));
                        tvAccount2312.setText(getContext().getString(R.string.bank_address_112, UserPrefs.getBankAddress()));
                        tvAccount2313.setText(getContext().getString(R.string.bank_name_112, UserPrefs.getBankName()));
                        tvAccount2314.setText(getContext().getString(R.string.bank_swift_address_bic_112, UserPrefs.getBankSwift()));
                        tvAccount2315.setText(getContext().getString(R.string.bank_fedwire_number_112
                                , UserPrefs.getBankFedwire()));
                        tvAccount2316.setText(getContext().getString(R.string.account_number_iban_112
                                , UserPrefs.getAccount()));
                        tvAccount2317.setText(getContext().getString(R.string.beneficiary_name_112
                                , UserPrefs.getBeneficiary()));
                    }
                    setClickableEmail(tvIf231, tvIf231.getText().toString().trim());
                    break;
                case 234:
                    cl234.setVisibility(View.VISIBLE);
                    // The income text includes the user name and the formatted final income. The
                    // bank lines come from UserPrefs.
                    tvContent234.setText(getContext().getString(R.string.income_234, UserPrefs.getUserName(),
                            TextFormatter.formatCurrency(result.getParamsInfo().getFinalIncome())));
                    tvAccount2341.setText(getContext().getString(R.string.bank_location_112, UserPrefs.getBankLocation()));
                    tvAccount2342.setText(getContext().getString(R.string.bank_address_112, UserPrefs.getBankAddress()));
                    tvAccount2343.setText(getContext().getString(R.string.bank_name_112, UserPrefs.getBankName()));
                    tvAccount2344.setText(getContext().getString(R.string.bank_swift_address_bic_112, UserPrefs.getBankSwift()));
                    tvAccount2345.setText(getContext().getString(R.string.bank_fedwire_number_112
                            , UserPrefs.getBankFedwire()));
                    tvAccount2346.setText(getContext().getString(R.string.account_number_iban_112
                            , UserPrefs.getAccount()));
                    tvAccount2347.setText(getContext().getString(R.string.beneficiary_name_112
                            , UserPrefs.getBeneficiary()));
                    // The closing line's e-mail becomes copyable using the 234 intro and tail
                    // offsets.
                    setClickableEmail(tvContentEnd234, tvContentEnd234.getText().toString().trim());
                    break;
                case 235:
                    cl235.setVisibility(View.VISIBLE);
                    // The deposit text includes the user name and the formatted deposit. Its
                    // closing line uses the same e-mail handling as type 234.
                    tvContent235.setText(getContext().getString(R.string.deposit_235, UserPrefs.getUserName(),
                            TextFormatter.formatCurrency(result.getParamsInfo().getDeposit())));
                    setClickableEmail(tvContentEnd235, tvContentEnd235.getText().toString().trim());
                    break;
                case 240:
                    cl240.setVisibility(View.VISIBLE);
                    String preferencesName = "";
                    // The current language picks the localized preference name: 1 Cn, 2 Tw, 3 the
                    // base name, 4 Fr. Any other value also uses the base name.
                    switch (LanguageManager.getCurrentLanguage()) {
                        case 1:
                            preferencesName = result.getParamsInfo().getPreferenceNameCn();
                            break;
                        case 2:
                            preferencesName = result.getParamsInfo().getPreferenceNameTw();
                            break;
                        case 3:
                            preferencesName = result.getParamsInfo().getPreferenceName();
                            break;
                        case 4:
                            preferencesName = result.getParamsInfo().getPreferenceNameFr();
                            break;
                        default:
                            preferencesName = result.getParamsInfo().getPreferenceName();
                            break;
                    }
                    // The preference type is compared as a string. "1" and "3" pick the two
                    // wordings, and other values leave both views as the layout defines them. A
                    // null type throws and ends in the outer catch.
                    if (result.getParamsInfo().getPreferenceType().equals("1")) {
                        // A literal backslash-n in the formatted text is turned into a real line
                        // break.
                        tvContent240.setText(getContext().getString(R.string.content_240_01, UserPrefs.getUserName(), preferencesName).replace("\\n", "\n"));
                        tvContent24002.setText(getContext().getString(R.string.content_240_02));
                    } else if (result.getParamsInfo().getPreferenceType().equals("3")) {
                        tvContent240.setText(getContext().getString(R.string.content_240_03, UserPrefs.getUserName(), preferencesName).replace("\\n", "\n"));
                        tvContent24002.setText(getContext().getString(R.string.content_240_04));
                    }
                    EventBus.getDefault().post(new MainEvent().setMsgType(1));
                    break;
                case 250:
                    cl250.setVisibility(View.VISIBLE);
                    cardViewAll.setVisibility(View.GONE);
                    // The order id serves both as the sticky EventsBook payload (code 28) and as
                    // the id of the book requested.
                    long id = result.getParamsInfo().getOrderId();
                    EventBus.getDefault().postSticky(new EventsBook(28, id));
                    booksRequest.loadBookById(id);
                    break;
                case 401:
                case 403:
                    // Codes 401 and 403 share one layout showing the notice content. The header
                    // card is hidden.
                    cl401403.setVisibility(View.VISIBLE);
                    cardViewAll.setVisibility(View.GONE);
                    tvContent401403.setText(result.getContent() != null ? result.getContent() : "");
                    break;
                case 74:
                    // Codes 74, 76 and 77 only reveal their layout and hide the header.
                    // showContent skipped them, so they have no intent.
                    cl74.setVisibility(View.VISIBLE);
                    cardViewAll.setVisibility(View.GONE);
                    break;
                case 76:
                    cl76.setVisibility(View.VISIBLE);
                    cardViewAll.setVisibility(View.GONE);
                    break;
                case 77:
                    cl77.setVisibility(View.VISIBLE);
                    cardViewAll.setVisibility(View.GONE);
                    break;
            }
            // Only types that left the header visible get the open-artwork click. Types 120, 230,
            // 231, 233, 250, 401, 403, 74, 76 and 77 hid it above.
            if (cardViewAll.getVisibility() == View.VISIBLE) {
                cardViewAll.setOnClickListener(v -> {
                    getContext().startActivity(intent);
                    cancel();
                });
            }
        } catch (Exception e) {
            // Any exception from a case is only printed, so the dialog may show a half-filled
            // layout.
            e.printStackTrace();
        }
    }

    /**
     * Posts sticky artwork events. Code 10 posts EventArt, code 11 posts EventArtSale, and any
     * other code posts nothing.
     */
    private void postArtEvent(int type, Integer artworkId) {
        if (type == 10) {
            EventArt eventArt = new EventArt(type, artworkId);
            EventBus.getDefault().postSticky(eventArt);
        } else if (type == 11) {
            EventArtSale eventArtSale = new EventArtSale(type, artworkId);
            EventBus.getDefault().postSticky(eventArtSale);
        }
    }

    // makes the value after the label clickable so it can be copied
    private void setCopyableAccount(TextView textView, String string) {
        // The string must be the view's own trimmed plain text, since the copy later reads the
        // view and the span offsets count into this string.
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        int start;
        // start is the length of the raw, unformatted label resource minus 2. A raw label of 20
        // characters starts the span at 18. Views not in this chain start at 0.
        if (textView == tvAccount21501 || textView == tvAccount1) {
            start = getContext().getString(R.string.account_name).length() - 2;
        } else if (textView == tvAccount21502 || textView == tvAccount2) {
            start = getContext().getString(R.string.account_number).length() - 2;
        } else if (textView == tvAccount21503 || textView == tvAccount3) {
            start = getContext().getString(R.string.swift_code).length() - 2;
        } else if (textView == tvAccount21504 || textView == tvAccount4) {
            start = getContext().getString(R.string.bank_name).length() - 2;
        } else if (textView == tvAccount5 || textView == tvAccount21505) {
            start = getContext().getString(R.string.order_reference).length() - 2;
        } else if (textView == tvAccount6 || textView == tvAccount21506) {
            start = getContext().getString(R.string.bank_address).length() - 2;
        } else {
            start = 0;
        }

        class SecondNumClick extends ClickableSpan {

            @Override
            public void onClick(View widget) {
                // The tap shows the copy toast, then puts the value part on the clipboard under
                // the app name as label.
                ToastUtils.show(getContext().getString(R.string.copy));
                //copy to the clipboard
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = null;
                // Languages 1 and 2 copy from start. Others copy from start minus 1, one character
                // earlier: with start 18, that is index 18 or index 17 onward.
                if (UserPrefs.getLanguage() == 2 || UserPrefs.getLanguage() == 1) {
                    clipData = ClipData.newPlainText(getContext().getString(R.string.app_name)
                            , textView.getText().toString().substring(start));
                } else {
                    clipData = ClipData.newPlainText(getContext().getString(R.string.app_name)
                            , textView.getText().toString().substring(start - 1));
                }
                cm.setPrimaryClip(clipData);

            }
        }

        // The span runs from start to the end of the given string.
        style.setSpan(new SecondNumClick(), start, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the span. The new text replaces the earlier fromHtml
        // text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }

    /**
     * InputInvestDialog calls this with the confirmed amount. The type argument is not forwarded;
     * the conversion request gets the notice id and amount, and its success opens the YES dialog.
     */
    @Override
    public void onAmountConfirmed(long investmentId, long amount, int type) {
        revenueRequest.loadRevenueConversion(investmentId, amount);
    }
}
