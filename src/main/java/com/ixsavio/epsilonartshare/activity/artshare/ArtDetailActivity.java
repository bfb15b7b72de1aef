/*
 * Shows one artwork's detail screen and drives its share purchase, bidding, balance payment and
 * star actions. initData(Bundle) registers for events, prepares the Sonic engine and the views,
 * then asks artworkPresenter for the details. That presenter's success callback stores them in
 * artworkDetails and calls refreshView, which fills the banner, the web info page, the prices, the
 * pie chart and the hints and buttons for the artwork's state. artworkDetails and perShare are
 * shared state, read by onClick, buyOrPay and the sticky EventArt handler, which pass them to
 * child screens as intent extras. Balance payment runs in order through balancePresenter,
 * showBalanceDialog, openCardManage, onActivityResult and payPresenter. A timer running between
 * onResume and onPause reloads the details every five minutes.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.banner.widget.ImageTextView;
import com.ixsavio.epsilonartshare.R;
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
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.common.view.PopupWindowList;
import com.ixsavio.epsilonartshare.common.widget.PieChartView;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.EventArt;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;
import com.ixsavio.epsilonartshare.result.LocalNoticeDetailResult;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.ixsavio.epsilonartshare.result.RatesResult;
import com.ixsavio.epsilonartshare.result.UserResult;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtDetailActivity extends BaseNoToolbarActivity implements View.OnClickListener {

    /**
     * artworkId comes from the "artworkId" intent extra, with -1 when it is absent, and an
     * EventArt of type 10 can replace it. rateFlagIds holds seven flag drawables, refilled by
     * initData; index i must match the i-th rate getter and CurrencyCodes.codes[i] used in
     * showRatesPopup.
     */
    private int artworkId, rateFlagIds[] = new int[7];

    private TextView nameText;
    private TextView buyShareButton, buyArtworkButton, oneButton;
    private LinearLayout doubleButtonLayout;
    private TextView hint1, hint2, yourBidLabel, yourBidValue, depositPaidText, depositPaidContain, wantSellText;
    private TextView leftButton1, leftButton2, rightButton1, rightButton2, leftLabel3, rightLabel3,
            leftLabel4, rightLabel4, minProfit, intro;
    private TextView referenceNo, addedTime, descInfo, investorCountText;
    private TextView largestInvestor, income1, income2, income3, myShareNum, myInterestsContent;
    //banner and webView
    private BGABanner bannerView;
    private WebView infoWebView;
    private ConstraintLayout biddingHintLayout, formsLayout, pieLayout;
    private RelativeLayout myInterestsLayout, interestsAlreadyLayout;
    private GroupRadioButton starButton;
    private ImageView shareButton;
    private TextView backButton;
    private PieChartView pieChart;
    private View commissionTopLine, thirdView;
    private ImageTextView sellButton, reallocateButton, viewOffersButton;
    /**
     * imageUrls feeds the banner thumbnails and the share image, originalImages feeds the
     * full-screen preview, and imageDescs holds its captions. All three are parsed in loadBanner
     * and set to fresh empty lists by initData, so readers see a list only after initData has run.
     */
    List<String> imageUrls, originalImages, imageDescs;
    private List<RatesResult> rates;
    //data holders
    private float perShare, holdShares, remainingShares, waitPayShares;
    private LinearLayout interViewLayout;
    private TextView hintBuySell;
    /**
     * Each presenter gets its own callback in onPreInflate. Set to null in onDestroy.
     */
    private ArtworkPresenter<ArtworkDetailsResult> artworkPresenter;
    private UserPresenter<UserResult> userPresenter;
    private ArtworkPresenter<String> starPresenter;
    private ArtworkPresenter<String> payPresenter;
    private ArtworkPresenter<OrderResult> balancePresenter;
    private  CheckBox costCheck, sellingCheck;
    /**
     * Slices for pieChart. refreshView only appends to this list, so initData replaces it before
     * each reload, which keeps slices from piling up across refreshes.
     */
    List<PieChartView.PieSlice> pieItems;
    /**
     * Created on first use in showRatesPopup and reused after that, with its anchor changed to
     * whichever check box opened it.
     */
    private PopupWindowList ratesPopup;
    /**
     * Parsed from the stored rates JSON in initCheckBoxes. While null, the rate check boxes get no
     * listeners and showRatesPopup adds no rows.
     */
    private InformationConfigsResult.Rates ratesConfig;
    private ArtworkDetailsResult artworkDetails;
    /**
     * sonicSession is created in loadWebView and destroyed in onDestroy. sonicClient is set only
     * when a session was created; loadWebView uses it to decide between a Sonic-driven load and a
     * plain loadUrl.
     */
    private SonicSession sonicSession;
    private SonicBridgeClient sonicClient = null;

    /**
     * Builds the five presenters before the layout is inflated, so they exist by the time
     * initData(Bundle) starts the first request. Each one takes a LoadCallback; in each callback
     * the two-argument onFailure receives two strings, and the code uses its first argument as the
     * message.
     */
    @Override
    protected void onPreInflate() {
        // Details request. onComplete shows the loading dialog, onSuccess stores the result and
        // redraws the screen, and a two-argument failure shows the message; a one-argument failure
        // is ignored.
        artworkPresenter = new ArtworkPresenter<>(new LoadCallback<ArtworkDetailsResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(ArtworkDetailsResult result) {
                artworkDetails = result;
                refreshView();
            }

            @Override
            public void onFailure(String msg, String status) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        // Used only when logged in; a successful response is saved through UserPrefs.saveUser and
        // no view changes.
        userPresenter = new UserPresenter<>(new LoadCallback<UserResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(UserResult result) {
                UserPrefs.saveUser(result);
            }

            @Override
            public void onFailure(String status, String message) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
        // Star toggle request. toggleStar has already updated the count on the button, so every
        // callback here, including onSuccess through its empty onPaymentDone, leaves the screen
        // unchanged.
        starPresenter = new ArtworkPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(String data) {
                onPaymentDone(data);
            }

            public void onPaymentDone(String data) {
            }

            @Override
            public void onFailure(String status, String message) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });

        // Balance payment request started from onActivityResult. onComplete shows the spinner
        // dialog, and success goes to an empty onPaymentDone.
        payPresenter = new ArtworkPresenter<String>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(String result) {
                onPaymentDone(result);
            }

            // A one-argument failure toasts and reloads the details, so the screen shows the
            // order's state as the server now reports it.
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                reloadData();
            }

            @Override
            public void onFailure(String msg, String status) {
                ToastUtils.show(msg);
            }

            public void onPaymentDone(String data) {
            }
        });

        // Loads the waiting order for buyOrPay. Only success has an effect: it opens the balance
        // dialog with the returned order.
        balancePresenter = new ArtworkPresenter<OrderResult>(new LoadCallback<OrderResult>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(OrderResult result) {
                showBalanceDialog(result);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFailure(String msg, String status) {

            }
        });
    }

    /**
     * Opens the card picker with argument 1 under request code 55; onActivityResult matches that
     * code to start the payment.
     */
    private void  openCardManage() {
        Intent intent = CardManageActivity.newIntent(this, 1);
        openActivityForResultWithIntent(CardManageActivity.class, intent, 55);
    }

    // reloads the details every five minutes
    private final CountDownTimer countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
        // Runs after the full 5 × 60 × 1000 = 300000 ms. It reloads, then restarts itself, so the
        // reload repeats until onPause or onDestroy cancels it.
        public void onFinish() {
            reloadData();
            startTimer();
        }

        // Ticks every 1000 ms but does nothing; only onFinish matters.
        public void onTick(long millisUntilFinished) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_detail;
    }

    /**
     * Passes only artworkDetails, with no perShare, unlike openBuyInterests.
     */
    public void openBuyLot() {
        Intent intent = new Intent();
        intent.putExtra("artworkDetails", artworkDetails);
        openActivityWithIntent(BuyLotActivity.class, intent);
    }

    /**
     * buyInterestsType 0 is the only value this screen sends to BuyInterestsActivity.
     */
    public void openBuyInterests() {
        Intent intent = new Intent();
        intent.putExtra("artworkDetails", artworkDetails);
        intent.putExtra("perShare", perShare);
        intent.putExtra("buyInterestsType", 0);
        openActivityWithIntent(BuyInterestsActivity.class, intent);
    }

    /**
     * Cancelling discards the time already counted.
     */
    public void pauseTimer() {
        countDownTimer.cancel();
    }

    /**
     * start() begins a fresh 300000 ms countdown, so a resume waits a full five minutes before the
     * next reload.
     */
    public void startTimer() {
        countDownTimer.start();
    }


    /**
     * Completes the balance payment begun in showBalanceDialog. Only request code 55 with
     * RESULT_OK is handled; a cancelled or different result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 55) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen payment as a string, which the Stripe Source class
                // parses; a null result means no usable card, so the user is told and no payment
                // request is sent.
                Source source = Source.fromString(data.getStringExtra("selected_payment"));

                if (source == null) {
                    ToastUtils.show(getString(R.string.the_credit_card_is_not_available));
                    return;
                }

                String id = source.getId();
                String viewCode = data.getStringExtra("PASSWORD_CODE");

                // Pays the order that refreshView showed as waiting for its balance, using the
                // card's source id and the "PASSWORD_CODE" extra from the picker.
                payPresenter.payBalance(artworkDetails.getWaitPayOrderId(),
                        UserPrefs.getUserId(), id, viewCode);
            }
        }
    }

    /**
     * One listener serves every clickable view wired in initViews; the switch picks the action by
     * view id.
     */
    @Override
    public void onClick(View view) {
        // Built before the switch so every branch that opens a child screen passes the same
        // artworkDetails and perShare.
        Intent intent = new Intent();
        intent.putExtra("artworkDetails", artworkDetails);
        intent.putExtra("perShare", perShare);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_view_offers:
                openActivityWithIntent(OffersActivity.class, intent);
                break;
            // The button toggles itself on click. A logged-out user has it unchecked again before
            // being sent to the main screen, so no false like is shown.
            case R.id.btn_star:
                if (UserPrefs.isLoggedIn()) {
                    toggleStar(artworkId);
                } else {
                    starButton.setChecked(false);
                    gotoMain();
                }
                break;
            // Shares using the first banner image; with no images nothing happens, and get(0) is
            // never reached on an empty list.
            case R.id.btn_share:
                if (!imageUrls.isEmpty()) {
                    SharePopup.showSharePopup(this, artworkDetails.getName(), imageUrls.get(0), artworkDetails.getId(), null);
                }
                break;
            case R.id.btn_reallocate:
                openActivityWithIntent(ReallocateInterestsActivity.class, intent);
                break;
            case R.id.btn_sell:
                openActivityWithIntent(SellInterestsActivity.class, intent);
                break;
            case R.id.btn_buy_share:
                // The purchase screen opens only when checkLoginState returns true and at least
                // one share is left, for example 300 of 1000.
                if (checkLoginState()) {
                    if (remainingShares > 0) {
                        openBuyInterests();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.remainingShares_lack));
                    }
                }
                break;
            case R.id.btn_buy_artwork:
                if (checkLoginState()) {
                    openBuyLot();
                }
                break;
            case R.id.one_btn:
                if (checkLoginState()) {
                    buyOrPay(intent);
                }
                break;

            // Tapping either cost label toggles the rates popup for the cost price. Checking
            // costCheck fires its listener from initCheckBoxes, which opens the popup; if the
            // popup is already open it is hidden and the box unchecked instead.
            case R.id.tv_left_01:
            case R.id.tv_left_02:
                if ((ratesPopup != null && ratesPopup.isShowing())) {
                    ratesPopup.hide();
                    costCheck.setChecked(false);
                    break;
                }
                costCheck.setChecked(true);
                break;
            case R.id.tv_right_01:
            case R.id.tv_right_02:
                if ((ratesPopup != null && ratesPopup.isShowing())) {
                    ratesPopup.hide();
                    sellingCheck.setChecked(false);
                    break;
                }
                sellingCheck.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * The Sonic session is destroyed first while the WebView is still alive. Afterwards the timer
     * stops, the presenters are released, and any open local notice from showBalanceDialog is
     * dismissed.
     */
    @Override
    protected void onDestroy() {
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (artworkPresenter != null) {
            artworkPresenter = null;
        }
        if (starPresenter != null) {
            starPresenter = null;
        }
        if (payPresenter != null) {
            payPresenter = null;
        }
        if (balancePresenter != null) {
            balancePresenter = null;
        }
        if (userPresenter != null) {
            userPresenter = null;
        }

        DialogManager.dismissLocalNotice();
        // Removes every sticky event on the default bus, not only EventArt, so an EventArt(20)
        // posted by initData cannot be replayed to a later instance.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops periodic reloads while the screen is not visible; onResume restarts them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            pauseTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            startTimer();
        }
    }

    /**
     * Because the subscription is sticky, an EventArt posted before register() is delivered during
     * register() in initData(Bundle). POSTING runs the handler on the posting thread; initData's
     * delayed post uses runOnUiThread, so that event is handled on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void postStickyEvent(EventArt event) {
        if (event != null) {
            int type = event.getArtEvent();
            // Type 20 continues to the bid or pay step for the current artwork, the path initData
            // starts for the "open_dialog" extra.
            if (type == 20) {
                Intent intent = new Intent();
                intent.putExtra("artworkDetails", artworkDetails);
                intent.putExtra("perShare", perShare);
                buyOrPay(intent);
            } else if (type == 10) {
                this.artworkId = event.getArtId();
                reloadData();
            }
        }
    }

    /**
     * Loads the artwork's info page into infoWebView. If Sonic creates a session for the URL, its
     * client binds to the WebView and drives the load; otherwise the URL is loaded directly. Each
     * call creates a new session and stores it in sonicSession.
     */
    private void loadWebView(String url) {
        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        SonicSessionConfig sessionConfig = sessionConfigBuilder.build();

        sonicSession = SonicEngine.getInstance().createSession(url, sessionConfig);

        if (null != sonicSession) {
            // The assignment inside the call also stores the client in sonicClient, which the
            // JavaScript bridge and the load step below depend on.
            sonicSession.bindClient(sonicClient = new SonicBridgeClient());
        } else {
            Logger.t("sonic").e("create session fail!");
        }

        infoWebView.setHorizontalScrollBarEnabled(false);
        infoWebView.setVerticalScrollBarEnabled(false);

        // The client forwards page-finished events and resource requests to the Sonic session, so
        // Sonic can serve cached or preloaded content.
        infoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // notify sonic that the page has finished loading
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView fetch the resource itself, which is what happens
                // when no session exists.
                if (sonicSession != null) {
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("https://") || url.contains("http://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Newer WebViews call this overload; it reuses the URL-string version so both
                // paths go through Sonic.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("https://")
                            || request.getUrl().toString().contains("http://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });

        // JavaScript has to be on for the page and for the "sonic" bridge added below.
        final WebSettings settings = infoWebView.getSettings();
        //webview must support javascript
        settings.setJavaScriptEnabled(true);
        // remove the legacy searchBoxJavaBridge_ interface
        infoWebView.removeJavascriptInterface("searchBoxJavaBridge_");

        // The bridge receives the time the load was started as the "loadUrlTime" extra.
        Intent intent = new Intent();
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        infoWebView.addJavascriptInterface(new SonicJsBridge(sonicClient, intent), "sonic");

        // init webview settings
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // webview is ready now, just tell session client to bind
        if (null != sonicClient) {
            // With a client, Sonic performs the load once the client reports ready, so loadUrl is
            // not called in this branch.
            sonicClient.bindWebView(infoWebView);
            sonicClient.clientReady();
        } else { // default mode
            infoWebView.loadUrl(url);
        }
    }

    /**
     * The order matters: registering first lets sticky events arrive, initSonic must run before
     * refreshView calls loadWebView, and initViews must find the views before initData() changes
     * their visibility. The details request comes last and redraws the screen when it returns.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initSonic();
        initViews();
        initData();
        // Closes any loading dialog still open, before the details request shows its own.
        LoadingDialog.dismissAll();
        artworkPresenter.loadArtDetail(UserPrefs.getUserId(), artworkId);
        if (UserPrefs.isLoggedIn()) {
            // User info is fetched only for a logged-in user, and its result is only saved.
            userPresenter.loadUserInfo(UserPrefs.getUserId());
        }
    }

    /**
     * The engine is a shared singleton; it is created only when getInstance is not yet allowed, so
     * a second detail screen reuses the first one's engine.
     */
    private void initSonic() {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }

    /**
     * The three strings from the details are each split by StringUtils.parseStrings. The banner
     * receives the thumbnail URLs and no tips, and initBanner supplies the adapter that draws
     * them.
     */
    private void loadBanner(String data) {
        imageUrls = StringUtils.parseStrings(data);
        String limitImgUrl = artworkDetails.getLimitImgUrl();
        originalImages = StringUtils.parseStrings(limitImgUrl);
        imageDescs = StringUtils.parseStrings(artworkDetails.getDepict());
        bannerView.setData(R.layout.item_banner, imageUrls, null);
    }

    /**
     * Reads the artwork id, looks up every view refreshView and onClick use, and registers this
     * activity as click listener for the buttons and price labels.
     */
    private void initViews() {

        this.artworkId = getIntent().getIntExtra("artworkId", -1);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        starButton = findViewById(R.id.btn_star);
        starButton.setOnClickListener(this);
        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        //biddingHintLayout, especially for bidding
        biddingHintLayout = findViewById(R.id.layout_bidding_hint);
        hint1 = findViewById(R.id.tv_hint_1);
        hint2 = findViewById(R.id.tv_hint_2);
        yourBidLabel = findViewById(R.id.tv_your_bid);
        yourBidValue = findViewById(R.id.tv_your_bid_value);
        depositPaidText = findViewById(R.id.tv_deposit_paid);
        depositPaidContain = findViewById(R.id.tv_deposit_paid_contain);

        nameText = findViewById(R.id.tv_name);
        bannerView = findViewById(R.id.banner_guide_content);

        leftButton1 = findViewById(R.id.tv_left_01);
        leftButton1.setOnClickListener(this);
        leftButton2 = findViewById(R.id.tv_left_02);
        leftButton2.setOnClickListener(this);

        rightButton1 = findViewById(R.id.tv_right_01);
        rightButton1.setOnClickListener(this);
        rightButton2 = findViewById(R.id.tv_right_02);
        rightButton2.setOnClickListener(this);

        leftLabel3 = findViewById(R.id.tv_left_03);
        rightLabel3 = findViewById(R.id.tv_right_03);

        leftLabel4 = findViewById(R.id.tv_left_04);
        rightLabel4 = findViewById(R.id.tv_right_04);
        minProfit = findViewById(R.id.tv_min_profit);
        intro = findViewById(R.id.tv_intro);

        referenceNo = findViewById(R.id.tv_ref_no);
        addedTime = findViewById(R.id.tv_added_time);
        descInfo = findViewById(R.id.tv_desc_info);
        infoWebView = findViewById(R.id.wv_info);
        pieChart = findViewById(R.id.pc_view);

        investorCountText = findViewById(R.id.tv_user_have_invested);
        largestInvestor = findViewById(R.id.tv_largest_investor);

        income1 = findViewById(R.id.tv_income1);
        income2 = findViewById(R.id.tv_income2);
        income3 = findViewById(R.id.tv_income3);

        myInterestsLayout = findViewById(R.id.layout_my_interests);
        myShareNum = findViewById(R.id.tv_my_share_num);
        myInterestsContent = findViewById(R.id.tv_my_interests_content);

        sellButton = findViewById(R.id.btn_sell);
        sellButton.setOnClickListener(this);

        reallocateButton = findViewById(R.id.btn_reallocate);
        reallocateButton.setOnClickListener(this);

        commissionTopLine = findViewById(R.id.commission_top_line);

        interestsAlreadyLayout = findViewById(R.id.layout_interests_already);
        wantSellText = findViewById(R.id.tv_want_sell);
        viewOffersButton = findViewById(R.id.btn_view_offers);
        viewOffersButton.setOnClickListener(this);

        doubleButtonLayout = findViewById(R.id.double_btn);
        buyShareButton = findViewById(R.id.btn_buy_share);
        buyShareButton.setOnClickListener(this);

        buyArtworkButton = findViewById(R.id.btn_buy_artwork);
        buyArtworkButton.setOnClickListener(this);

        oneButton = findViewById(R.id.one_btn);
        oneButton.setOnClickListener(this);

        ConstraintLayout artPricesLayout = findViewById(R.id.cl_art_prices);

        interViewLayout = findViewById(R.id.lin_inter_view);

        LinearLayout expectMoneyLayout = findViewById(R.id.lin_expect);
        hintBuySell = findViewById(R.id.tv_hint_b_s);
        thirdView = findViewById(R.id.vw_third);

        formsLayout = findViewById(R.id.cl_forms);
        pieLayout = findViewById(R.id.cl_art_pie);

        costCheck = findViewById(R.id.ck_group_cost);
        sellingCheck = findViewById(R.id.ck_group_selling);
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void refreshView() {
        // Hides every state-specific view first, so each redraw starts the same way and a state
        // branch shows only what it sets. With null details the screen stays in that hidden state.
        hideViews(oneButton, doubleButtonLayout, hint1, hint2, hintBuySell, biddingHintLayout,
                minProfit, myInterestsLayout, interestsAlreadyLayout, commissionTopLine);
        if (artworkDetails == null) {
            return;
        }
        // Shares and prices are floats, so a zero totalShares gives Infinity or NaN rather than an
        // exception. Example: 1000 shares, 50 owned, cost 200000 gives myInterestsPercent 0.05 and
        // perShare 200.
        float totalShares = artworkDetails.getTotalShares();
        float myShares = artworkDetails.getMyShares();
        float myInterestsPercent = myShares / totalShares;
        float costPrice = artworkDetails.getCostPrice();
        perShare = costPrice / totalShares;

        // Reloads the info page on every refresh, including each timer reload.
        loadWebView(artworkDetails.getArtworkInfo());
        nameText.setText(TextFormatter.artistLine(artworkDetails));
        intro.setText(TextFormatter.artistLine(artworkDetails));

        loadBanner(artworkDetails.getImgUrl());
        leftButton2.setText(TextFormatter.formatCurrency(artworkDetails.getCostPrice()));
        rightButton2.setText(TextFormatter.formatCurrency(artworkDetails.getSellingPrice()));
        leftLabel4.setText(TextFormatter.formatIntGrouped((int) totalShares));
        // The cast drops the fraction, so a perShare of 200.75 shows as 200.
        rightLabel4.setText(TextFormatter.formatCurrency((long) perShare));
        referenceNo.setText(this.getString(R.string.lot_reference_2, artworkDetails.getReferenceNo()));
        descInfo.setText(TextFormatter.describeArtwork(artworkDetails));

        holdShares = artworkDetails.getHoldShares();
        waitPayShares = artworkDetails.getWaitPayShares();
        float waitBalShareHold = waitPayShares / totalShares;

        // Shares not held and not awaiting payment. Example: total 1000, held 600, awaiting
        // payment 100 leaves 300.
        remainingShares = totalShares - holdShares - waitPayShares;

        float willSell = artworkDetails.getHolderSale();
        float alreadyBoughtPercent = holdShares / totalShares;
        float sharesAvailablePercent = remainingShares / totalShares;

        // Continuing the example, the slices are 0.6 held and 0.3 available, each labelled with
        // its count and percent; the unpaid slice of 0.1 is added only when some shares await
        // payment.
        pieItems.add(new PieChartView.PieSlice(alreadyBoughtPercent, ContextCompat.getColor(this,
                R.color.pb_03), String.format(Locale.getDefault(), "%s (%s)", TextFormatter.formatIntGrouped((int) holdShares), TextFormatter.formatPercent(alreadyBoughtPercent * 100)), getString(R.string.interests_already_bought)));
        pieItems.add(new PieChartView.PieSlice(sharesAvailablePercent,
                ContextCompat.getColor(this, R.color.pb_01), String.format(Locale.getDefault(), "%s (%s)", TextFormatter.formatIntGrouped((int) remainingShares), TextFormatter.formatPercent(sharesAvailablePercent * 100)), getString(R.string.interests_available)));
        if (waitPayShares > 0) {
            pieItems.add(new PieChartView.PieSlice(waitBalShareHold, ContextCompat.getColor(this,
                    R.color.pb_02), String.format(Locale.getDefault(), "%s (%s)", TextFormatter.formatIntGrouped((int) waitPayShares), TextFormatter.formatPercent(waitBalShareHold * 100)), getString(R.string.artdetail_interest_still_unpaid)));
        }
        pieChart.setData(pieItems);
        // Computed in double and multiplied by 100, so a largest holding of 250 of 1000 gives 25.0
        // for formatPercent.
        double largestHoldingPercent = (double) artworkDetails.getMaximumHolding() / (double) totalShares * 100;
        String percent = TextFormatter.formatPercent(largestHoldingPercent);
        // More than one shareholder shows the plural line and the largest holding; exactly one
        // shows the singular line; zero or a negative count hides both.
        if (artworkDetails.getShareholders() > 1) {
            investorCountText.setText(getString(R.string.users_have_invested, String.valueOf(artworkDetails.getShareholders())));
            largestInvestor.setText(getString(R.string.the_largest_investor_owns, TextFormatter.formatIntGrouped(artworkDetails.getMaximumHolding()), percent));
            investorCountText.setVisibility(View.VISIBLE);
            largestInvestor.setVisibility(View.VISIBLE);
        } else if (artworkDetails.getShareholders() == 1) {
            investorCountText.setText(getString(R.string.user_have_invested, String.valueOf(artworkDetails.getShareholders())));
            investorCountText.setVisibility(View.VISIBLE);
            largestInvestor.setVisibility(View.GONE);
        } else {
            investorCountText.setVisibility(View.GONE);
            largestInvestor.setVisibility(View.GONE);
        }

        // FROM_HTML_MODE_LEGACY needs API 24; older devices use the single-argument form. Each
        // income value gets a "%" appended before parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            income1.setText(Html.fromHtml(artworkDetails.getIncomeA() + "%", Html.FROM_HTML_MODE_LEGACY));
            income2.setText(Html.fromHtml(artworkDetails.getIncomeB() + "%", Html.FROM_HTML_MODE_LEGACY));
            income3.setText(Html.fromHtml(artworkDetails.getIncomeC() + "%", Html.FROM_HTML_MODE_LEGACY));
        } else {
            income1.setText(Html.fromHtml(artworkDetails.getIncomeA() + "%"));
            income2.setText(Html.fromHtml(artworkDetails.getIncomeB() + "%"));
            income3.setText(Html.fromHtml(artworkDetails.getIncomeC() + "%"));
        }
        addedTime.setText(getString(R.string.detail_listing_date, artworkDetails.getAddedTime()));

        // countdown is given in seconds
        int hour = 0, minutes = 0, sec = 0;
        // Example: "7384" gives minutes 123, hour 2, then minutes 7384 % 3600 / 60 = 3, so the
        // hint reads 2 hours 3 minutes and the 4 spare seconds are dropped. An empty or
        // non-numeric value leaves all three at 0, and so does a zero or negative count.
        if (!TextUtils.isEmpty(artworkDetails.getCountdown())) {
            try {
                sec = Integer.parseInt(artworkDetails.getCountdown());
                if (sec > 0) {
                    minutes = sec / 60;
                    hour = minutes / 60;
                    minutes = sec % 3600 / 60;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Formatted once here because the state 0 and state 1 branches both use the sale time,
        // holding days and offer price.
        String biddingLotTime = artworkDetails.getHistoryOrderTime();
        String holdDays = TextFormatter.daysBetween(artworkDetails.getAddedTimeForMat(),
                artworkDetails.getHistoryOrderTime());
        String offerPrice = TextFormatter.formatCurrency(artworkDetails.getHistoryOfferPrice());
        // The details' state picks the layout: 0 shows a completed sale, 1 shows share purchase
        // with sale and reallocation, 3 shows bidding, and 5 shows a sale awaiting its balance;
        // other states keep only the shared views above.
        switch (artworkDetails.getState()) {
            case 0:
                String soldStr = "";

                // Compared with ==, so getHistoryUserId and UserPrefs.getUserId are compared as
                // numbers here.
                if (artworkDetails.getHistoryUserId() == UserPrefs.getUserId()) {
                    //sold to the current user
                    if (UserPrefs.getLanguage() != 2 && UserPrefs.getLanguage() != 1) {
                        // The same format string gets the same three values in two orders chosen
                        // by language. Languages 1 and 2 get time, days, price; all others get
                        // price, time, days. A change to the string's placeholders must be matched
                        // in both calls.
                        soldStr = String.format(getString(R.string.you_purchase_07602_01), offerPrice
                                , biddingLotTime, holdDays);
                    } else {
                        soldStr = String.format(getString(R.string.you_purchase_07602_01), biddingLotTime,
                                holdDays, offerPrice);
                    }
                } else {
                    //sold to another user
                    if (UserPrefs.getLanguage() != 2 && UserPrefs.getLanguage() != 1) {
                        // The same rule applies as for the current user's string, with languages 1 and
                        // 2 passing days, time, price here.
                        soldStr = String.format(getString(R.string.sold_on_other), offerPrice,
                                biddingLotTime, holdDays);
                    } else {
                        soldStr = String.format(getString(R.string.sold_on_other), holdDays, biddingLotTime, offerPrice);
                    }
                }
                biddingHintLayout.setVisibility(View.VISIBLE);
                hint1.setVisibility(View.VISIBLE);
                leftLabel3.setVisibility(View.GONE);
                leftLabel4.setVisibility(View.GONE);
                rightLabel3.setVisibility(View.GONE);
                rightLabel4.setVisibility(View.GONE);
                thirdView.setVisibility(View.GONE);

                minProfit.setVisibility(View.GONE);
                hintBuySell.setVisibility(View.VISIBLE);
                hint1.setText(soldStr);
                doubleButtonLayout.setVisibility(View.GONE);
                interViewLayout.setVisibility(View.GONE);
                formsLayout.setVisibility(View.GONE);
                pieLayout.setVisibility(View.GONE);

                // Example: offer 300000 and cost 200000 give a gross gain of 100000; a 20 percent
                // commission leaves 100000 × 0.8 = 80000 for the commission hint.
                long grossGain = artworkDetails.getHistoryOfferPrice() - artworkDetails.getCostPrice();
                // Both early returns, for a missing commission and for a negative net amount, also
                // skip updateLikeState, initBanner and initCheckBoxes at the end of this method.
                if (artworkDetails.getEasCommission() == null) {
                    return;
                }
                int eas = artworkDetails.getEasCommission();
                double easPrice = (double) (grossGain) * (1 - (double) eas / 100);

                if (easPrice < 0) {
                    return;
                }
                setHintText(hintBuySell, getString(R.string.you_purchase_07602_02,
                        TextFormatter.formatCurrency(grossGain),
                        TextFormatter.formatPercent((double) eas), TextFormatter.formatDollarCents(easPrice)));
                break;
            case 1:
                biddingHintLayout.setVisibility(View.VISIBLE);
                if (artworkDetails.getHistoryUserId() > 0) {
                    String lotSold = "";
                    // Languages 1 and 2 get time, price, bidder; all others get price, time,
                    // bidder. The string's placeholders must match both orders.
                    if (UserPrefs.getLanguage() != 2 && UserPrefs.getLanguage() != 1) {
                        lotSold = String.format(getString(R.string.this_lot_173_01), offerPrice,
                                biddingLotTime, artworkDetails.getHistoryBidMember());
                    } else {
                        lotSold = String.format(getString(R.string.this_lot_173_01),
                                biddingLotTime, offerPrice, artworkDetails.getHistoryBidMember());
                    }
                    hint1.setVisibility(View.VISIBLE);
                    hint1.setText(lotSold);

                    yourBidLabel.setVisibility(View.GONE);
                    yourBidValue.setVisibility(View.GONE);
                } else {
                    hint1.setText(R.string.buy_shares_mark_01);
                    hint2.setText(R.string.buy_shares_mark_02);
                    hint1.setVisibility(View.VISIBLE);
                    hint2.setVisibility(View.VISIBLE);
                }
                // Example: selling 260000 against cost 200000 gives a profit of 60000 and 60000 ×
                // 100 / 200000 = 30 percent, shown in bold. A zero cost gives Infinity or NaN
                // here, not an exception.
                float profit = (float) artworkDetails.getSellingPrice() - artworkDetails.getCostPrice();

                float winPercent = profit * 100 / (float) artworkDetails.getCostPrice();
                String profitValue = TextFormatter.formatPercent((double) winPercent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    minProfit.setText(Html.fromHtml(getString(R.string.when_this_lot_sells, "<b>" + profitValue + "</b>"), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    minProfit.setText(Html.fromHtml(getString(R.string.when_this_lot_sells, "<b>" + profitValue + "</b>")));
                }
                minProfit.setVisibility(View.VISIBLE);
                doubleButtonLayout.setVisibility(View.VISIBLE);
                updateMyInterests(artworkDetails, myShares, myInterestsPercent);

                sellButton.setVisibility(View.VISIBLE);
                reallocateButton.setVisibility(View.VISIBLE);

                // When holders offer shares for sale, the count and its share of the total appear,
                // for example 50 of 1000 as 5 percent, with the offers button.
                if (willSell > 0) {
                    interestsAlreadyLayout.setVisibility(View.VISIBLE);
                    commissionTopLine.setVisibility(View.VISIBLE);
                    wantSellText.setText(String.format(Locale.getDefault(), "%s (%s)", TextFormatter.formatIntGrouped((int) willSell), TextFormatter.formatPercent((double) (willSell * 100 / totalShares))));
                    viewOffersButton.setVisibility(View.VISIBLE);
                } else {
                    if (artworkDetails.getMyShares() > 0) {
                        commissionTopLine.setVisibility(View.GONE);
                    }
                }
                break;
            // Bidding state. The current highest bidder sees their own bid; everyone else sees the
            // current price and the overbid button, which is the only path in this state that
            // makes oneButton visible.
            case 3:

                if (artworkDetails.getCurrentUserId().equals(UserPrefs.getUserId())) {
                    setHintRes(hint1, R.string.you_are_currently_the_highest_bidder);
                    // This branch shows the time hint even when sec is 0, while the other branches
                    // need sec > 0.
                    if (sec >= 0) {
                        setHintText(hint2, getString(R.string.if_no_one_makes_a_higher_bid, String.valueOf(hour),
                                String.valueOf(minutes)));
                    }

                    setHintRes(yourBidLabel, R.string.your_bid);

                    setHintText(yourBidValue, TextFormatter.formatCurrency(artworkDetails.getHistoryOfferPrice()));
                    setHintRes(myInterestsContent, R.string.once_the_bidding_process_has_started);
                } else {
                    // A user with an earlier order sees a hint by its state: 3 gives the bid-made
                    // line, 1 gives the outbid line with the deposit already paid; any other order
                    // state sets no hint1.
                    if (artworkDetails.getYourOrderId() > 0) {
                        if (artworkDetails.getYourOrderState() == 3) {
                            setHintRes(hint1, R.string.a_bid_has_been_made_for_this_lot);
                            if (sec > 0) {
                                setHintText(hint2, getString(R.string.you_still_have_hours,
                                        String.valueOf(hour), String.valueOf(minutes)));
                            }
                        } else if (artworkDetails.getYourOrderState() == 1) {
                            setHintRes(hint1, R.string.you_are_no_longer_the_highest);
                            setHintText(depositPaidText, getString(R.string.deposit_paid) +
                                    TextFormatter.formatCurrency(artworkDetails.getYourDeposit()));
                            setHintRes(depositPaidContain, R.string.you_will_not_be_required);
                            if (sec > 0) {
                                setHintText(hint2, getString(R.string.you_still_have_hours_2,
                                        String.valueOf(hour), String.valueOf(minutes)));
                            }
                        }
                    } else {
                        setHintRes(hint1, R.string.a_bid_has_been_made_for_this_lot);
                        if (sec > 0) {
                            setHintText(hint2, getString(R.string.you_still_have_hours,
                                    String.valueOf(hour), String.valueOf(minutes)));
                        }
                    }

                    setHintRes(yourBidLabel, R.string.current_highest_bid);
                    setHintText(yourBidValue, TextFormatter.formatCurrency(artworkDetails.getCurrentPrice()));
                    setHintRes(oneButton, R.string.overbid);
                }
                biddingHintLayout.setVisibility(View.VISIBLE);
                updateMyInterests(artworkDetails, myShares, myInterestsPercent);

                setHintRes(myInterestsContent, R.string.once_the_bidding_process_has_started);

                sellButton.setVisibility(View.INVISIBLE);
                reallocateButton.setVisibility(View.INVISIBLE);
                break;
            // INVISIBLE keeps the sell and reallocate buttons' space in the layout, unlike the
            // GONE used by hideViews.
            case 5:
                updateMyInterests(artworkDetails, myShares, myInterestsPercent);
                sellButton.setVisibility(View.INVISIBLE);
                reallocateButton.setVisibility(View.INVISIBLE);

                // buyer
                if (artworkDetails.getWaitPayUserId().equals(UserPrefs.getUserId())) {
                    // The pay-balance button shows only while the balance state is 0. If this user
                    // is the buyer and the state is anything else, only the bidding layout is
                    // shown.
                    if (artworkDetails.getWaitPayBalanceState().intValue() == 0) {
                        // waiting for balance paid
                        setHintRes(hint1, R.string.you_are_the_successful_bidder);

                        setHintRes(yourBidLabel, R.string.your_winning_bid);
                        setHintText(yourBidValue, TextFormatter.formatCurrency(artworkDetails.getYourOfferPrice()));
                        setHintRes(leftLabel3, R.string.deposit_already_paid);
                        setHintText(leftLabel4, TextFormatter.formatCurrency(artworkDetails.getYourDeposit()));

                        setHintRes(rightLabel3, R.string.balance_to_be_paid);
                        setHintText(rightLabel4,
                                TextFormatter.formatCurrency(artworkDetails.getWaitPayBalance()));
                        setHintRes(oneButton, R.string.pay_balance);
                    }
                } else {
                    // display historyOrderTime and hammer price
                    if (artworkDetails.getIsLike() > 0) {
                        // The sold line picks one of two strings by getIsLike, the same flag that
                        // drives the star button.
                        setHintText(hint1, getString(R.string.this_lot_is_sold,
                                artworkDetails.getHistoryOrderTime()));
                    } else {
                        setHintText(hint1, getString(R.string.this_lot_is_sold_2,
                                artworkDetails.getHistoryOrderTime()));
                    }
                    setHintRes(yourBidLabel, R.string.winning_bid);
                    setHintText(yourBidValue, TextFormatter.formatCurrency(artworkDetails.getHistoryOfferPrice()));
                }
                biddingHintLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Runs after every state branch that reaches here, so the star, banner adapter and rate
        // listeners are refreshed for the new details.
        updateLikeState();
        initBanner();
        initCheckBoxes();

    }

    private void initBanner() {
        // The adapter loads the thumbnail for each position from imageUrls with ImageLoader; with
        // no URLs the card is left as inflated.
        bannerView.setAdapter((BGABanner.Adapter<CardView, String>) (banner, itemView, model, position) -> {
            if (!imageUrls.isEmpty()) {
                ImageView picView = itemView.findViewById(R.id.iv_pic);

                ImageLoader.load(ArtDetailActivity.this,
                        imageUrls.get(position), picView);
            }
        });

        // Tapping a banner image opens the full-size preview at the same position using
        // originalImages and imageDescs. Any exception from building or starting the preview is
        // caught and printed, so a bad image list does not crash the screen.
        bannerView.setDelegate((BGABanner.Delegate<CardView, String>) (banner, itemView, model, position) -> {
            try {
                if (!originalImages.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ORIGINALLIST", (Serializable) originalImages);
                    bundle.putSerializable("DESCLIST", (Serializable) imageDescs);
                    if (imageDescs != null && position < imageDescs.size()) {
                        bundle.putString("desc", imageDescs.get(position));
                    }
                    bundle.putInt("bundle_content", position);

                    ImagePreview.getInstance().setContext(ArtDetailActivity.this)
                            .setIndex(position)
                            .setImageList(originalImages)
                            .setImageDesc(imageDescs)
                            .start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs at start-up and before every reload. It shows again the price rows and double-button
     * layout that state 0 hides, then replaces the lists so refreshView starts from empty ones.
     */
    private void initData() {
        doubleButtonLayout.setVisibility(View.VISIBLE);
        leftLabel3.setVisibility(View.VISIBLE);
        leftLabel4.setVisibility(View.VISIBLE);
        rightLabel3.setVisibility(View.VISIBLE);
        rightLabel4.setVisibility(View.VISIBLE);
        thirdView.setVisibility(View.VISIBLE);

        int buyClick = getIntent().getIntExtra("open_dialog", 0);

        if (buyClick == 1) {
            // Removing the extra makes the automatic buy step run once, even though reloadData
            // calls this method again.
            getIntent().removeExtra("open_dialog");
            // open dialog
            Thread thread = new Thread(() -> {
                // Nothing in this class calls notify on the activity, so wait(500) acts as a 500
                // ms delay on the background thread before the sticky EventArt(20) is posted on
                // the UI thread.
                synchronized (ArtDetailActivity.this) {
                    try {
                        ArtDetailActivity.this.wait(500);
                        runOnUiThread(() -> {
                            EventBus.getDefault().postSticky(new EventArt(20));
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        pieItems = new ArrayList<>();
        imageUrls = new ArrayList<>();
        originalImages = new ArrayList<>();
        imageDescs = new ArrayList<>();
        rates = new ArrayList<>();
        // The order must stay HKD, CNY, EUR, TWD, SGD, KRW, JPY to line up with showRatesPopup.
        rateFlagIds = new int[]{R.mipmap.rate_hkd, R.mipmap.rate_cny, R.mipmap.rate_eur,
                R.mipmap.rate_twd, R.mipmap.rate_sgd, R.mipmap.rate_krw, R.mipmap.rate_jpy};
    }

    /**
     * Closes every activity except MainActivity, then posts MainEvent type 6 for it to handle.
     */
    private void gotoMain() {
        ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);

        EventBus.getDefault().post(
                new MainEvent().setMsgType(6));
    }

    /**
     * Called by the timer, by payment failure and by an EventArt of type 10. The new details reach
     * the screen through artworkPresenter's onSuccess, which calls refreshView.
     */
    private void reloadData() {
        initData();
        artworkPresenter.loadArtDetail(UserPrefs.getUserId(), artworkId);
    }

    /**
     * Updates the like count on the button before the server replies. Example: text "12" while
     * checked becomes 13; unchecked becomes 11, never below 0; empty text counts as 0. Non-numeric
     * text is caught and left as it is.
     */
    private void toggleStar(int artworkId) {
        try {
            if (starButton != null) {
                int likes = TextUtils.isEmpty(starButton.getText().toString().trim()) ? 0 : Integer.parseInt(starButton.getText().toString().trim());
                if (starButton.isChecked()) {
                    likes++;
                } else if (likes > 0) {
                    likes--;
                }
                starButton.setText(String.valueOf(likes));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The request is sent even if the count could not be parsed; starPresenter ignores the
        // result.
        starPresenter.collectArtwork(UserPrefs.getUserId(), artworkId);
    }

    /**
     * Restores the server's count and checked state, which replaces any count toggleStar changed.
     */
    private void updateLikeState() {
        starButton.setText(String.valueOf(artworkDetails.getLikeQuantity()));
        if (artworkDetails.getIsLike() > 0) {
            starButton.setChecked(true);
        } else {
            starButton.setChecked(false);
        }
    }

    /**
     * Shows the user's holding only when logged in and owning shares. Example: 50 shares at rate
     * 0.05 shows "50" with formatPercent(5.0) in brackets.
     */
    private void updateMyInterests(ArtworkDetailsResult item, float shareCount, float shareRate) {
        if (UserPrefs.isLoggedIn()) {
            if (item.getMyShares() > 0) {
                myInterestsLayout.setVisibility(View.VISIBLE);
                setHintText(myShareNum, String.format("%s (%s)", TextFormatter.formatLongGrouped((long) shareCount), TextFormatter.formatPercent(shareRate * 100)));
            } else {
                myInterestsLayout.setVisibility(View.GONE);
            }
        } else {
            myInterestsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gson returns null for a null or empty JSON string, in which case no listeners are set and
     * the check boxes only toggle. Each refresh replaces the listeners with ones that read the
     * current artworkDetails.
     */
    private void initCheckBoxes() {
        String ratesJson = ConfigPrefs.getRates();
        Gson gson = new Gson();
        ratesConfig = gson.fromJson(ratesJson, InformationConfigsResult.Rates.class);
        if (ratesConfig != null) {
            // Setting the box to the state it already has does not fire the listener again, so
            // these calls do not loop.
            costCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    costCheck.setChecked(true);
                    showRatesPopup(costCheck, artworkDetails.getCostPrice());

                } else {
                    costCheck.setChecked(false);
                }
            });
            sellingCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    sellingCheck.setChecked(true);
                    showRatesPopup(sellingCheck, artworkDetails.getSellingPrice());
                } else {
                    sellingCheck.setChecked(false);
                }
            });
        }
    }

    /**
     * Rebuilds the rate rows for one price and shows them under the tapped check box. Each row
     * multiplies the price by one rate; a price of 200000 at a rate of 0.5 shows 100000 grouped.
     */
    private void showRatesPopup(View view, long price) {
        rates.clear();
        if (ratesConfig != null) {
            rates.add(new RatesResult(rateFlagIds[0], TextFormatter.formatGrouped((float) (price * ratesConfig.getHKD())), CurrencyCodes.codes[0]));
            rates.add(new RatesResult(rateFlagIds[1], TextFormatter.formatGrouped((float) (price * ratesConfig.getCNY())), CurrencyCodes.codes[1]));
            rates.add(new RatesResult(rateFlagIds[2], TextFormatter.formatGrouped((float) (price * ratesConfig.getEUR())), CurrencyCodes.codes[2]));
            rates.add(new RatesResult(rateFlagIds[3], TextFormatter.formatGrouped((float) (price * ratesConfig.getTWD())), CurrencyCodes.codes[3]));
            rates.add(new RatesResult(rateFlagIds[4], TextFormatter.formatGrouped((float) (price * ratesConfig.getSGD())), CurrencyCodes.codes[4]));
            rates.add(new RatesResult(rateFlagIds[5], TextFormatter.formatGrouped((float) (price * ratesConfig.getKRW())), CurrencyCodes.codes[5]));
            rates.add(new RatesResult(rateFlagIds[6], TextFormatter.formatGrouped((float) (price * ratesConfig.getJPY())), CurrencyCodes.codes[6]));
        }
        // The popup is created once and reused, so only its anchor and rows change between the
        // cost and selling boxes.
        if (ratesPopup == null) {
            ratesPopup = new PopupWindowList(view.getContext());
        }
        ratesPopup.setAnchorView(view);
        ratesPopup.setItemData(rates);
        ratesPopup.setModal(true);
        ratesPopup.show();
        // The anchor passed in is always one of the two CheckBoxes, so the cast holds. Choosing a
        // row closes the popup and unchecks that box.
        ratesPopup.setOnItemClickListener((parent, view1, position, id) -> {
            if ((ratesPopup != null && ratesPopup.isShowing())) {
                ratesPopup.hide();
                ((CheckBox) view).setChecked(false);
            }
        });
        // Unchecks both boxes on dismissal so the next tap on either label checks its box and
        // reopens the popup.
        ratesPopup.setOnItemDismissListener(() -> {
            if ((ratesPopup != null && ratesPopup.isShowing())) {
                ratesPopup.hide();
            }
            if (costCheck.isChecked()) {
                costCheck.setChecked(false);
            }
            if (sellingCheck.isChecked()) {
                sellingCheck.setChecked(false);
            }
        });
    }

    /**
     * GONE removes the views from layout entirely; setHintRes and setHintText make them visible
     * again.
     */
    private void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the view together with its text means a view stays hidden after hideViews unless a
     * state branch gives it content.
     */
    private void setHintRes(TextView view, @StringRes int res) {
        view.setVisibility(View.VISIBLE);
        view.setText(res);
    }

    /**
     * A null text becomes empty, so the view is still shown but blank.
     */
    private void setHintText(TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        if (text != null) {
            view.setText(text);
        } else {
            view.setText("");
        }
    }

    /**
     * Reached from the one-button click and from EventArt type 20. In bidding, a user who is not
     * already highest opens the bid screen; in state 5, only the buyer with balance state 0 starts
     * loading the order, which continues in balancePresenter's onSuccess.
     */
    private void buyOrPay(Intent intent) {

        if (artworkDetails.getState() == 3) {  // bidding

            if (!artworkDetails.getCurrentUserId().equals(UserPrefs.getUserId())) {
                openActivityWithIntent(BuyLotActivity.class, intent);
            }
        } else if (artworkDetails.getState() == 5) { // sold, awaiting balance
            if (artworkDetails.getWaitPayUserId().equals(UserPrefs.getUserId()) &&
                    artworkDetails.getWaitPayBalanceState().equals(0)) {
                // buyer payBalance
                balancePresenter.loadSalesRecordDetail(artworkDetails.getWaitPayOrderId(), 2);
            }
        }
    }

    /**
     * Wraps the order and artwork in a type 11 local notice titled with the balance-to-pay string.
     * Its confirm listener opens the card picker, whose result in onActivityResult sends the
     * payment.
     */
    private void showBalanceDialog(OrderResult orderResult) { // payBalance
        LocalNoticeDetailResult notice = new LocalNoticeDetailResult();
        notice.setType(11);
        notice.setTitle(getString(R.string.balance_to_be_paid));
        notice.setArtworkDetails(artworkDetails);
        notice.setOrderResult(orderResult);

        DialogManager.showLocalNoticeWithListener(this, notice,
                () -> openCardManage());
    }
}
