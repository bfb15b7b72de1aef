/*
 * Shows one art lot and lets the user pay a deposit on it or raise a bid. The lot comes from the
 * "artworkDetails" extra or is loaded by id through artworkPresenter, and bindArtwork fills the
 * price rows according to the lot state. The price field and the +/- buttons keep bidAmount in
 * currency units and show a deposit of 2% of the bid in cents, never less than 15000. Continue
 * goes either to a deposit notice, then card management (request 55), then createBuyArtOrder, or
 * to a password dialog and then placeBid. The presenters are built in onPreInflate, and
 * readIntentExtras depends on artworkPresenter already existing.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.widget.PriceInputFilter;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.EventArt;
import com.ixsavio.epsilonartshare.result.EventArtSale;
import com.ixsavio.epsilonartshare.result.LocalNoticeDetailResult;
import com.stripe.android.model.Source;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyLotActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_offer_label)
    TextView mTvOfferLabel;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.iv_reduce)
    ImageView mBtnReducePrice;
    @BindView(R.id.iv_add)
    ImageView mBtnAddPrice;
    @BindView(R.id.rea_operate)
    LinearLayout mReaOperate;
    @BindView(R.id.layout_label_2)
    LinearLayout mLayoutLabel2;
    @BindView(R.id.layout_label_3)
    LinearLayout mLayoutLabel3;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.tv_right_02)
    TextView mTvRight02;
    @BindView(R.id.tv_right_03)
    TextView mTvRight03;
    @BindView(R.id.tv_amount_payable)
    TextView mTvAmountPayable;
    @BindView(R.id.layout_label_1)
    LinearLayout mLayoutLabel1;
    @BindView(R.id.tv_label_1)
    TextView mTvLabel1;
    @BindView(R.id.tv_right_01)
    TextView mTvRight01;
    @BindView(R.id.tv_label_2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label_3)
    TextView mTvLabel3;
    @BindView(R.id.ns_scroll)
    NestedScrollView netScroll;
    @BindView(R.id.radioButton)
    CheckBox radioButton;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_ref_no)
    TextView tvRefNo;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    @BindView(R.id.tv_desc_info)
    TextView tvDescInfo;
    @BindView(R.id.tv_deposit_desc)
    TextView tvDepositDesc;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Step used by the +/- buttons, in currency units. In state 3 it is replaced by addPrice / 100
     * when addPrice is non-zero, so an addPrice of 1000 cents gives a step of 10.
     */
    private float minimumIncrement = 5;
    /**
     * Lowest bid the reduce button starts from, in currency units. It is set from the selling
     * price (state 1) or the current price (state 3), both of which arrive in cents.
     */
    private double minimumBid;
    /**
     * Current bid in currency units. The text watcher, the +/- buttons and bindArtwork all write
     * it, and Continue reads it to derive bidCents.
     */
    private double bidAmount;

    private ArtworkDetailsResult artwork;
    /**
     * Set to 2 when Continue is pressed, and later sent as the order type to createBuyArtOrder.
     */
    private int orderType;
    private int currentOrderId;
    private float sellingPrice = 0;
    /**
     * Bid in cents, frozen when Continue is pressed. The deposit notice and the later order or bid
     * request read this value, not the live field.
     */
    private long bidCents;

    private ArtworkPresenter<String> paymentPresenter;
    private ArtworkPresenter<String> confirmPresenter;
    private ArtworkPresenter<ArtworkDetailsResult> artworkPresenter;

    List<String> imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_lot;
    }

    @Override
    protected void onPreInflate() {
        // Sends a new bid for a lot on which the user already holds an order. On success the
        // screen closes. On the single-argument failure it broadcasts a MainEvent and sticky lot
        // events so other screens can refresh, then shows the message.
        confirmPresenter = new ArtworkPresenter<String>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String msg) {
                EventBus.getDefault().post(new MainEvent().setMsgType(1));
                EventBus.getDefault().postSticky(new EventArt(10, artwork.getId()));
                EventBus.getDefault().postSticky(new EventArtSale(11, artwork.getId()));
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String msg, String titile) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(String s) {
                onPaymentDone(s);
            }

            public void onPaymentDone(String s) {
                finish();
            }
        });
        // Loads the lot when only its id was passed in. On success it stores the result and fills
        // the screen.
        artworkPresenter = new ArtworkPresenter<>(new LoadCallback<ArtworkDetailsResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String msg, String titile) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(ArtworkDetailsResult result) {
                artwork = result;
                currentOrderId = artwork.getCurrentOrderId();
                bindArtwork();
            }
        });

        // Creates the buy order after a card is picked. On the single-argument failure it
        // broadcasts a MainEvent, posts a sticky EventArtSale for type-1 lots and an EventArt for
        // the rest, then closes the screen.
        paymentPresenter = new ArtworkPresenter<String>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String msg) {
                EventBus.getDefault().post(new MainEvent().setMsgType(1));
                if (artwork != null && artwork.getType() == 1) {
                    EventBus.getDefault().postSticky(new EventArtSale(11, artwork.getId()));
                } else {
                    EventBus.getDefault().postSticky(new EventArt(10, artwork.getId()));
                }
                finish();
            }

            @Override
            public void onFailure(String msg, String titile) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(String s) {
                onPaymentDone(s);
            }

            public void onPaymentDone(String s) {
            }
        });
    }

    protected void initViews() {
        // PriceInputFilter limits what may be typed, and the length filter caps the text at 15
        // characters, which keeps the values later passed to Double.parseDouble bounded.
        etPrice.setFilters(new InputFilter[]{new PriceInputFilter(), new InputFilter.LengthFilter(15)});
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves bidAmount at its previous value rather than zero, so Continue
                // still uses the last valid bid.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    bidAmount = Double.parseDouble(s.toString());
                    // Same deposit rule as updatePrice, applied to the typed value. For example,
                    // 1000 gives 100000 cents, of which 2% is 2000. That is below 15000, so 15000
                    // is shown and the percentage line is hidden.
                    long pay = (long) (bidAmount * 100 * 0.02);
                    if (pay < 15000) {
                        tvDeposit.setVisibility(View.INVISIBLE);
                        pay = 15000;
                    } else {
                        tvDeposit.setVisibility(View.VISIBLE);
                    }
                    tvSum.setText(TextFormatter.formatCurrency(pay));
                    tvDeposit.setText(formatDeposit(bidAmount * 100));
                } catch (Exception e) {
                    ToastUtils.show(getString(R.string.sell_shares_shares_hint));
                }

            }
        });
    }

    /**
     * Prefers a fully serialized lot, which binds at once. If that is absent it falls back to
     * loading by "artworkId", and binding then happens in the presenter callback. If the id is
     * missing or not positive, nothing is loaded and the labels stay unfilled.
     */
    protected void readIntentExtras() {
        artwork = (ArtworkDetailsResult) getIntent().getSerializableExtra("artworkDetails");
        if (artwork == null) {
            int extraArtworkId = getIntent().getIntExtra("artworkId", -1);
            int extraOrderId = getIntent().getIntExtra("orderId", -1);
            if (extraArtworkId > 0) {
                artworkPresenter.loadArtDetail(UserPrefs.getUserId(), extraArtworkId);
            }
        } else {
            bindArtwork();
        }
        imageUrls = new ArrayList<>();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 55 matches openCardManage. The result carries the chosen Stripe source as a
        // string plus a password code, and both go to createBuyArtOrder together with the frozen
        // bidCents.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            Source source = Source.fromString(data.getStringExtra("selected_payment"));
            // Source.fromString yields null when the string cannot be read as a source, so no
            // order is sent in that case.
            if (source == null) {
                ToastUtils.show(getString(R.string.the_credit_card_is_not_available));
                return;
            }
            String sourceId = source.getId();
            String passwordCode = data.getStringExtra("PASSWORD_CODE");
            paymentPresenter.createBuyArtOrder(UserPrefs.getUserId(), artwork.getId(), orderType, bidCents, passwordCode, sourceId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter references drops the callbacks, which refer back to this
        // activity.
        if (confirmPresenter != null) {
            confirmPresenter = null;
        }
        if (artworkPresenter != null) {
            artworkPresenter = null;
        }
        if (paymentPresenter != null) {
            paymentPresenter = null;
        }
        // Closes the notice and password dialogs this screen may have opened through
        // DialogManager, before the activity goes away.
        DialogManager.dismissLocalNotice();
        DialogManager.dismissInputPassword();
        super.onDestroy();
    }

    @OnClick({R.id.et_price, R.id.iv_reduce, R.id.iv_add, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The terms checkbox is checked first, then login. bidCents is rounded rather than
            // truncated, so a bid such as 12.345 becomes 1235 cents rather than 1234.
            case R.id.btn_continue:
                if (!radioButton.isChecked()) {
                    ToastUtils.show(getString(R.string.you_need_to_agree_to_the_terms_and_conditions));
                    return;
                }
                String price = etPrice.getText().toString().trim();
                orderType = 2;
                bidCents = Math.round(bidAmount * 100);
                if (!checkLoginState()) return;

                // State 1 needs no price checks because the bid starts at the minimum selling
                // price. State 3 needs a typed price above the current highest offer, which is
                // stored in cents and compared here in currency units.
                if (artwork.getState() == 1) {
                    showDepositConfirm();
                } else if (artwork.getState() == 3) {
                    if (TextUtils.isEmpty(price)) {
                        ToastUtils.show(getString(R.string.cannot_bidder));
                        return;
                    }
                    if (Double.parseDouble(price) <= artwork.getCurrentPrice() / 100) {
                        ToastUtils.show(getString(R.string.cannot_bidder));
                        return;
                    }
                    // When the current highest bidder is the user, no branch below runs and the
                    // tap does nothing.
                    if (!artwork.getCurrentUserId().equals(UserPrefs.getUserId())) {
                        // An existing order with order state 3 goes through the deposit flow
                        // again. Order state 1 only needs the password, after which placeBid
                        // receives bidCents cast to int. Any other order state does nothing.
                        if (artwork.getYourOrderId() > 0) {
                            if (artwork.getYourOrderState() == 3) {
                                showDepositConfirm();
                            } else if (artwork.getYourOrderState() == 1) {
                                DialogManager.showInputPassword(this, passwordCode -> {
                                    confirmPresenter.placeBid(UserPrefs.getUserId(), (int) bidCents, artwork.getId(), passwordCode);
                                });
                            }
                        } else {
                            showDepositConfirm();
                        }
                    }
                }
                break;
            case R.id.iv_add:
                bidAmount += minimumIncrement;
                updatePrice(bidAmount);
                break;
            case R.id.iv_reduce:
                // The check happens before subtracting, so the bid may be lowered only while it is
                // strictly above minimumBid. Otherwise a toast appears.
                if (bidAmount > minimumBid) {
                    bidAmount -= minimumIncrement;
                    updatePrice(bidAmount);
                } else {
                    ToastUtils.show(getString(R.string.cannot_bidder));
                }
                break;
            default:
                break;
        }
    }

    public void updatePrice(double price) {
        // Deposit is 2% of the bid in cents, but never less than 15000
        long pay = (long) (0.02 * price * 100);
        if (pay < 15000) {
            tvDeposit.setVisibility(View.INVISIBLE);
            pay = 15000;
        } else {
            tvDeposit.setVisibility(View.VISIBLE);
        }
        setTextOrEmpty(tvSum, TextFormatter.formatCurrency(pay));
        tvDeposit.setText(formatDeposit(price * 100));
        // Setting the text fires the price watcher, which parses it back into bidAmount and
        // redraws the same deposit.
        etPrice.setText(TextFormatter.formatWholeDouble(price));
    }

    /**
     * The parameter is an amount in cents, despite its name. For languages 1 and 2 the amount and
     * "2%" fill the format string in swapped order, matching how the deposit_01 text orders them
     * there.
     */
    private String formatDeposit(double bidAmount) {
        return (UserPrefs.getLanguage() == 1 || UserPrefs.getLanguage() == 2) ? String.format(getString(R.string.deposit_01), TextFormatter.formatCurrency((long) bidAmount), "2%") : String.format(getString(R.string.deposit_01), "2%", TextFormatter.formatCurrency((long) bidAmount));
    }

    @Override
    protected void initData(Bundle bundle) {
        initLeftBack();
        setTitleResId(R.string.buy_artwork);
        // The lot is bound before the watcher is attached, so the initial updatePrice text does
        // not trigger it.
        readIntentExtras();
        initViews();
    }


    private void showDepositConfirm() {
        LocalNoticeDetailResult result = new LocalNoticeDetailResult();
        result.setType(10);
        result.setTitle(getString(R.string.deposit_to_be_paid));
        result.setLongValue2(bidCents);
        // Deposit shown in the notice: 2% of bidCents, raised to at least 15000. For example,
        // 1000000 cents gives 20000 and 500000 gives 15000. Confirming the notice opens card
        // selection.
        long value = Double.valueOf(bidCents * 0.02).longValue();
        result.setLongValue3(value < 15000 ? 15000 : value);
        result.setArtworkDetails(artwork);
        DialogManager.showLocalNoticeWithListener(BuyLotActivity.this, result, () -> BuyLotActivity.this.openCardManage());
    }

    private void setTextRes(TextView view, @StringRes int resId) {
        view.setVisibility(View.VISIBLE);
        view.setText(resId);
    }

    /**
     * Always makes the view visible, and shows empty text instead of null.
     */
    private void setTextOrEmpty(TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        if (text != null) {
            view.setText(text);
        } else {
            view.setText("");
        }
    }

    private void openCardManage() {
        // Mode 1 is passed to CardManageActivity, and the result returns through onActivityResult
        // with code 55.
        Intent intent = CardManageActivity.newIntent(BuyLotActivity.this, 1);
        openActivityForResultWithIntent(CardManageActivity.class, intent, 55);
    }


    private void bindArtwork() {
        tvName.setText(TextFormatter.artistLine(artwork));
        tvIntro.setText(TextFormatter.artistLine(artwork));
        // The image field may hold several URLs; only the first is shown, and nothing is loaded
        // when the list is empty.
        imageUrls = StringUtils.parseStrings(artwork.getImgUrl());
        if (imageUrls.size() > 0) {
            ImageLoader.load(this, imageUrls.get(0), ivPic);
        }
        tvRefNo.setText(getString(R.string.lot_reference_2, artwork.getReferenceNo()));
        tvDescInfo.setText(TextFormatter.describeArtwork(artwork));
        tvDepositDesc.setText(R.string.if_your_bid_is_unchallenged_for_24_hours);
        // API 24 and later use the flags overload of Html.fromHtml. Older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tvAgree.setText(Html.fromHtml(getString(R.string.agree_to) + " " + "<u>" + getString(R.string.lot_purchase_terms_and_conditions) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvAgree.setText(Html.fromHtml(getString(R.string.agree_to) + " " + "<u>" + getString(R.string.lot_purchase_terms_and_conditions) + "</u>"));
        }
        // Turns the underlined terms text into a link, using mode 1.
        TextFormatter.setLinkText(this, tvAgree, tvAgree.getText().toString().trim(), 1);


        switch (artwork.getState()) {
            case 1:
                // Type 1 lots show only the minimum selling price. Other types also show the cost
                // price and hide the first info line.
                if (artwork.getType() == 1) {
                    mTvLabel1.setText(R.string.minimum_selling_price);
                    mTvRight01.setText(TextFormatter.formatCurrency(artwork.getSellingPrice()));
                    mLayoutLabel1.setVisibility(View.VISIBLE);
                } else {
                    mTvLabel1.setText(R.string.our_cost_price);
                    mTvRight01.setText(TextFormatter.formatCurrency(artwork.getCostPrice()));
                    mTvLabel2.setText(R.string.minimum_selling_price);
                    mTvRight02.setText(TextFormatter.formatCurrency(artwork.getSellingPrice()));
                    mLayoutLabel1.setVisibility(View.VISIBLE);
                    mLayoutLabel2.setVisibility(View.VISIBLE);
                    tvInfo1.setVisibility(View.GONE);
                }
                setTextRes(tvInfo2, R.string.to_bid_for_this_lot_you_need_to);
                setTextRes(mTvAmountPayable, R.string.deposit_to_be_paid);
                sellingPrice = (float) artwork.getSellingPrice();
                // Both the bid and its floor start at the selling price converted from cents. For
                // example, 500000 cents gives 5000.
                bidAmount = sellingPrice / 100;
                minimumBid = sellingPrice / 100;

                // A bid of 5000 yields 10000 cents of deposit, which is raised to 15000 and hides
                // the percentage line. The text itself is built from the selling price, which is
                // already in cents.
                long pay = (long) (bidAmount * 0.02 * 100);
                tvDeposit.setText(formatDeposit(artwork.getSellingPrice()));
                if (pay < 15000) {
                    tvDeposit.setVisibility(View.INVISIBLE);
                    pay = 15000;
                } else {
                    tvDeposit.setVisibility(View.VISIBLE);
                }
                setTextOrEmpty(tvSum, TextFormatter.formatCurrency(pay));
                btnContinue.setText(R.string.pay);
                break;
            case 2:
                break;
            case 3:
                // An addPrice of zero keeps the default step of 5.
                if (artwork.getAddPrice() != 0) {
                    minimumIncrement = artwork.getAddPrice() / 100f;
                }

                // The user already holds an order, so the screen asks for a new bid and offers an
                // overbid button. No amount-payable label is shown, unlike the branch for a new
                // bidder.
                if (artwork.getYourOrderId() > 0) {
                    if (artwork.getType() == 2) {
                        mTvLabel1.setText(R.string.our_cost_price);
                        mTvRight01.setText(TextFormatter.formatCurrency(artwork.getCostPrice()));
                        mLayoutLabel1.setVisibility(View.VISIBLE);
                    }
                    mTvLabel2.setText(R.string.minimum_selling_price);
                    mTvRight02.setText(TextFormatter.formatCurrency(artwork.getSellingPrice()));
                    mTvLabel3.setText(R.string.highest_offer_to_date);
                    mTvRight03.setText(TextFormatter.formatCurrency(artwork.getCurrentPrice()));
                    mLayoutLabel2.setVisibility(View.VISIBLE);
                    mLayoutLabel3.setVisibility(View.VISIBLE);
                    setTextRes(tvInfo1, R.string.you_have_already_paid_a_deposit_for_this_lot);
                    setTextRes(mTvOfferLabel, R.string.your_new_bid);
                    mReaOperate.setVisibility(View.VISIBLE);
                    // The bid and its floor both start at the current highest offer. Converted
                    // from cents, 250000 gives 2500.
                    bidAmount = artwork.getCurrentPrice() / 100f;
                    minimumBid = artwork.getCurrentPrice() / 100f;
                    updatePrice(bidAmount);
                    btnContinue.setText(R.string.overbid);
                } else {

                    // The user has no order on this lot, so the same price rows are shown along
                    // with the deposit label, and the button reads pay.
                    if (artwork.getType() == 2) {
                        mTvLabel1.setText(R.string.our_cost_price);
                        mTvRight01.setText(TextFormatter.formatCurrency(artwork.getCostPrice()));
                        mLayoutLabel1.setVisibility(View.VISIBLE);
                    }
                    mTvLabel2.setText(R.string.minimum_selling_price);
                    mTvRight02.setText(TextFormatter.formatCurrency(artwork.getSellingPrice()));
                    mTvLabel3.setText(R.string.highest_offer_to_date);
                    mTvRight03.setText(TextFormatter.formatCurrency(artwork.getCurrentPrice()));
                    mLayoutLabel2.setVisibility(View.VISIBLE);
                    mLayoutLabel3.setVisibility(View.VISIBLE);
                    setTextRes(tvInfo1, R.string.to_bid_for_this_lot_you_need_to);
                    setTextRes(mTvOfferLabel, R.string.your_bid);
                    setTextRes(mTvAmountPayable, R.string.deposit_to_be_paid);

                    mReaOperate.setVisibility(View.VISIBLE);

                    bidAmount = artwork.getCurrentPrice() / 100f;
                    minimumBid = artwork.getCurrentPrice() / 100f;

                    updatePrice(bidAmount);
                    btnContinue.setText(R.string.pay);
                }

                break;
        }
    }

}
