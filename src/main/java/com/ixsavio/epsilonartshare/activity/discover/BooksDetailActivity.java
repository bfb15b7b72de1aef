/*
 * Shows one book's detail screen, reached with a book id in the intent extra "desc" or through a
 * sticky EventsBook event with code 28. Either path calls bookPresenter.loadBookById, and on
 * success bindBookData fills the text views, the image banner and a WebView with the book's HTML
 * page. That page goes through a Sonic session when one can be created and is loaded directly
 * otherwise. Toggling the collect button sends collectPresenter.collectBooks, and when that
 * finishes the book is posted as a sticky event tagged 27. Buying opens the card screen with
 * request 55, and its result feeds paymentPresenter.buyBooks. initData relies on the presenters
 * that onPreInflate creates.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.core.sonic.SonicBridgeClient;
import com.ixsavio.epsilonartshare.core.sonic.SonicJsBridge;
import com.ixsavio.epsilonartshare.core.sonic.SonicRuntimeImpl;
import com.ixsavio.epsilonartshare.activity.artshare.CardManageActivity;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.result.BooksResult;
import com.ixsavio.epsilonartshare.result.EventsBook;
import com.orhanobut.logger.Logger;
import com.stripe.android.model.Source;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BooksDetailActivity extends BaseNoToolbarActivity implements View.OnClickListener {
    /**
     * Stays null unless loadWebContent gets a Sonic session; loadWebContent then chooses between a
     * Sonic-driven load and a plain loadUrl based on it.
     */
    private SonicBridgeClient sonicClient = null;
    private TextView backButton;
    private TextView titleView;
    private TextView buyButton;
    private TextView bookTitleView;
    private ImageView shareButton;
    private GroupRadioButton collectButton;
    private ImageView fontIcon;
    private WebView webView;
    private WebSettings webSettings;
    private ProgressBar progressBar;
    private TextView bookNameView;
    private TextView authorAgeView;
    private TextView authorView;
    private TextView languageView;
    private TextView salesTypeView;
    private TextView priceView;
    private BGABanner banner;
    private BooksResult book;
    private Long bookId;
    private String shareUrl;
    /**
     * bannerImages, originalImages and descriptions are index-aligned lists: thumbnails for the
     * banner, full images for the preview, and a caption per image; loadBannerImages replaces all
     * three.
     */
    List<String> bannerImages = new ArrayList<>();
    List<String> originalImages = new ArrayList<>();
    List<String> descriptions = new ArrayList<>();

    private SonicSession sonicSession;
    private DiscoverPresenter<BooksResult> bookPresenter;
    private DiscoverPresenter<String> collectPresenter;
    private DiscoverPresenter<String> paymentPresenter;

    /**
     * Request code 55 must match the check in onActivityResult, which places the order.
     */
    private void openCardManage() {
        Intent intent = CardManageActivity.newIntent(this, 1);
        openActivityForResultWithIntent(CardManageActivity.class, intent, 55);
    }

    /**
     * Each banner item loads bannerImages at its position into iv_pic. A tap opens ImagePreview at
     * the tapped index over originalImages with descriptions, so tapping the third image (position
     * 2) starts the preview at index 2.
     */
    private void setupBanner() {
        banner.setAdapter((BGABanner.Adapter<CardView, String>) (banner, itemView, model, position) -> {
            if (!bannerImages.isEmpty()) {
                ImageView img_pic = itemView.findViewById(R.id.iv_pic);
                ImageLoader.load(this, bannerImages.get(position), img_pic);
            }
        });
        banner.setDelegate((banner, itemView, model, position) -> {
            try {
                if (!originalImages.isEmpty()) {
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("ORIGINALLIST", (Serializable) originalImages);//图片
                    mbundle.putSerializable("DESCLIST", (Serializable) descriptions);//图片描述
                    // A description is added only when the list has an entry at that index, so a
                    // shorter captions list cannot throw here.
                    if (descriptions != null && position < descriptions.size())
                        mbundle.putString("desc", descriptions.get(position));
                    mbundle.putInt("bundle_content", position);


                    ImagePreview.getInstance()
                            .setContext(this)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(position)
                            .setImageList(originalImages)
                            .setImageDesc(descriptions)
                            .start();

                }
            } catch (Exception e) {
                // Any failure while opening the preview is printed and swallowed, so the detail
                // screen stays open.
                e.printStackTrace();
            }
        });
    }

    private void initSonicEngine() {

        // Creates the engine only when none exists yet, so that SonicEngine.getInstance() in
        // loadWebContent has an instance to return.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }

    /**
     * Read once when the activity is constructed; a later language change does not reach the share
     * URL of an open screen.
     */
    private int language = UserPrefs.getLanguage();

    private void bindBookData() {
        // For book id 42 and language 1 this yields BASE_URL + HTML_BOOKS_URL +
        // "id=42&language=1". The same URL is shared and loaded in the WebView, but the page is
        // loaded only when the book has content.
        shareUrl = com.ixsavio.epsilonartshare.http.HttpConfig.BASE_URL + com.ixsavio.epsilonartshare.http.HttpConfig.HTML_BOOKS_URL + "id=" + book.getId()
                + "&language=" + language;
        if (book.getContent() != null) loadWebContent(shareUrl);
        // State 0 shows sold and state 1 shows buy; any other state leaves the button text as it
        // was. onClick starts a purchase only for state 1.
        if (book.getState() == 0) {
            buyButton.setText(getString(R.string.lots_solded));
        } else if (book.getState() == 1) {
            buyButton.setText(getString(R.string.buy));
        }
        bookNameView.setText(book.getBookName());

        if (TextUtils.isEmpty(book.getAuthorAge())) {
            authorAgeView.setVisibility(View.GONE);
        } else {
            authorAgeView.setVisibility(View.VISIBLE);
            authorAgeView.setText(book.getAuthorAge());
        }

        if (TextUtils.isEmpty(book.getTitle())) {
            bookTitleView.setVisibility(View.GONE);
        } else {
            bookTitleView.setVisibility(View.VISIBLE);
            bookTitleView.setText(book.getTitle());
        }

        if (TextUtils.isEmpty(book.getAuthor())) {
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(book.getAuthor());
        }
        languageView.setText(book.getLanguages());
        // Codes 2 and 3 both show the second-hand label; values outside 1 to 3 keep the previous
        // text.
        if (book.getNewOld() == 1) {
            salesTypeView.setText(getString(R.string.new_h));
        } else if (book.getNewOld() == 2) {
            salesTypeView.setText(R.string.second_hand);
        } else if (book.getNewOld() == 3) {
            salesTypeView.setText(R.string.second_hand);
        }
        priceView.setText(TextFormatter.formatCurrency(book.getPrice()));
        if (book.getIsCollect() > 0) {
            collectButton.setChecked(true);
        } else collectButton.setChecked(false);
        // Stores the new checked state in position (1 collected, 0 not) before the request, so the
        // sticky book event posted from collectPresenter.onFinish carries it.
        collectButton.setOnClickListener(view -> {
            if (collectButton.isChecked()) book.setPosition(1);
            else book.setPosition(0);
            collectPresenter.collectBooks(book.getId());
        });
        // The banner data must be set from the freshly parsed lists before setupBanner installs
        // the adapter and delegate that read them.
        loadBannerImages(book.getImgUrl());
        setupBanner();
    }

    @Override
    protected void onPreInflate() {
        // Shows the loading dialog in onComplete and closes it in onFinish or onFailure. A null
        // result leaves book unset, so buy and share stay inert.
        bookPresenter = new DiscoverPresenter<>(new LoadCallback<BooksResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFinish(String message) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(BooksResult data) {
                if (data != null) {
                    book = data;
                    bindBookData();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                LoadingDialog.dismissAll();
            }
        });

        collectPresenter = new DiscoverPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(String data) {
            }

            // Posts the book even when the request failed, since onFinish is the only callback
            // that acts. Being sticky, the event also reaches subscribers that register later.
            @Override
            public void onFinish(String message) {
                if (book != null) {
                    book.setTag(27);
                    EventBus.getDefault().postSticky(book);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });

        paymentPresenter = new DiscoverPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFinish(String message) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Shows the error code rather than errMsg.
                ToastUtils.show(errCode);
                LoadingDialog.dismissAll();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order is placed only on a successful return from the card screen started by openCardManage
        // (request 55).
        if (requestCode == 55 && resultCode == RESULT_OK) {
            // The chosen card comes back as a serialized Stripe Source in "selected_payment"; a
            // null parse result means no usable card and no order is placed.
            Source source = Source.fromString(data.getStringExtra("selected_payment"));
            if (source == null) {
                ToastUtils.show(getString(R.string.the_credit_card_is_not_available));
                return;
            } else {
                String cardId = source.getId();
                String passwordCode = data.getStringExtra("PASSWORD_CODE");
                // Passes the user id as long, the loaded book's id, the password code entered on
                // the card screen and the Source id.
                paymentPresenter.buyBooks((long) UserPrefs.getUserId(), book.getId(), passwordCode, 1, cardId);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // shareUrl is set only by bindBookData, so sharing does nothing until the book has
                // loaded.
                if (!TextUtils.isEmpty(shareUrl)) {
                    SharePopup.showSharePopup(this, getString(R.string.books_label), book.getCoverUrl(), book.getId().intValue(), shareUrl);
                }
                break;
            case R.id.tv_buy:
                // A purchase needs a login, a loaded book, state 1 and a price above zero; a free
                // or sold book opens nothing.
                if (checkLoginState() && book != null) {
                    if (book.getState() == 1) {
                        if (book.getPrice() > 0) {
                            openCardManage();
                        }
                    }
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears every sticky event on the bus, including a book event posted by collectPresenter,
        // before unregistering this subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // The Sonic session is destroyed before the WebView it was bound to.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (null != webView) {
            webView.destroy();
            webView = null;
        }

        if (bookPresenter != null) {
            bookPresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter = null;
        }
        if (paymentPresenter != null) {
            paymentPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed with the activity so its page stops and restarts
        // script and media work.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Sticky, so an EventsBook posted before initData registers is still delivered on
     * registration. Only code 28 reloads the screen with the event's book id.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void receive(EventsBook event) {
        if (null != event && event.getBookEvent() == 28) {
            bookId = event.getBookId();
            if (bookPresenter != null) {
                bookPresenter.loadBookById(bookId);
            }
        }
    }

    /**
     * Parses each field into a list and fills the three index-aligned lists that setupBanner
     * reads; only the thumbnails go to the banner as data.
     */
    private void loadBannerImages(String imgUrls) {
        bannerImages = StringUtils.parseStrings(imgUrls);
        originalImages = StringUtils.parseStrings(book.getLimitImgUrl());
        descriptions = StringUtils.parseStrings(book.getDepict());
        banner.setData(R.layout.item_banner, bannerImages, null);
    }

    private void loadWebContent(String url) {
        SonicSessionConfig sessionConfig = new SonicSessionConfig.Builder().build();
        // Each call creates a new session for the URL. When it returns null, no client is bound
        // and the page is loaded by plain loadUrl.
        sonicSession = SonicEngine.getInstance().createSession(url, sessionConfig);

        if (null != sonicSession) {
            sonicClient = new SonicBridgeClient();
            sonicSession.bindClient(sonicClient);
        } else {
            Logger.t("sonic").e("create session fail!");
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @JavascriptInterface
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    // Tells Sonic the page finished so the session can complete its own
                    // processing.
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Lets Sonic serve the resource from its session. Returning null makes the WebView
                // fetch it normally.
                if (sonicSession != null) {
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains("https://") && !url.contains("http://")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);  //启动浏览器
                    return true;
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string version, so both API paths go
                // through the same Sonic lookup.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Below Lollipop this overload always returns false; the string overload handles
                // links there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("https://") || request.getUrl().toString().contains("http://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);  //启动浏览器
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = new Intent();
        // Records the load start time and exposes it through SonicJsBridge under the JavaScript
        // name "sonic", together with the Sonic client.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        webView.addJavascriptInterface(new SonicJsBridge(sonicClient, intent), "sonic");

        // init webview settings
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // With a Sonic client the client drives the load once bound and ready; without one the URL
        // is loaded directly.
        if (null != sonicClient) {
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering first lets a pending sticky EventsBook arrive before the intent-based load.
        EventBus.getDefault().register(this);
        initSonicEngine();

        backButton = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);

        fontIcon = findViewById(R.id.iv_font);
        fontIcon.setVisibility(View.GONE);
        collectButton = findViewById(R.id.iv_mark);
        shareButton = findViewById(R.id.iv_share);
        banner = findViewById(R.id.banner_guide_content);

        bookNameView = findViewById(R.id.tv_book_name);
        authorAgeView = findViewById(R.id.tv_author_age);
        authorView = findViewById(R.id.tv_author);
        languageView = findViewById(R.id.tv_language);
        salesTypeView = findViewById(R.id.tv_sales_type);
        priceView = findViewById(R.id.tv_price);
        webView = findViewById(R.id.wv_info);
        buyButton = findViewById(R.id.tv_buy);
        buyButton.setOnClickListener(this);
        bookTitleView = findViewById(R.id.tv_book_title);
        progressBar = findViewById(R.id.mProgressBar);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.books_label));
        Bundle bundle = getIntent().getExtras();
        // Bundle.getLong returns 0 when "desc" is missing, so that load asks for book id 0.
        bookId = bundle.getLong("desc");
        bookPresenter.loadBookById(bookId);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_books_detail;
    }

    /**
     * Hides the progress bar only at 100 percent and shows it for any lower value, so a reload
     * makes it reappear.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
