/*
 * Shows one artwork's sale details and the actions that depend on its sale state. initData
 * registers this activity with EventBus, sets up the Sonic engine, binds the views and requests
 * the details for the "artworkId" extra. The detail callback stores the result in artworkDetails,
 * and refreshView rebuilds the banner, the texts, the embedded info page and the hint/price block
 * for that state. The buy button either opens BuyLotActivity or starts a balance payment. That
 * payment runs as a chain: order request, notice dialog, card management (request 55),
 * onActivityResult, then payBalance with the chosen Stripe source. While the activity is resumed,
 * a five-minute CountDownTimer reloads the details, and a sticky EventArtSale with code 11 also
 * triggers a reload.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.common.view.PopupWindowList;
import com.ixsavio.epsilonartshare.common.CurrencyCodes;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.core.sonic.SonicBridgeClient;
import com.ixsavio.epsilonartshare.core.sonic.SonicJsBridge;
import com.ixsavio.epsilonartshare.core.sonic.SonicRuntimeImpl;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.EventArtSale;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;
import com.ixsavio.epsilonartshare.result.LocalNoticeDetailResult;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.ixsavio.epsilonartshare.result.RatesResult;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.stripe.android.model.Source;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that findViews can register this activity on the back, star
 * and buy buttons and the four price texts, and onClick dispatches them by view id.
 */
public class ArtSaleOnlyDetailActivity extends BaseNoToolbarActivity implements View.OnClickListener {

    private TextView backButton;
    private GroupRadioButton starButton;
    private TextView biddingHintText;
    private LinearLayout twoHintLayout;
    private TextView hintText1;
    private TextView hintText2;
    private TextView historyHintText;   // 历史成交说明
    private TextView historyBidderText; // 历史投标会员说明
    private ImageView shareButton;
    private TextView nameText;
    private BGABanner bannerView;
    private LinearLayout oneTextLayout;
    private CheckBox minPriceCheckBox;
    private TextView minPriceTitleText;
    private TextView minPriceValueText;
    private ConstraintLayout twoTextLayout;
    private TextView leftText1;
    private TextView leftText2;
    private TextView rightText1;
    private TextView rightText2;
    private TextView depositPaidText; // 已缴按金文字
    private TextView depositPaidContainText; // 已包含在支付金额文字（已缴按金）
    private TextView refNoText;  // Ref No
    private TextView introText;   // Intro: 简介
    private TextView descInfoText;  // 描述文字说明
    private WebView webView;    // 藝術品資訊，采用SonicSDK方式.
    private TextView buyArtworkButton;  // 买作品下边那个按钮

    private LinearLayout biddingLayout;
    private CheckBox costCheckBox;
    // 汇率列表
    private PopupWindowList popupWindow;
    /**
     * Parsed again from ConfigPrefs each time bindCheckBoxListeners runs. It is null when nothing
     * usable is stored, and showRatePopup then builds an empty list.
     */
    private InformationConfigsResult.Rates ratesConfig;
    /**
     * One list reused for every popup: it is cleared and refilled each time showRatePopup runs,
     * then handed to the popup with setItemData.
     */
    private List<RatesResult> ratesList;

    /**
     * loadWebPage replaces this on each call, and refreshView calls loadWebPage on every
     * successful load. onDestroy destroys whichever session is current.
     */
    private SonicSession sonicSession;
    /**
     * Stays null when Sonic fails to create a session, and loadWebPage then falls back to a plain
     * webView.loadUrl.
     */
    private SonicBridgeClient sonicClient = null;

    /**
     * resetData re-reads this from the launch intent's "artworkId" extra on every loadArtwork
     * call; it is -1 when the extra is absent.
     */
    private int artworkId; // 专辑ID
    /**
     * The banner adapter indexes this list by slide position, so it must be the same list that
     * setBannerImages passes to bannerView.setData.
     */
    List<String> imageUrls;                         // 图片列表.
    List<String> imageDescriptions;                 // 图片说明.
    List<String> originalImageUrls;                 // 图片列表:原始图片列表.
    /**
     * Seven slots, one per currency row in showRatePopup, paired by index with
     * CurrencyCodes.codes; resetData fills them with the icon resources.
     */
    private int[] rateIconIds = new int[7];
    /**
     * Null until the first successful detail load, and refreshView returns right after hiding the
     * state views in that case. Click handlers and onActivityResult read this field for the
     * current sale state and order ids.
     */
    private ArtworkDetailsResult artworkDetails;    // 专辑详情内容
    /**
     * Its success callback is the only place that sets artworkDetails and triggers refreshView.
     */
    private ArtworkPresenter<ArtworkDetailsResult> artworkDetailsRequest;
    private ArtworkPresenter<String> likeRequest; // 喜欢/收藏操作请求
    /**
     * Sends the balance payment once a card has been picked in onActivityResult. A failure without
     * a code also reloads the details, so the screen shows the server's current state.
     */
    private ArtworkPresenter<String> payRequest;
    /**
     * Loads the pending order before a balance payment; on success it opens the balance notice
     * through showBalancePayment.
     */
    private ArtworkPresenter<OrderResult> orderRequest;

    /**
     * Used as the listener of the balance notice dialog. Request code 55 is the value
     * onActivityResult matches before it pays, so both places must keep the same number.
     */
    private void openCardManage() {
        Intent intent = CardManageActivity.newIntent(this, 1);
        openActivityForResultWithIntent(CardManageActivity.class, intent, 55);
    }

    /**
     * 这个地方初始化 SonicSDK.判断 需要Application.
     */
    private void initSonic() {
        // SonicEngine is a single process-wide instance: getInstance is refused until
        // createInstance has run, so this creates it once with the application context and default
        // config. It must run before loadWebPage calls SonicEngine.getInstance.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicRuntimeImpl sonicRuntime = new SonicRuntimeImpl(getApplication());
            SonicConfig sonicConfig = new SonicConfig.Builder().build();
            SonicEngine.createInstance(sonicRuntime, sonicConfig);
        }
    }

    /**
     * Rebuilds the screen from artworkDetails after every successful load, including the
     * five-minute polls. It first hides every state-dependent view so that only the branch for the
     * current state shows its views again. A state other than 0, 1, 3 or 5 leaves the whole block
     * hidden.
     */
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void refreshView() {
        // 先隐藏全部状态相关的视图.
        hideViews(buyArtworkButton, hintText1, hintText2, historyHintText, historyBidderText,
                depositPaidText, depositPaidContainText,
                oneTextLayout, twoTextLayout, twoHintLayout, biddingLayout);

        if (artworkDetails == null) {
            return;
        }

        // Must run before the share, adapter and delegate code below, because it replaces
        // imageUrls, originalImageUrls and imageDescriptions, which that code reads.
        setBannerImages(artworkDetails.getImgUrl()); // 小图数组.
        // 分享按钮点击事件
        if (!imageUrls.isEmpty()) {
            shareButton.setOnClickListener(v -> SharePopup.showSharePopup(ArtSaleOnlyDetailActivity.this,
                    artworkDetails.getName(), imageUrls.get(0), artworkDetails.getId(), null));
        }

        nameText.setText(TextFormatter.artistLine(artworkDetails));  // 名字

        introText.setText(TextFormatter.artistLine(artworkDetails)); //名.
        refNoText.setText(getString(R.string.lot_reference_2, artworkDetails.getReferenceNo()));    // Ref No:xxxx-xxx
        // 根据网址用 WebView 加载拍品资料.
        loadWebPage(artworkDetails.getArtworkInfo());

        // 中间是否喜欢.
        starButton.setText(String.valueOf(artworkDetails.getLikeQuantity()));
        descInfoText.setText(TextFormatter.describeArtwork(artworkDetails));
        // Any positive isLike value counts as liked.
        if (artworkDetails.getIsLike() > 0) {//收藏状态.
            starButton.setChecked(true);
        } else {
            starButton.setChecked(false);
        }
        // The adapter ignores model and reads imageUrls by position; this works because
        // setBannerImages gave the banner that same list.
        bannerView.setAdapter((BGABanner.Adapter<CardView, String>) (banner, itemView, model, position) -> {
            // model 此时为当前的网址.
            ImageView itemImage = itemView.findViewById(R.id.iv_pic);
            ImageLoader.load(this, imageUrls.get(position), itemImage);
        });

        // 点击查看大图.
        bannerView.setDelegate((banner, itemView, model, position) -> {
            // Any exception from building or starting the preview is only printed, so a bad tap
            // never ends the activity.
            try {
                if (!originalImageUrls.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ORIGINALLIST", (Serializable) originalImageUrls);
                    bundle.putSerializable("DESCLIST", (Serializable) imageDescriptions);
                    // Guards against fewer descriptions than images; the description for that
                    // position is then simply left out.
                    if (imageDescriptions != null && position < imageDescriptions.size()) {
                        bundle.putString("desc", imageDescriptions.get(position));
                    }
                    bundle.putInt("bundle_content", position);
                    ImagePreview.getInstance()
                            .setContext(ArtSaleOnlyDetailActivity.this)
                            .setIndex(position)
                            .setImageList(originalImageUrls)
                            .setImageDesc(imageDescriptions)
                            .start();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        // 状态: 0 成功竞标 1 可购买 3 正在竞拍 5 待余款
        String historyOrderTime = artworkDetails.getHistoryOrderTime();
        // daysText is only used by state 0, while priceText is used by states 0 and 1.
        String daysText = TextFormatter.daysBetween(artworkDetails.getAddedTimeForMat(), artworkDetails.getHistoryOrderTime());
        String priceText = TextFormatter.formatCurrency(artworkDetails.getHistoryOfferPrice());
        switch (artworkDetails.getState()) {
            case 0: // 成功竞标
                String bidSuccessful;
                // Chooses between the "you bought it" text and the "sold to another member" text
                // by comparing the buyer's id with the logged-in user's id.
                if (artworkDetails.getHistoryUserId() == UserPrefs.getUserId()) {
                    // For language codes 1 and 2 the same format arguments are passed in another
                    // order than for the other languages. Each locale's version of the resource
                    // must place its placeholders to match the order used here.
                    if (UserPrefs.getLanguage() == 2 || UserPrefs.getLanguage() == 1) {
                        bidSuccessful = String.format(getString(R.string.you_purchase_07602_01), historyOrderTime, daysText, priceText);
                    } else {
                        bidSuccessful = String.format(getString(R.string.you_purchase_07602_01), priceText, historyOrderTime, daysText);
                    }
                } else {
                    if (UserPrefs.getLanguage() == 2 || UserPrefs.getLanguage() == 1) {
                        // For others, languages 1 and 2 pass days, time, price, while the
                        // own-purchase branch above passes time, days, price.
                        bidSuccessful = String.format(getString(R.string.sold_on_other), daysText, historyOrderTime, priceText);
                    } else {
                        bidSuccessful = String.format(getString(R.string.sold_on_other), priceText, historyOrderTime, daysText);
                    }
                }
                oneTextLayout.setVisibility(View.VISIBLE);
                minPriceTitleText.setText(R.string.minimum_selling_price);
                // Arms the currency popup on the minimum-price checkbox, since the minimum selling
                // price is shown in this state.
                bindCheckBoxListeners();
                minPriceValueText.setText(TextFormatter.formatCurrency(artworkDetails.getSellingPrice()));
                biddingHintText.setText(bidSuccessful);
                biddingLayout.setVisibility(View.VISIBLE);
                break;
            case 1: // 显示历史成交记录及购买按钮
                // A historyUserId of zero or below means no earlier deal, so both history lines
                // stay hidden.
                if (artworkDetails.getHistoryUserId() <= 0) {
                    historyHintText.setVisibility(View.GONE);
                    historyBidderText.setVisibility(View.GONE);
                } else {
                    historyHintText.setVisibility(View.VISIBLE);
                    historyBidderText.setVisibility(View.VISIBLE);
                    String historyHint;
                    if (UserPrefs.getLanguage() == 2 || UserPrefs.getLanguage() == 1) {
                        // The historical deal text again swaps the order of time and price for
                        // languages 1 and 2.
                        historyHint = getString(R.string.this_lot_174_01, historyOrderTime, priceText);
                    } else {
                        historyHint = getString(R.string.this_lot_174_01, priceText, historyOrderTime);
                    }
                    historyHintText.setText(historyHint);
                    historyBidderText.setText(getString(R.string.this_lot_174_02, artworkDetails.getHistoryBidMember()));
                    historyHintText.setVisibility(View.VISIBLE);
                    historyBidderText.setVisibility(View.VISIBLE);
                }
                oneTextLayout.setVisibility(View.VISIBLE);
                minPriceTitleText.setText(R.string.minimum_selling_price);
                bindCheckBoxListeners();
                minPriceValueText.setText(TextFormatter.formatCurrency(artworkDetails.getSellingPrice()));
                showTextRes(buyArtworkButton, R.string.buy_artwork); // [购买作品]
                break;
            case 3: // 正在竞拍
                // countdown 单位: second
                int remainHours = 0; // 还剩xx小时
                int remainMinutes = 0; // 还剩xx分钟
                // countdown is a string of seconds. Integer.parseInt throws NumberFormatException
                // if it is not a whole number, and that exception is not caught in this method.
                int countDownSeconds = Integer.parseInt(artworkDetails.getCountdown());
                // Splits the seconds into whole hours and minutes and drops the leftover seconds.
                // For example, 7530 s gives 125 minutes, which is 2 h 5 min. When the value is
                // zero or below, both stay 0.
                if (countDownSeconds > 0) {
                    int totalMinutes = countDownSeconds / 60;
                    remainHours = totalMinutes / 60;
                    remainMinutes = totalMinutes % 60;
                }
                // The current top bidder is the logged-in user, so the screen shows the
                // leading-bidder hints and no bid button.
                if (artworkDetails.getCurrentUserId() == UserPrefs.getUserId()) { // 是最高价的客户是当前用户
                    // 当前用户为最高竞标用户
                    twoHintLayout.setVisibility(View.VISIBLE);
                    showTextRes(hintText1, R.string.you_are_currently_the_highest_bidder);// 您目前是最高標。
                    // The time-left line only appears while seconds remain; at zero, hintText2
                    // stays hidden.
                    if (countDownSeconds > 0) {
                        String hint = getString(R.string.if_no_one_makes_a_higher_bid,
                                String.valueOf(remainHours), String.valueOf(remainMinutes));
                        showText(hintText2, hint); // 如無會員投獲更高的標，數限期將於 XX小時 XX分鐘後結束
                    }

                    twoTextLayout.setVisibility(View.VISIBLE);

                    leftText1.setText(R.string.minimum_selling_price);// BOTTOM底部 最低售價.
                    bindCheckBoxListeners();
                    leftText2.setText(TextFormatter.formatCurrency(artworkDetails.getSellingPrice()));

                    // The right-hand title joins two strings, so it reads as the current highest
                    // bid followed by "your bid" in brackets.
                    rightText1.setText(String.format("%s (%s)", getString(R.string.current_highest_bid), getString(R.string.your_bid)));// TOP最高竞标.
                    rightText2.setText(TextFormatter.formatCurrency(artworkDetails.getHistoryOfferPrice()));
                } else {
                    // 他人或者无用户Token
                    if (artworkDetails.getYourOrderId() > 0) {
                        if (artworkDetails.getYourOrderState() == 3) {
                            showBiddingCountdown(0, remainHours, remainMinutes, countDownSeconds);
                        } else if (artworkDetails.getYourOrderState() == 1) {
                            // 您目前已缴纳按金，并不是最高投标会员.
                            showBiddingCountdown(1, remainHours, remainMinutes, countDownSeconds);
                        }
                    } else {
                        showBiddingCountdown(0, remainHours, remainMinutes, countDownSeconds);
                    }
                }
                break;

            case 5: // 待余款
                // The logged-in user is the one who still owes the balance.
                if (artworkDetails.getWaitPayUserId().intValue() == UserPrefs.getUserId()) {
                    // Both currency checkboxes are hidden because the amounts here are the winning
                    // bid, deposit and balance rather than the selling price.
                    minPriceCheckBox.setVisibility(View.GONE);
                    costCheckBox.setVisibility(View.GONE);
                    // Only a balance state of 0 shows the pay-balance layout; any other value
                    // leaves the block hidden.
                    if (artworkDetails.getWaitPayBalanceState().intValue() == 0) {
                        // 你是成功竞标者，请付款.(待付款）
                        twoHintLayout.setVisibility(View.VISIBLE);
                        showTextRes(hintText1, R.string.you_are_the_successful_bidder);

                        oneTextLayout.setVisibility(View.VISIBLE);
                        minPriceTitleText.setText(R.string.your_winning_bid); // 成功竞标价格

                        minPriceValueText.setText(TextFormatter.formatCurrency(artworkDetails.getWaitPayOfferPrice()));

                        twoTextLayout.setVisibility(View.VISIBLE);
                        leftText1.setText(R.string.deposit_already_paid); // 已缴按金.

                        leftText2.setText(TextFormatter.formatCurrency(artworkDetails.getYourDeposit()));

                        rightText1.setText(R.string.balance_to_be_paid);// 还需支付/待余款

                        rightText2.setText(TextFormatter.formatCurrency(artworkDetails.getWaitPayBalance()));

                        showTextRes(buyArtworkButton, R.string.pay_balance);// 立即付款
                    }
                } else {
                    // The lot is sold to someone else. Which of two sold messages is used depends
                    // on isLike.
                    if (artworkDetails.getIsLike() > 0) {
                        showText(hintText1, getString(R.string.this_lot_is_sold, artworkDetails.getHistoryOrderTime()));
                    } else {
                        showText(hintText1, getString(R.string.this_lot_is_sold_2, artworkDetails.getHistoryOrderTime()));
                    }
                    oneTextLayout.setVisibility(View.VISIBLE);
                    minPriceTitleText.setText(R.string.winning_bid);

                    minPriceValueText.setText(TextFormatter.formatCurrency(artworkDetails.getHistoryOfferPrice()));

                    twoTextLayout.setVisibility(View.GONE);
                    twoHintLayout.setVisibility(View.VISIBLE);
                    minPriceCheckBox.setVisibility(View.GONE);

                }
                break;
        }
    }

    /**
     * Re-registers both checkbox listeners on every call, so repeated refreshes replace the old
     * listeners instead of adding more. Both boxes convert the selling price. Calling setChecked
     * with the state the box already has does not fire the listener again, so the calls inside the
     * listeners do not loop.
     */
    private void bindCheckBoxListeners() {
        String rateSettings = ConfigPrefs.getRates();
        // Gson returns null for a null string, and in that case no listeners are registered.
        ratesConfig = new Gson().fromJson(rateSettings, InformationConfigsResult.Rates.class);
        if (ratesConfig != null) {
            costCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    costCheckBox.setChecked(true);
                    showRatePopup(costCheckBox, artworkDetails.getSellingPrice());
                } else {
                    costCheckBox.setChecked(false);
                }
            });
            minPriceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    minPriceCheckBox.setChecked(true);
                    showRatePopup(minPriceCheckBox, artworkDetails.getSellingPrice());
                } else {
                    minPriceCheckBox.setChecked(false);
                }
            });
        }
    }

    /******************     通用方法开始      ******************/
    private void findViews() {
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        starButton = findViewById(R.id.btn_star);
        starButton.setOnClickListener(this);
        biddingHintText = findViewById(R.id.tv_bidding_hint);
        twoHintLayout = findViewById(R.id.layout_two_hint);
        hintText1 = findViewById(R.id.tv_hint_1);
        hintText2 = findViewById(R.id.tv_hint_2);
        historyHintText = findViewById(R.id.tv_hint_3);
        historyBidderText = findViewById(R.id.tv_hint_4);
        shareButton = findViewById(R.id.btn_share);
        nameText = findViewById(R.id.tv_name);
        bannerView = findViewById(R.id.banner_guide_content);
        oneTextLayout = findViewById(R.id.layout_one_text);
        minPriceCheckBox = findViewById(R.id.ck_group_one);
        minPriceTitleText = findViewById(R.id.tv_min_price_title);
        minPriceTitleText.setOnClickListener(this);
        minPriceValueText = findViewById(R.id.tv_min_price_value);
        minPriceValueText.setOnClickListener(this);

        twoTextLayout = findViewById(R.id.layout_two_text);
        leftText1 = findViewById(R.id.tv_left_1);
        leftText1.setOnClickListener(this);
        leftText2 = findViewById(R.id.tv_left_2);
        leftText2.setOnClickListener(this);
        rightText1 = findViewById(R.id.tv_right_1);
        rightText2 = findViewById(R.id.tv_right_2);

        depositPaidText = findViewById(R.id.tv_deposit_paid);       // 已缴按金文字.
        depositPaidContainText = findViewById(R.id.tv_deposit_paid_contain); // 已包含在支付金额文字.

        refNoText = findViewById(R.id.tv_ref_no);
        introText = findViewById(R.id.tv_intro);
        descInfoText = findViewById(R.id.tv_desc_info);
        webView = findViewById(R.id.wv_info); //【拍品資料】
        buyArtworkButton = findViewById(R.id.btn_buy_artwork);
        buyArtworkButton.setOnClickListener(this);
        LinearLayout exceptSaleLayout = findViewById(R.id.lin_except_sale);

        biddingLayout = findViewById(R.id.layout_bidding);
        costCheckBox = findViewById(R.id.ck_group_cost);
    }

    /**
     * Runs at the start of every loadArtwork, including polls. It re-reads artworkId from the
     * launch intent and starts with empty lists; refreshView later replaces the image lists
     * through setBannerImages. Icon order must match the order of the rate getters in
     * showRatePopup: HKD, CNY, EUR, TWD, SGD, KRW, JPY.
     */
    private void resetData() {
        Intent intent = getIntent();
        artworkId = intent.getIntExtra("artworkId", -1);
        imageUrls = new ArrayList<>();
        originalImageUrls = new ArrayList<>();
        imageDescriptions = new ArrayList<>();
        ratesList = new ArrayList<>();

        rateIconIds = new int[]{
                R.mipmap.rate_hkd,
                R.mipmap.rate_cny,
                R.mipmap.rate_eur,
                R.mipmap.rate_twd,
                R.mipmap.rate_sgd,
                R.mipmap.rate_krw,
                R.mipmap.rate_jpy
        };
    }

    /**
     * Used when a logged-out user taps the star. It closes every activity except MainActivity and
     * posts a MainEvent with message type 6 for that screen to handle.
     */
    private void goHomeAndRefresh() {
        ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
        EventBus.getDefault().post(new MainEvent().setMsgType(6));
    }

    private void loadArtwork() {
        resetData();
        // Sends the logged-in user's id, so the like and order fields in the result are for that
        // user.
        artworkDetailsRequest.loadArtDetail(UserPrefs.getUserId(), artworkId);
    }

    private void payWaitOrder() {
        // Fetches the pending order by waitPayOrderId, passing 2 as the second argument; success
        // continues in showBalancePayment.
        orderRequest.loadSalesRecordDetail(artworkDetails.getWaitPayOrderId(), 2);
    }

    /******************      通用方法结束     ******************/
    @Override
    protected void onPreInflate() {
        /************************    专辑详情请求      **************************/
        artworkDetailsRequest = new ArtworkPresenter<>(new LoadCallback<ArtworkDetailsResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(ArtworkDetailsResult result) {
                // The result is stored before refreshView runs, because refreshView reads only
                // this field.
                artworkDetails = result;
                refreshView();
            }

            @Override
            public void onFailure(String msg, String code) {
                // Failures that carry a code are shown as a toast; the single-argument failure is
                // ignored.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
        /*************************   喜欢请求    ********************************/
        likeRequest = new ArtworkPresenter<>(new LoadCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object data) {
                // The server result is not shown; toggleLike has already updated the visible count
                // before sending.
                onLikeDone((String) data);
            }

            public void onLikeDone(String result) {
            }

            @Override
            public void onFailure(String msg, String code) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
        /*************************   购买请求    ********************************/
        payRequest = new ArtworkPresenter<>(new LoadCallback() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(Object data) {
                onPaymentDone((String) data);

            }

            public void onPaymentDone(String result) {

            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                // After the toast, reloading the details resets the state block to what the server
                // now reports.
                loadArtwork();
            }

        });
        /**************************    支付      ******************************/
        orderRequest = new ArtworkPresenter<>(new LoadCallback<OrderResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(OrderResult orderResult) {
                // Shows the balance notice; its listener leads on to card selection and payment.
                showBalancePayment(orderResult);
            }

            @Override
            public void onFailure(String msg, String code) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * In state 5, this pays only when the user is the pending payer and the balance state is 0,
     * which are the same conditions under which refreshView shows the pay button. Every other
     * state opens BuyLotActivity with the details as the "artworkDetails" extra.
     */
    public void buyOrPay() {
        if (artworkDetails.getState() == 5) {
            if (artworkDetails.getWaitPayUserId().equals(UserPrefs.getUserId()) && artworkDetails.getWaitPayBalanceState().equals(0)) {
                payWaitOrder();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("artworkDetails", artworkDetails);
            openActivityWithIntent(BuyLotActivity.class, intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_sale_detail;
    }

    /**
     * Paired with onPause and onResume so the five-minute polling only runs while the screen is in
     * the foreground.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * CountDownTimer.start counts from the full five minutes again, so each resume restarts the
     * poll interval.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 55 (from openCardManage) with RESULT_OK leads to a payment. The result
        // carries the chosen Stripe source as a string in "selected_payment" and a "PASSWORD_CODE"
        // extra.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            Source sourceCard = Source.fromString(intent.getStringExtra("selected_payment"));
            // A null Source means the extra could not be turned into a card source; the user sees
            // a toast and no payment is sent.
            if (sourceCard == null) {
                ToastUtils.show(getString(R.string.the_credit_card_is_not_available));
                return;
            }
            String cardId = sourceCard.getId();
            String password = intent.getStringExtra("PASSWORD_CODE");
            // Pays the pending order with the id of the chosen card source.
            payRequest.payBalance(artworkDetails.getWaitPayOrderId(), UserPrefs.getUserId(), cardId, password);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("artworkDetails", artworkDetails);
        switch (v.getId()) {
            case R.id.btn_back: // 返回
                finish();
                break;

            case R.id.btn_star:
                // toggleLike reads the star button's checked state after the click to decide
                // whether the count goes up or down. A logged-out user gets the star unchecked and
                // is sent to the home screen.
                if (UserPrefs.isLoggedIn()) {
                    toggleLike(artworkId);
                } else {
                    starButton.setChecked(false);
                    goHomeAndRefresh();
                }
                break;
            case R.id.btn_buy_artwork: // 购买或付款
                // Continues only when the base class's checkLoginState returns true.
                if (checkLoginState()) {
                    buyOrPay();
                }
                break;
            // The left price texts control costCheckBox, which is the checkbox whose listener
            // opens the rate popup in the two-column layout.
            case R.id.tv_left_1:
            case R.id.tv_left_2:
                // Tapping the text while the popup is showing hides it and unchecks the box.
                // Otherwise, checking the box fires its listener, which opens the popup only if
                // bindCheckBoxListeners found a rate config.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.hide();
                    costCheckBox.setChecked(false);
                } else {
                    costCheckBox.setChecked(true);
                }
                break;
            case R.id.tv_min_price_title:
            case R.id.tv_min_price_value:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.hide();
                    minPriceCheckBox.setChecked(false);
                } else {
                    minPriceCheckBox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCountDown();
    }

    /**
     * Drops the presenter references, then destroys the Sonic session before the WebView it
     * serves. After the super call it cancels polling, dismisses any notice dialog, removes every
     * sticky event on the default bus (not just EventArtSale) and unregisters.
     */
    @Override
    protected void onDestroy() {
        if (artworkDetailsRequest != null) {
            artworkDetailsRequest = null;
        }
        if (likeRequest != null) {
            likeRequest = null;
        }
        if (payRequest != null) {
            payRequest = null;
        }
        if (orderRequest != null) {
            orderRequest = null;
        }
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        DialogManager.dismissLocalNotice();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
    // 粘性事件：刷新指定专辑
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receive(EventArtSale event) {
        if (event != null) {
            // Only art event code 11 triggers a reload; null events and other codes are ignored.
            if (event.getArtEvent() == 11) {
                artworkId = event.getArtId(); // 刷新这个ID的专辑.
                loadArtwork();
            }
        }
    }

    /**
     * Updates the count shown on the button before sending the request. For example, text "5"
     * becomes 6 when checked and 4 when unchecked, and "1" or "0" become 0 when unchecked because
     * the count never goes below zero. Non-numeric text is left unchanged, and the request is
     * still sent.
     */
    private void toggleLike(int artworkId) {
        try {
            if (starButton != null) {
                int starNumber = 0;
                if (!TextUtils.isEmpty(starButton.getText().toString().trim())) {
                    starNumber = Integer.parseInt(starButton.getText().toString().trim());
                }
                int newStarNumber = 0;
                if (starButton.isChecked()) {
                    newStarNumber = starNumber + 1;
                } else if (--starNumber > 0) {
                    newStarNumber = starNumber;
                }
                starButton.setText(String.valueOf(newStarNumber));
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        likeRequest.collectArtwork(UserPrefs.getUserId(), artworkId);
    }

    /******************     启动步骤开始      ******************/
    @Override
    protected void initData(Bundle bundle) {
        // EventBus delivers a pending sticky EventArtSale during register. initSonic must come
        // before loadArtwork, because the detail callback's loadWebPage uses
        // SonicEngine.getInstance.
        EventBus.getDefault().register(this);
        initSonic();
        findViews();
        loadArtwork();
    }

    /******************     启动步骤结束      ******************/
    private void setBannerImages(String images) {
        // StringUtils.parseStrings turns each field into a list. Preview position i uses entry i
        // of the original URLs and the descriptions, so those fields should list the images in the
        // same order as the small images.
        imageUrls = StringUtils.parseStrings(images);
        originalImageUrls = StringUtils.parseStrings(artworkDetails.getLimitImgUrl());
        imageDescriptions = StringUtils.parseStrings(artworkDetails.getDepict());
        bannerView.setData(R.layout.item_banner, imageUrls, null);
    }

    /**
     * Creates a Sonic session for the URL. With a session, the bridge client is bound to the
     * WebView and clientReady lets Sonic supply the page; without one, the WebView loads the URL
     * itself.
     */
    private void loadWebPage(String url) {
        SonicSessionConfig sonicSessionConfig = new SonicSessionConfig.Builder().build();
        sonicSession = SonicEngine.getInstance().createSession(url, sonicSessionConfig);
        if (null != sonicSession) {
            sonicClient = new SonicBridgeClient();
            sonicSession.bindClient(sonicClient);
        } else {
            Logger.t("sonic").e("create session fail!");
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Both shouldInterceptRequest overloads lead to the string version, so resource requests
        // go through the Sonic session on every API level. Returning null lets the WebView fetch
        // the resource normally.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("https://") || url.contains("http://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null) {
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On versions below Lollipop this overload returns false, and the string overload
                // above handles links on those devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("https://") || request.getUrl().toString().contains("http://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Removes the legacy search-box bridge that some older WebView versions inject, then
        // exposes the Sonic bridge to page scripts as "sonic".
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = new Intent();
        // The load timestamp goes to SonicJsBridge inside this intent; sonicClient may be null
        // here when session creation failed.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        webView.addJavascriptInterface(new SonicJsBridge(sonicClient, intent), "sonic");

        // init webview settings
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        if (null != sonicClient) {
            // WebView ready when loading from local cache
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Used by state 3 whenever the current user is not the top bidder. It shows the time left
     * (only while seconds remain), the deposit lines only for orderState 1, the selling price and
     * current top bid, and the overbid button.
     */
    private void showBiddingCountdown(int orderState, int remainHours, int remainMinutes, int countDownSeconds) {
        // orderState 1: 已缴纳按金但已不是最高投标会员; 其他: 已有他人出价
        twoHintLayout.setVisibility(View.VISIBLE);
        if (countDownSeconds > 0) {
            String hint = getString(R.string.you_still_have_hours_2, String.valueOf(remainHours), String.valueOf(remainMinutes));
            showText(hintText2, hint);
        }
        if (orderState == 1) {
            showTextRes(hintText1, R.string.you_are_no_longer_the_highest); // 您目前已缴纳按金，并不是最高投标会员.
            showText(depositPaidText, getString(R.string.deposit_paid) + TextFormatter.formatCurrency(artworkDetails.getYourDeposit())); // 已缴按金文字.
            showTextRes(depositPaidContainText, R.string.you_will_not_be_required);
        } else {
            showTextRes(hintText1, R.string.a_bid_has_been_made_for_this_lot_2);
        }
        twoTextLayout.setVisibility(View.VISIBLE);
        leftText1.setText(R.string.minimum_selling_price);// BOTTOM底部 最低售價.
        bindCheckBoxListeners();
        leftText2.setText(TextFormatter.formatCurrency(artworkDetails.getSellingPrice()));
        rightText1.setText(R.string.current_highest_bid);// TOP最高竞标.
        rightText2.setText(TextFormatter.formatCurrency(artworkDetails.getHistoryOfferPrice()));
        showTextRes(buyArtworkButton, R.string.overbid);// 竞投
    }

    /**
     * 显示汇率
     */
    private void showRatePopup(View view, long money) {
        ratesList.clear();
        if (ratesConfig != null) {
            ratesList.add(new RatesResult(rateIconIds[0], TextFormatter.formatGrouped((float) (ratesConfig.getHKD() * money)), CurrencyCodes.codes[0]));
            ratesList.add(new RatesResult(rateIconIds[1], TextFormatter.formatGrouped((float) (ratesConfig.getCNY() * money)), CurrencyCodes.codes[1]));
            ratesList.add(new RatesResult(rateIconIds[2], TextFormatter.formatGrouped((float) (ratesConfig.getEUR() * money)), CurrencyCodes.codes[2]));
            ratesList.add(new RatesResult(rateIconIds[3], TextFormatter.formatGrouped((float) (ratesConfig.getTWD() * money)), CurrencyCodes.codes[3]));
            ratesList.add(new RatesResult(rateIconIds[4], TextFormatter.formatGrouped((float) (ratesConfig.getSGD() * money)), CurrencyCodes.codes[4]));
            ratesList.add(new RatesResult(rateIconIds[5], TextFormatter.formatGrouped((float) (ratesConfig.getKRW() * money)), CurrencyCodes.codes[5]));
            ratesList.add(new RatesResult(rateIconIds[6], TextFormatter.formatGrouped((float) (ratesConfig.getJPY() * money)), CurrencyCodes.codes[6]));
        }

        // The popup is created once and then reused; its anchor, data and listeners are set again
        // on every call.
        if (popupWindow == null) {
            popupWindow = new PopupWindowList(view.getContext());
        }

        popupWindow.setAnchorView(view);
        popupWindow.setItemData(ratesList);
        popupWindow.setModal(true);
        popupWindow.show();

        // Picking a row closes the popup and unchecks whichever checkbox opened it.
        popupWindow.setOnItemClickListener((parent, view2, position, id) -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.hide();
                ((CheckBox) view).setChecked(false);
            }
        });

        // Dismissing the popup unchecks both boxes, so the next tap checks the box again and its
        // listener reopens the popup.
        popupWindow.setOnItemDismissListener(() -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.hide();
            }
            if (costCheckBox.isChecked()) {
                costCheckBox.setChecked(false);
            }
            if (minPriceCheckBox.isChecked()) {
                minPriceCheckBox.setChecked(false);
            }
        });
    }

    private void hideViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    private void showTextRes(TextView view, @StringRes int resId) {
        view.setVisibility(View.VISIBLE);
        view.setText(resId);
    }

    private void showText(TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        // A null text becomes an empty string, but the view is still made visible.
        if (text != null) {
            view.setText(text);
        } else {
            view.setText("");
        }
    }

    /**
     * Builds a notice of type 11 titled with the balance text and carrying both the details and
     * the order; the dialog's listener is openCardManage.
     */
    private void showBalancePayment(OrderResult orderResult) {
        LocalNoticeDetailResult detailResult = new LocalNoticeDetailResult();
        detailResult.setType(11);
        detailResult.setTitle(getString(R.string.balance_to_be_paid));
        detailResult.setArtworkDetails(artworkDetails);
        detailResult.setOrderResult(orderResult);//余款支付.
        DialogManager.showLocalNoticeWithListener(
                this, detailResult, this::openCardManage);
    }

    /**
     * Runs for five minutes with one-second ticks that do nothing. onFinish reloads the details
     * and starts the timer again, so polling repeats every five minutes until onPause or onDestroy
     * cancels it.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(5 * 60 * 1000, 1 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // 5分钟轮询一次
            loadArtwork();//专辑.
            startCountDown();
        }

    };
}
