/*
 * Shows a detail page for an event, contact or learn-about entry inside a WebView, optionally
 * served through a Sonic session. initData reads the launch extras and compares the flag with
 * string resources to pick which presenter call fetches the page URL. It also wires the share
 * button. The success callback set up in onPreInflate stores that URL and hands it to loadPage.
 * loadPage creates a Sonic session for the URL and, when one exists, lets its bridge client drive
 * the load; otherwise the WebView loads the URL directly. initSonicEngine must run before
 * loadPage, and onDestroy releases the session and the WebView.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.core.sonic.SonicBridgeClient;
import com.ixsavio.epsilonartshare.core.sonic.SonicJsBridge;
import com.ixsavio.epsilonartshare.core.sonic.SonicRuntimeImpl;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.result.JsDeal;
import com.orhanobut.logger.Logger;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

public class EventDetailActivity extends BaseNoToolbarActivity {

    private WebView webView;
    private TextView backButton;
    private TextView titleView;
    private ImageView shareButton;
    private ProgressBar progressBar;
    /**
     * Value of the "bundle_desc" extra; it is sent to the presenter and, when it parses as an
     * integer, also used as the share task id.
     */
    private String description;
    /**
     * Value of the "flag_visible" extra; it becomes the title and decides which detail request is
     * made.
     */
    private String visibleFlag;
    private String copyLink;
    private String bundleTitle;
    /**
     * Page URL from the presenter; it stays null until onSuccess runs and is read by the share
     * popup at click time.
     */
    private String contentUrl;

    private DiscoverPresenter<String> loader;
    /**
     * Null before any load or when session creation failed; every WebView callback checks it
     * before use.
     */
    private SonicSession sonicSession;
    /**
     * Stays null when no session is created, which makes loadPage fall back to a plain loadUrl.
     */
    private SonicBridgeClient sonicClient = null;


    private void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        backButton = (TextView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        WebSettings webSettings = webView.getSettings();
        // Single-column layout reflows content to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    protected void onPreInflate() {
        loader = new DiscoverPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String loadUrl) {
                // A null or empty URL is ignored, so nothing is loaded and contentUrl keeps its
                // earlier value.
                if (!TextUtils.isEmpty(loadUrl)) {
                    contentUrl = loadUrl;
                    loadPage(loadUrl);
                }
            }

            @Override
            public void onFailure(String msg, String type) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The engine is process-wide; isGetInstanceAllowed is false until an instance exists, so later
     * launches reuse the first engine.
     */
    protected void initSonicEngine() {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader = null;
        }
        // Session and WebView are destroyed and their fields nulled, so callbacks arriving
        // afterwards see null and skip Sonic.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @SuppressLint("JavascriptInterface")
    private void loadPage(String loadUrl) {
        // Sessions are keyed by URL; creation can return null, and the page is then loaded without
        // Sonic.
        sonicSession = SonicEngine.getInstance().createSession(loadUrl, new SonicSessionConfig.Builder().build());
        if (null != sonicSession) {
            sonicSession.bindClient(sonicClient = new SonicBridgeClient());
        } else {
            Logger.t("sonic").e("create session fail!");
        }
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsDeal(), "jsDeal");
        webView.setWebViewClient(new WebViewClient() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This overload delegates to the string overload, so both callback paths go
                // through the same Sonic lookup.
                return shouldInterceptRequest(view, request.getUrl().toString());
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

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (null != sonicSession) {
                    // Without a session null is returned, which lets the WebView fetch the
                    // resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same rule as the string overload; the version check guards use of the request
                // object, which exists from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (
                        request.getUrl().toString().contains("https://") || request.getUrl().toString().contains("http://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = new Intent();
        // The load start time travels to the "sonic" JS bridge as the "loadUrlTime" extra.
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
        webSettings.setLoadWithOverviewMode(false);
        // With a client, binding the WebView and then calling clientReady lets the session supply
        // the page; without one the URL is loaded directly.
        if (sonicClient != null) {
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else {   // default mode
            webView.loadUrl(loadUrl);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        initSonicEngine();
        // Keys must match what the list screens put, including "copy link" with its space.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            description = bundle.getString("bundle_desc");
            visibleFlag = bundle.getString("flag_visible");
            copyLink = bundle.getString("copy link");
            bundleTitle = bundle.getString("bundle_title");
            // Without a flag no request is made, so the page is never loaded.
            if (!TextUtils.isEmpty(visibleFlag)) {
                titleView.setText(visibleFlag);
                // The flag is compared with localized resources; anything other than the event or
                // address-book string falls through to the learn-about request.
                if (visibleFlag.equals(getString(R.string.event))) {
                    loader.loadEventDetail(description);
                } else if (visibleFlag.equals(getString(R.string.address_book))) {
                    loader.loadContactsDetail(description);
                } else {
                    loader.loadLearnAboutDetail(description);
                }
            }
            // -1 means no share: "42" gives 42 and enables sharing, "abc" or a null description
            // throws NumberFormatException and leaves -1, and a literal "-1" also disables it.
            int taskId = -1;
            try {
                taskId = Integer.valueOf(description);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (taskId != -1) {
                setupShare(bundleTitle, copyLink, Integer.valueOf(description));
            }
        }
    }

    private void setupShare(String title, String copyLink, int taskId) {
        // The click reads bundleTitle, copyLink and contentUrl from the fields at click time, so
        // the URL loaded by then is what gets shared.
        shareButton.setOnClickListener(v -> SharePopup.showSharePopup(this, bundleTitle, this.copyLink, taskId, contentUrl));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_detail;
    }


    /**
     * Mirrors page load progress into the bar, hiding it at 100 and showing it for any other
     * value, so a later navigation makes it reappear.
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
