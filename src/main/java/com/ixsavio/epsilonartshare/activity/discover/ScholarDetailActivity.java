/*
 * Shows one scholar entry. The "desc" key and a language code from the launching intent go to
 * scholarsPresenter, and the loaded ScholarsResult drives showScholarData. That method picks one
 * of three layouts from the url type: text only, a cover whose play button opens
 * StoreVideoActivity, or inline controls driven through videoPlayer. When the result has content,
 * a WebView loads a page built from the entry id and language, through a SonicSession when one can
 * be created and by plain loadUrl otherwise. The font button cycles the page text zoom and the
 * bookmark toggle sends a collect request; onDestroy releases videoPlayer, the session and the
 * WebView.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.w.a;
import cn.jzvd.w.c_2;
import cn.jzvd.w.e_2;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.core.sonic.SonicBridgeClient;
import com.ixsavio.epsilonartshare.core.sonic.SonicJsBridge;
import com.ixsavio.epsilonartshare.core.sonic.SonicRuntimeImpl;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.ScholarsResult;
import com.orhanobut.logger.Logger;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ScholarDetailActivity extends BaseNoToolbarActivity implements View.OnClickListener {
    private TextView backText;
    private TextView titleText;
    private ImageView fontButton;
    private GroupRadioButton markButton;
    private ImageView shareButton;
    /**
     * Starts from the stored preference but is replaced in initData by the "bundle_type" extra,
     * which reads as 0 when that extra is absent.
     */
    private int languageType = UserPrefs.getLanguage();
    private String description;
    /**
     * Set only by the load callback; showScholarData, the share button and the collect callbacks
     * all read it afterwards.
     */
    private ScholarsResult scholars;
    private ImageView coverImage;
    private ImageView playButton;
    private TextView playText;
    private View playView;
    private TextView durationText;
    /**
     * Stays null until showScholarData finds page content, so the share button does nothing before
     * that.
     */
    private String shareUrl;
    private TextView nameText;
    private WebView webView;
    private WebSettings webSettings;
    private ConstraintLayout firstLayout;
    private ConstraintLayout secondLayout;
    private ImageView headImage;
    private TextView secondTitleText;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView playPauseButton;
    private ImageView rewindButton;
    private ImageView forwardButton;
    /**
     * Percentage passed to WebSettings.setTextZoom; it is kept in step with zoomLevel, where level
     * 3 gives 100.
     */
    private int textZoom = 100;
    /**
     * Runs from 1 to 5 and selects one of five text zoom steps.
     */
    private int zoomLevel = 3;
    private a videoPlayer;
    private LinearLayout loadingLayout;
    /**
     * Position in milliseconds, written by the position callback and by both skip buttons so that
     * skips start from the last reported point.
     */
    private long playPosition;
    private ProgressBar progressBar;
    /**
     * Media address from the loaded entry, passed to StoreVideoActivity for url type 1 or to
     * videoPlayer for url type 2.
     */
    private String scholarsUrl;
    private SonicSession sonicSession;
    /**
     * Stays null when session creation fails, and loadWebPage then falls back to loading the URL
     * directly.
     */
    private SonicBridgeClient sonicClient = null;
    private DiscoverPresenter<ScholarsResult> scholarsPresenter;
    private DiscoverPresenter<String> collectPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stores_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The engine must exist before loadWebPage calls SonicEngine.getInstance later in the
        // flow.
        initSonic();
        backText = findViewById(R.id.tv_back);
        titleText = findViewById(R.id.tv_title);
        fontButton = findViewById(R.id.iv_font);
        markButton = findViewById(R.id.iv_mark);
        shareButton = findViewById(R.id.iv_share);
        coverImage = findViewById(R.id.img_pic);
        playButton = findViewById(R.id.iv_play);
        playText = findViewById(R.id.tv_play);
        playView = findViewById(R.id.view_play);
        durationText = findViewById(R.id.tv_play_time);
        nameText = findViewById(R.id.tv_name);
        webView = findViewById(R.id.wv_info);
        firstLayout = findViewById(R.id.cl_first);
        secondLayout = findViewById(R.id.cl_second);
        headImage = findViewById(R.id.img_head);
        secondTitleText = findViewById(R.id.tv_second_title);
        seekBar = findViewById(R.id.seek_progress);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        playPauseButton = findViewById(R.id.iv_play_pause);
        rewindButton = findViewById(R.id.iv_bf_b);
        forwardButton = findViewById(R.id.iv_bf_f);
        loadingLayout = findViewById(R.id.lin_pro);
        progressBar = findViewById(R.id.mProgressBar);
        backText.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        markButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.scholars_corner));
        Bundle bundle = getIntent().getExtras();
        // This value is the key passed to loadScholarById, so an empty or missing "desc" means no
        // request is made and the screen keeps only its title.
        description = bundle.getString("desc");
        languageType = bundle.getInt("bundle_type");
        bundle.getString("bundle_title");
        if (!TextUtils.isEmpty(description)) {
            // scholarsPresenter is built in onPreInflate, so that hook has to run before this
            // method or this call fails.
            scholarsPresenter.loadScholarById(languageType, description);
        }
    }

    @Override
    protected void onPreInflate() {
        // Only onSuccess fills the screen; both failure paths only dismiss the loading dialog, so
        // a failed load leaves the layout unfilled.
        scholarsPresenter = new DiscoverPresenter<>(new LoadCallback<ScholarsResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(ScholarsResult scholars) {
                ScholarDetailActivity.this.scholars = scholars;
                // A null result is stored but leaves the views untouched, so later clicks still
                // see a null entry.
                if (ScholarDetailActivity.this.scholars != null) {
                    showScholarData();
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onFailure(String url, String data) {
                LoadingDialog.dismissAll();
            }
        });

        // Only the one-argument failure path acts: it tags the current entry with 24 and posts it
        // on the default EventBus, so subscribers to ScholarsResult receive it.
        collectPresenter = new DiscoverPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(String msg) {
                if (scholars != null) {
                    scholars.setTag(24);
                    EventBus.getDefault().post(scholars);
                }
            }

            @Override
            public void onFailure(String url, String data) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Playback is released before finish so nothing keeps running once the screen
                // closes.
                releasePlayer();
                finish();
                break;
            case R.id.iv_font:
                // Cycles one step per tap, wrapping after 5: from 3 a tap gives level 4 and zoom
                // 110, and from 5 it gives level 1 and zoom 80.
                zoomLevel++;
                if (zoomLevel > 5) {
                    zoomLevel = 1;
                }
                switch (zoomLevel) {
                    case 1:
                        textZoom = 80;
                        break;
                    case 2:
                        textZoom = 90;
                        break;
                    case 3:
                        textZoom = 100;
                        break;
                    case 4:
                        textZoom = 110;
                        break;
                    case 5:
                        textZoom = 120;
                        break;
                }
                // the page settings exist only once the content has been loaded
                if (webSettings != null) {
                    webSettings.setTextZoom(textZoom);
                }
                break;
            case R.id.iv_share:
                // shareUrl is set only after content was found, so tapping share before then, or
                // on an entry without content, does nothing.
                if (!TextUtils.isEmpty(shareUrl)) {
                    SharePopup.showSharePopup(this, getString(R.string.scholars_corner), scholars.getCoverUrl(), Integer.valueOf(scholars.getId()), shareUrl);
                }
                break;
        }
    }

    /**
     * Creates the session first because the client, the JavaScript bridge and the final load step
     * all depend on whether one exists.
     */
    private void loadWebPage(String urls) {
        SonicSessionConfig config = new SonicSessionConfig.Builder().build();
        sonicSession = SonicEngine.getInstance().createSession(urls, config);
        if (null != sonicSession) {
            sonicClient = new SonicBridgeClient();
            sonicSession.bindClient(sonicClient);
        } else {
            Logger.t("sonic").e("create session fail!");
        }
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.getSettings().setJavaScriptEnabled(true);
        // Drives the top progress bar from page load progress.
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @JavascriptInterface
            public void onPageFinished(WebView view, String url) {
                // Tells the session the page has finished so it can complete its own work on this
                // URL.
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-based overload forwards the URL string to the older overload, so
                // both API paths share one lookup.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null) {
                    // The session may hand back a response for this resource; returning null lets
                    // the WebView fetch it by itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link containing an http or https prefix opens in an outside app through
                // ACTION_VIEW, and returning true keeps the WebView on the current page; other
                // links load in place.
                if (url.contains("https://") || url.contains("http://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same rule for the request-based overload, checked only on API 21 and above.
                if (Build.VERSION.SDK_INT >= 21 && (request.getUrl().toString().contains("https://") ||
                        request.getUrl().toString().contains("http://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Drops any interface already registered under this name before the page's own bridge is
        // added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = new Intent();
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        // The bridge gets the session client, which may be null, and an intent holding the load
        // start time, and is visible to page script under the name "sonic".
        webView.addJavascriptInterface(new SonicJsBridge(sonicClient, intent), "sonic");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Applies the current zoom so a level chosen before the page existed still takes effect.
        webSettings.setTextZoom(textZoom);
        if (sonicClient != null) {
            // With a session, binding the WebView and signalling readiness hands loading over to
            // the session; loadUrl is used only in the fallback branch.
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else { // default mode
            webView.loadUrl(urls);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order is playback, then the session, then the WebView, so no session callback
        // can reach an already destroyed view.
        releasePlayer();
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (webView != null) {
            // Loads an empty page and clears history before destroying, so the view holds no page
            // content while it is detached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (scholarsPresenter != null) {
            scholarsPresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears for any lower value, so a later load shows it
            // again.
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void releasePlayer() {
        if (videoPlayer != null) {
            // Calls a() on the current object and drops the reference, so a later setupPlayer
            // obtains a fresh one from a.n().
            videoPlayer.a();
            videoPlayer = null;
        }
    }

    private void initSonic() {
        // Creates the engine only when no instance is available yet; later launches reuse the
        // existing engine.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }

    private void setupPlayer() {
        // The player is obtained once and kept until releasePlayer clears the field.
        if (videoPlayer == null) {
            videoPlayer = a.n();
        }
        if (videoPlayer != null) {
            videoPlayer.c();
            // Registers the callbacks that keep the loading overlay, the three buttons, the seek
            // bar and the time labels in step with playback.
            videoPlayer.a(new e_2() {
                @Override
                public void a(IMediaPlayer mp) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    // Scales a buffer percentage to the bar's range, so 40 percent with a maximum
                    // of 1000 gives 400; the float factor keeps percent / 100 from truncating to
                    // 0.
                    int progress = (int) (1.0f * percent / 100 * seekBar.getMax());
                    seekBar.setSecondaryProgress(progress);
                }

                @Override
                public void onError(IMediaPlayer mp, int what, int extra) {
                    ToastUtils.show(getString(R.string.play_errorr));
                }

                @Override
                public void onPrepared(IMediaPlayer mp) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                    playPauseButton.setClickable(true);
                    rewindButton.setClickable(true);
                    forwardButton.setClickable(true);
                    // Value from c(), divided by 1000 into whole seconds, so 125000 gives 125.
                    long duration = videoPlayer.c();
                    int totalSeconds = (int) (duration / 1000);
                    totalTimeText.setText(c_2.c(totalSeconds));
                    int current = 0;
                    // Shows 0 and the total seconds, each passed through c_2.c, joined by a
                    // hyphen.
                    currentTimeText.setText(c_2.c(current) + "-" + c_2.c(totalSeconds));
                }

                @Override
                public void a(long position) {
                    long dur = videoPlayer.c();
                    playPosition = position;
                    long remain = dur - position;
                    remain = remain < 0 ? -1 : remain == 0 ? 0 : 1;
                    // Maps milliseconds onto the bar: position 30000 of 120000 with a maximum of
                    // 100 gives progress 25.
                    long progress = Math.round(1.0f * position / dur * seekBar.getMax());
                    seekBar.setProgress((int) progress);
                    currentTimeText.setText(c_2.c((int) (position / 1000)));
                }

                @Override
                public void a(boolean isLoading) {
                    // While the flag is true the overlay shows and all three buttons ignore taps;
                    // false restores them.
                    if (isLoading) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        playPauseButton.setClickable(false);
                        rewindButton.setClickable(false);
                        forwardButton.setClickable(false);
                    } else {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        playPauseButton.setClickable(true);
                        rewindButton.setClickable(true);
                        forwardButton.setClickable(true);
                    }
                }

            });

            // Updates the play/pause icon from the state code: 0 shows the pause image, 1 and 2
            // show the play image, and 2 also re-enables all three buttons.
            videoPlayer.a(new a.c_2() {
                @Override
                public void a(int state) {
                    switch (state) {
                        case 0:
                            playPauseButton.setImageResource(R.mipmap.stores_pause);
                            break;
                        case 1:
                            playPauseButton.setImageResource(R.mipmap.stores_play);
                            break;
                        case 2:
                            playPauseButton.setImageResource(R.mipmap.stores_play);
                            playPauseButton.setClickable(true);
                            rewindButton.setClickable(true);
                            forwardButton.setClickable(true);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 数据赋值
     */
    private void showScholarData() {
        // Url type 0 hides both media layouts, type 1 shows the cover layout and type 2 shows the
        // inline controls; any other value leaves the layouts as inflated.
        scholarsUrl = scholars.getScholarsUrl();
        if (scholars.getUrlType() == 0) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        } else if (scholars.getUrlType() == 1) {
            firstLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(scholars.getCoverUrl())) {
                ImageLoader.load(this, scholars.getCoverUrl(), coverImage);
            }
            nameText.setText(scholars.getScholarsTitle());
            playButton.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("desc", scholarsUrl);
                // The media address travels to the next screen under the same "desc" key this
                // screen reads.
                openActivityWithBundle(StoreVideoActivity.class, bundle);
            });
            durationText.setText(c_2.b(scholars.getDuration()));
        } else if (scholars.getUrlType() == 2) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(scholars.getCoverUrl())) {
                headImage.setVisibility(View.VISIBLE);
                ImageLoader.load(this, scholars.getCoverUrl(), headImage);
            } else {
                // Without a cover URL the head image is hidden instead of keeping a stale picture.
                headImage.setVisibility(View.GONE);
            }
            secondTitleText.setText(scholars.getScholarsTitle());
            totalTimeText.setText(c_2.b(scholars.getDuration()));
            // Both calls happen only for url type 2, so the controls are never wired for other
            // types.
            setupPlayer();
            setupControls();
        }
        if (scholars.getScholarsContent() != null) {
            // With id 7 and language 2 this produces BASE_URL + HTML_SCHOLARS_URL +
            // "id=7&languages=2"; the page itself, not the returned content, is what gets shown.
            shareUrl = com.ixsavio.epsilonartshare.http.HttpConfig.BASE_URL + com.ixsavio.epsilonartshare.http.HttpConfig.HTML_SCHOLARS_URL + "id=" + scholars.getId() + "&languages=" + languageType;
            loadWebPage(shareUrl);
        }
        // Any positive collect count shows the toggle as checked.
        if (scholars.getIsCollect() > 0) {
            markButton.setChecked(true);
        } else {
            markButton.setChecked(false);
        }
        markButton.setOnClickListener(v -> {
            // Reads the checked state at tap time, records 1 or 0 on the entry, and always sends
            // the collect request with the current language.
            if (markButton.isChecked()) {
                scholars.setPosition(1);
            } else {
                scholars.setPosition(0);
            }
            scholars.setLanguages(languageType);
            collectPresenter.collectScholars(scholars.getId(), languageType);
        });
    }

    private void setupControls() {
        playPauseButton.setOnClickListener(v -> {
            // With state 2 an empty media address shows a message and stops; otherwise the address
            // is passed to a(String); state 1 calls i(), and any other state calls f().
            if (videoPlayer.e() == 2) {
                playPauseButton.setClickable(true);
                rewindButton.setClickable(true);
                forwardButton.setClickable(true);
                if (TextUtils.isEmpty(scholarsUrl)) {
                    ToastUtils.show(getString(R.string.all_cities));
                    return;
                }
                videoPlayer.a(scholarsUrl);
            } else if (videoPlayer.e() == 1) {
                videoPlayer.i();
            } else {
                videoPlayer.f();
            }
        });

        rewindButton.setOnClickListener(v -> {
            if (videoPlayer != null) {
                long dur = videoPlayer.c();
                // Steps back ten seconds but never below zero: 25000 becomes 15000 and 8000
                // becomes 0.
                if (playPosition <= 10000) {
                    playPosition = 0;
                } else {
                    playPosition -= 10000;
                }
                long progress = Math.round(1.0f * playPosition / dur * seekBar.getMax());
                seekBar.setProgress((int) progress);
                currentTimeText.setText(c_2.c((int) (playPosition / 1000)));
                // The seek target comes from the rounded bar progress, not from playPosition: with
                // duration 200000 and position 15000 the progress 7.5 rounds to 8, and the target
                // is about 16000.
                long seekTarget = (long) (1.0f * progress / seekBar.getMax() * dur);
                videoPlayer.a(seekTarget);
            }
        });

        forwardButton.setOnClickListener(v -> {
            if (videoPlayer != null) {
                long dur = videoPlayer.c();
                // Steps forward ten seconds, clamped to the duration: 115000 in a 120000 clip
                // becomes 120000.
                if (playPosition + 10000 > dur) {
                    playPosition = dur;
                } else {
                    playPosition += 10000;
                }
                long progress = Math.round(1.0f * playPosition / dur * seekBar.getMax());
                seekBar.setProgress((int) progress);
                currentTimeText.setText(c_2.c((int) (playPosition / 1000)));
                long seekTarget = (long) (1.0f * progress / seekBar.getMax() * dur);
                videoPlayer.a(seekTarget);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoPlayer != null) {
                    long dur = videoPlayer.c();
                    // Seeks only when the drag ends, because the progress callback is empty:
                    // progress 50 of 100 in a 120000 clip seeks to 60000.
                    long seekTarget = (long) (1.0f * seekBar.getProgress() / seekBar.getMax() * dur);
                    videoPlayer.a(seekTarget);
                }
            }
        });
    }
}
