package com.ixsavio.epsilonartshare.activity.info;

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
import android.widget.ProgressBar;

import com.ixsavio.banner.util.MarketUtils;
import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.core.sonic.SonicBridgeClient;
import com.ixsavio.epsilonartshare.core.sonic.SonicJsBridge;
import com.ixsavio.epsilonartshare.core.sonic.SonicRuntimeImpl;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.dialog.UpdateVersionDialog;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;
import com.ixsavio.epsilonartshare.result.JsDeal;
import com.orhanobut.logger.Logger;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoWebActivity extends BaseToolbarActivity {

    private WebView webView;
    /**
     * Read from the intent in initData with a default of 0; it drives the title, the URL request
     * and, when it is 1, the version features.
     */
    private int webUrlId;
    private UserPresenter<String> contentPresenter;
    private UserPresenter<InformationConfigsResult> versionPresenter;
    private SonicSession sonicSession;
    /**
     * Stays null when no Sonic session could be created, in which case the page is loaded directly
     * by the WebView.
     */
    private SonicBridgeClient sonicClient = null;
    private ProgressBar progressBar;
    /**
     * Set only when webUrlId is 1 and the config request returns a non-null result; stays null
     * until then.
     */
    private InformationConfigsResult configs;

    @SuppressLint("JavascriptInterface")
    private void notifyVersionReload() {
        String version = MarketUtils.getVersionName();
        if (!TextUtils.isEmpty(version)) {
            webView.loadUrl("javascript:if(window.reloadVersion){window.reloadVersion('" + version + "')}");
            checkUpdateHint(configs);//检测并加载升级提示
        }
    }

    private void showUpdateDialog() {
        // An update event that arrives before configs is loaded is ignored.
        if (configs != null) {
            UpdateVersionDialog.show(this, configs);
        }
    }

    @Override
    protected void onPreInflate() {
        contentPresenter = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(String data) {
                // onSuccess receives the page URL; an empty value leaves the WebView blank.
                if (!TextUtils.isEmpty(data)) {
                    loadSonicPage(data);
                }
            }

            @Override
            public void onFailure(String code) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onFailure(String message, String code) {
                LoadingDialog.dismissAll();
                ToastUtils.show(message);
            }
        });
    }

    protected void initSonicEngine() {
        // The Sonic engine is created once; if an instance can already be obtained, it is reused.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session is destroyed and cleared, and the EventBus registration made in initData is
        // undone.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (versionPresenter != null) {
            versionPresenter = null;
        }
        if (contentPresenter != null) {
            contentPresenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(MainEvent mainEvent) {
        // Only message type 30 is handled; every other type is ignored.
        if (mainEvent.getMsgType() == 30) {
            showUpdateDialog();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void loadSonicPage(String url) {
        // createSession can return null, and the else branch below then only logs; the page is
        // still loaded by the default path at the end.
        sonicSession = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());
        if (sonicSession != null) {
            sonicClient = new SonicBridgeClient();
            sonicSession.bindClient(sonicClient);
        } else {
            Logger.t("sonic").e("create session fail!");
        }
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes a JsDeal object to page scripts under the name "jsDeal".
        webView.addJavascriptInterface(new JsDeal(), "jsDeal");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint("JavascriptInterface")
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    // Tells the Sonic session the page is done, then runs the version hooks for id
                    // 1 on every finished load, reloads included.
                    sonicSession.getSessionClient().pageFinish(url);
                }
                if (webUrlId == 1) {
                    notifyVersionReload();
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The API 21+ overload passes the URL string to the older overload, so both paths
                // go through the session.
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

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (null != sonicSession) {
                    // The session may supply the resource; a null return lets the WebView fetch it
                    // itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same rule as the string overload, applied on API 21 and above; below that it
                // always returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("https://") || request.getUrl().toString().contains("http://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Gives the Sonic bridge the time this load started, stored as "loadUrlTime".
        Intent intent = new Intent();
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        webView.addJavascriptInterface(new SonicJsBridge(sonicClient, intent), "sonic");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        // With a session client, the client loads the page once bound and marked ready; without
        // one, the URL is loaded directly.
        if (null != sonicClient) {
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else { //default mode
            webView.loadUrl(url);
        }
    }

    /**
     * Maps the page id to a title string. For ids 1 and 3, each call also resets a counter in
     * ConfigPrefs, copies the stored link into SpUtils and posts a type-14 event. Ids 0 and 12
     * keep the privacy policy title, and an unknown id such as 5 gives an empty title.
     */
    public String getWebTitle(int webUrlId) {
        int resId = R.string.privacy_policy;
        switch (webUrlId) {
            case 0:
            case 12:
                break;

            case 1:
                ConfigPrefs.setAboutNum(0);
                resId = R.string.terms_04;
                String linkUrl = ConfigPrefs.getAboutUs();
                if (!TextUtils.isEmpty(linkUrl)) {
                    SpUtils.getDefault().putString("sp_about_us_new", linkUrl);
                }
                EventBus.getDefault().post(new MainEvent().setMsgType(14));
                break;

            case 3:
                ConfigPrefs.setAboutFaqNum(0);
                resId = R.string.terms_06;
                String faqLink = ConfigPrefs.getFaq();
                if (!TextUtils.isEmpty(faqLink)) {
                    SpUtils.getDefault().putString("sp_about_faq_new", faqLink);
                }
                EventBus.getDefault().post(new MainEvent().setMsgType(14));
                break;

            case 9:
                resId = R.string.terms_01;
                break;
            case 10:
                resId = R.string.terms_02;
                break;
            case 11:
                resId = R.string.terms_03;
                break;

            default:
                resId = -1;
                break;
        }
        if (resId == -1) return ""; else return getString(resId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        // Registered before any load starts, so a type-30 event can open the dialog while the page
        // is shown.
        EventBus.getDefault().register(this);
        initSonicEngine();
        webUrlId = getIntent().getIntExtra("webUrlId", 0);
        setTitleText(getWebTitle(webUrlId));
        if (webUrlId == 1) {
            // The config request runs only for id 1, the page that uses the version hooks.
            versionPresenter = new UserPresenter<>(new LoadCallback<InformationConfigsResult>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(InformationConfigsResult configs) {
                    if (configs != null) {
                        // Saved to ConfigPrefs and also kept in configs for checkUpdateHint and
                        // showUpdateDialog.
                        ConfigPrefs.saveConfigs(configs);
                        InfoWebActivity.this.configs = configs;
                    }
                }

                @Override
                public void onFailure(String code) {
                }

                @Override
                public void onFailure(String message, String code) {
                }
            });
            versionPresenter.loadInformationConfigs();
        }
        // webView must be found before loadWebUrl below, because the success callback loads into
        // it.
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.mProgressBar);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentPresenter.loadWebUrl(webUrlId);
    }

    /**
     * All three version strings must be non-empty. oldVersion is only checked for presence.
     * Versions are compared by numeric dot-separated parts, for example "1.9.0" < "1.10.0".
     */
    private void checkUpdateHint(InformationConfigsResult config) {
        // If the config request has not finished when the page finishes, no hint is shown for that
        // load.
        if (config == null) {
            return;
        }
        String newVersion = config.getAndroidNewVersion();
        String oldVersion = config.getAndroidOldVersion();
        String currentVersion = MarketUtils.getVersionName();
        if (!TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(currentVersion)) {
            // The hint is shown only when the installed version is older than newVersion; an equal
            // or newer version shows nothing.
            if (UpdateVersionDialog.compareVersion(currentVersion, newVersion) < 0) { //有新版本，则加载提示
                webView.loadUrl("javascript:if(window.showUpdate){window. showUpdate()}");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_web;
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar follows load progress and is hidden only at 100; any lower value shows it
            // again, for example on a reload.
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
