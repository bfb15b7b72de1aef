/*
 * Shows one story in a screen whose layout depends on the story's type. initData reads the id and
 * language from the intent extras and asks storeRequest to load the story, and that request's
 * onSuccess hands the result to renderStore. renderStore picks one of three layouts from
 * getUrlType and, when the story has content, builds shareUrl and loads it into the WebView
 * through a Sonic session. Type 2 creates the player and wires its play/pause, ten-second skip
 * buttons and seek bar, which share playPosition with the player's progress callback. onDestroy
 * releases the player, the Sonic session and the WebView.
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
import com.ixsavio.epsilonartshare.result.StoreResult;
import com.orhanobut.logger.Logger;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Handles taps for the back, font and share buttons; the collect button is registered here too,
 * but its id has no case, and renderStore later gives it its own listener.
 */
public class StoresDetailActivity extends BaseNoToolbarActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView titleText;
    private ImageView fontButton;
    private GroupRadioButton collectButton;
    private ImageView shareButton;

    private ImageView coverImage;
    private ImageView playButton;
    private TextView playText;
    private View playView;
    private TextView playTimeText;
    private TextView nameText;
    private WebView webView;

    private ConstraintLayout firstLayout;
    private ConstraintLayout secondLayout;
    private ImageView headImage;
    private TextView secondTitleText;

    private SeekBar progressSeekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView playPauseButton;
    private ImageView rewindButton;
    private ImageView fastForwardButton;
    /**
     * Created lazily by initPlayer, and only for type 2 stories; releasePlayer nulls it, so later
     * handlers test it for null.
     */
    private a player;
    private LinearLayout loadingLayout;

    /**
     * Both requests are built in onPreInflate; storeRequest must exist before initData calls
     * loadStoreById.
     */
    private DiscoverPresenter<String> favoriteRequest;
    private DiscoverPresenter<StoreResult> storeRequest;

    private String description;
    /**
     * Stays null until storeRequest succeeds with data, and renderStore only runs for a non-null
     * result.
     */
    private StoreResult store;
    /**
     * Copied from the story in renderStore: type 1 passes it to StoreVideoActivity under "desc",
     * and type 2 passes it to player.a(String).
     */
    private String storyUrl;
    private String shareUrl;

    /**
     * Step index from 1 to 5 into the zoom table in onClick; the start value 3 matches the default
     * textZoom of 100.
     */
    private int fontIndex = 3;
    /**
     * Overwritten in initData by the "bundle_type" extra, which is the language sent with both
     * requests and placed in shareUrl.
     */
    private int languageType = UserPrefs.getLanguage();
    private SonicSession sonicSession;
    private SonicBridgeClient sonicClient = null;
    /**
     * Last position from the progress callback, treated as milliseconds (divided by 1000 for
     * display); the skip buttons move it by 10000.
     */
    private long playPosition;
    private WebSettings webSettings;
    private ProgressBar progressBar;

    /**
     * Percentage handed to WebSettings.setTextZoom, where 100 is normal size.
     */
    private int textZoom = 100;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                releasePlayer();
                finish();
                break;
            case R.id.iv_font:
                // Cycles 3, 4, 5, 1, 2, 3, and each step maps to a zoom from 80 to 120 in steps of
                // 10; for example, one tap from the start value gives index 4 and textZoom 110.
                fontIndex++;
                if (fontIndex > 5) {
                    fontIndex = 1;
                }
                switch (fontIndex) {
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
                    default:
                        break;
                }
                // webSettings is only set in loadWebPage, so a tap before the page loads only
                // stores textZoom, and loadWebPage applies it when it runs.
                if (webSettings != null) {
                    webSettings.setTextZoom(textZoom);
                }
                break;
            case R.id.iv_share:
                // shareUrl is set only inside renderStore, which needs a non-null store, so store
                // can be dereferenced here.
                if (!TextUtils.isEmpty(shareUrl)) {
                    SharePopup.showSharePopup(this, getString(R.string.stories),
                            store.getCoverUrl(), Integer.valueOf(store.getId()), shareUrl);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player goes first, then the Sonic session is destroyed before the WebView it serves;
        // each field is nulled so nothing reuses a destroyed object.
        releasePlayer();
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (storeRequest != null) {
            storeRequest = null;
        }
        if (favoriteRequest != null) {
            favoriteRequest = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // webView is assigned in initData, so these lifecycle calls assume initData has already
        // run.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Nulling the field makes a second call a no-op, for example the back button followed by
     * onDestroy, and lets initPlayer build a fresh player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.a();
            player = null;
        }
    }

    private void initSonic() {
        // Creates the engine only when none exists yet, so one instance is shared; loadWebPage
        // depends on SonicEngine.getInstance succeeding.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }

    private void initPlayer() {
        // The null guard registers both listeners only once for each player instance.
        if (player == null) {
            player = a.n();
            player.a(new e_2() {
                @Override
                public void a(IMediaPlayer mp) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    // Scales a 0–100 percentage to the seek bar's range; for example, 50 percent
                    // with a max of 1000 gives a secondary progress of 500.
                    int progress = (int) (percent * 1.0f / 100 * progressSeekBar.getMax());
                    progressSeekBar.setSecondaryProgress(progress);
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
                    fastForwardButton.setClickable(true);

                    // The value of player.c() divided by 1000 gives whole seconds for c_2.c; for
                    // example, 125400 becomes 125, and the current text starts as the zero value
                    // and the total joined by "-".
                    long duration = player.c();
                    int totalSeconds = (int) (duration / 1000);
                    totalTimeText.setText(c_2.c(totalSeconds));
                    currentTimeText.setText(c_2.c(0) + "-" + c_2.c(totalSeconds));
                }

                @Override
                public void a(long pos) {

                    // Progress is pos over player.c(), scaled to the seek bar max and rounded; for
                    // example, 30000 of 120000 with max 100 gives 25, and pos is kept for the skip
                    // buttons.
                    long duration = player.c();

                    playPosition = pos;

                    int progress = Math.round(pos * 1.0f / duration * progressSeekBar.getMax());
                    progressSeekBar.setProgress(progress);

                    int currentSeconds = (int) (pos / 1000);
                    currentTimeText.setText(c_2.c(currentSeconds));
                }

                @Override
                public void a(boolean start) {
                    // While the flag is true the overlay shows and the three controls ignore taps;
                    // false restores both.
                    if (start) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        playPauseButton.setClickable(false);
                        rewindButton.setClickable(false);
                        fastForwardButton.setClickable(false);
                    } else {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        playPauseButton.setClickable(true);
                        rewindButton.setClickable(true);
                        fastForwardButton.setClickable(true);
                    }
                }
            });
            player.a(new a.c_2() {
                @Override
                public void a(int newState) {
                    // States 0, 1 and 2 choose the play/pause icon, and any other value leaves the
                    // button unchanged; state 2 also re-enables the controls.
                    switch (newState) {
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
                            fastForwardButton.setClickable(true);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Type 0 hides both media layouts, type 1 shows the cover with a play button, and type 2 shows
     * the inline player; any other type leaves the inflated layout as it is.
     */
    private void renderStore() {
        storyUrl = store.getStoryUrl();

        if (store.getUrlType() == 0) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            playTimeText.setVisibility(View.GONE);
        } else if (store.getUrlType() == 1) {
            firstLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(store.getCoverUrl())) {
                ImageLoader.load(this, store.getCoverUrl(), coverImage);
            }

            nameText.setText(store.getStoryTitle());
            // The key "desc" is the same key initData reads, here carrying storyUrl.
            playButton.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("desc", storyUrl);
                openActivityWithBundle(StoreVideoActivity.class, bundle);
            });

            playTimeText.setText(c_2.b(store.getDuration()));
        } else if (store.getUrlType() == 2) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(store.getCoverUrl())) {
                headImage.setVisibility(View.VISIBLE);
                ImageLoader.load(this, store.getCoverUrl(), headImage);
            } else {
                headImage.setVisibility(View.GONE);
            }
            secondTitleText.setText(store.getStoryTitle());

            totalTimeText.setText(c_2.b(store.getDuration()));

            // The player must exist before bindPlayerControls, because the play/pause listener
            // calls into it without a null check.
            initPlayer();
            bindPlayerControls();
        }

        if (store.getStoryContent() != null) {
            // The same URL, built from HttpConfig, the story id and the language, is both loaded
            // here and offered by the share button.
            shareUrl = com.ixsavio.epsilonartshare.http.HttpConfig.BASE_URL + com.ixsavio.epsilonartshare.http.HttpConfig.HTML_STORY_URL + "id=" + store.getId() + "&languages=" + languageType;
            loadWebPage(shareUrl);
        }

        if (store.getIsCollect() > 0) {
            collectButton.setChecked(true);
        } else {
            collectButton.setChecked(false);
        }

        // Replaces the activity listener set in initData for this button; position mirrors the new
        // checked state as 1 or 0, and the reply goes to favoriteRequest's callbacks.
        collectButton.setOnClickListener(view -> {
            if (collectButton.isChecked()) {
                store.setPosition(1);
            } else {
                store.setPosition(0);
            }
            store.setLanguages(languageType);

            favoriteRequest.collectStores(store.getId(), languageType);
        });
    }

    private void bindPlayerControls() {
        playPauseButton.setOnClickListener(view -> {
            // Value 2 from player.e() starts playback of storyUrl, or shows a toast when storyUrl
            // is empty; value 1 calls i(), and any other value calls f().
            if (player.e() == 2) {
                playPauseButton.setClickable(true);
                rewindButton.setClickable(true);
                fastForwardButton.setClickable(true);
                if (TextUtils.isEmpty(storyUrl)) {
                    ToastUtils.show(getString(R.string.all_cities));
                } else {
                    player.a(storyUrl);
                }
            } else if (player.e() == 1) {
                player.i();
            } else {
                player.f();
            }
        });
        rewindButton.setOnClickListener(view -> {
            if (player != null) {
                long duration = player.c();
                // Rewinds by 10000 but never below zero; for example, 7000 becomes 0 and 25000
                // becomes 15000.
                if (playPosition <= 10000) {
                    playPosition = 0;
                } else {
                    playPosition = playPosition - 10000;
                }
                int progress = Math.round(playPosition * 1.0f / duration * progressSeekBar.getMax());
                progressSeekBar.setProgress(progress);

                int currentSeconds = (int) (playPosition / 1000);
                currentTimeText.setText(c_2.c(currentSeconds));

                // The seek target is recomputed from the rounded progress, so it snaps to seek bar
                // steps; for example, with 120000 and max 100, a position of 15000 gives progress
                // 13 and a seek to 15600.
                float progressRatio = (progress * 1.0f) / progressSeekBar.getMax();
                long newPosition = (long) (progressRatio * duration);
                player.a(newPosition);
            }
        });
        fastForwardButton.setOnClickListener(view -> {
            if (player != null) {
                long duration = player.c();
                // Skips ahead 10000 but stops at player.c(); for example, 115000 of 120000 becomes
                // 120000.
                if (playPosition + 10000 > duration) {
                    playPosition = duration;
                } else {
                    playPosition = playPosition + 10000;
                }
                int progress = Math.round(playPosition * 1.0f / duration * progressSeekBar.getMax());
                progressSeekBar.setProgress(progress);

                int currentSeconds = (int) (playPosition / 1000);
                currentTimeText.setText(c_2.c(currentSeconds));

                float progressRatio = (progress * 1.0f) / progressSeekBar.getMax();
                long newPosition = (long) (progressRatio * duration);
                player.a(newPosition);
            }
        });

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the finger lifts, not during the drag; for example, progress 40 of
            // 100 with 120000 seeks to 48000, and playPosition catches up on the next progress
            // callback.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    long duration = player.c();
                    int progress = seekBar.getProgress();
                    long newPosition = (long) ((progress * 1.0f / seekBar.getMax()) * duration);
                    player.a(newPosition);
                }
            }
        });
    }

    @Override
    protected void onPreInflate() {
        storeRequest = new DiscoverPresenter<>(new LoadCallback<StoreResult>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(StoreResult data) {
                // A null result leaves the screen unrendered, with no layout chosen and no page
                // loaded.
                store = data;
                if (store != null) {
                    renderStore();
                }
            }

            @Override
            public void onError(String code, String msg) {
                LoadingDialog.dismissAll();
            }
        });

        // Raw LoadCallback, so onSuccess gets an Object and casts it to String; a result of any
        // other type would throw ClassCastException.
        favoriteRequest = new DiscoverPresenter<>(new LoadCallback() {
            @Override
            public void onSuccess(Object d) {
                handleResult((String)d);
            }

            @Override
            public void onFailure(String message) {
               // On failure, the story is tagged 190 and posted on the default EventBus for any
               // subscriber.
               if (store != null) {
                   store.setTag(190);
                   EventBus.getDefault().post(store);
               }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String code, String msg) {
            }

            public void handleResult(String getResult) {
            }
        });
    }

    private void loadWebPage(String url) {
        // One Sonic session per URL; when one is created a SonicBridgeClient is bound and later
        // drives loading through clientReady, and otherwise the page loads directly.
        sonicSession = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());
        if (null != sonicSession) {
            sonicSession.bindClient(sonicClient = new SonicBridgeClient());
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
                    // Tells the session the page has finished so it can complete its own state for
                    // that URL.
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The API 21 overload forwards to the String overload, so both paths share one
                // interception rule.
                String url = request.getUrl().toString();
                return shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Lets the Sonic session answer the request; returning null makes the WebView
                // fetch the resource itself.
                if (null != sonicSession) {
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("https://") || url.contains("http://")) {
                    // Web links are opened outside the app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest exists from API 21, so older devices fall through to false
                // and load in the WebView.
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


        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Removes any interface registered under this name before the page can call it.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = new Intent();
        // SonicJsBridge receives the current time as "loadUrlTime" along with sonicClient, which
        // is still null when session creation failed.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        webView.addJavascriptInterface(new SonicJsBridge(sonicClient, intent), "sonic");
        // init webview settings
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);

        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // Applies any zoom the user picked with the font button before the page existed.
        webSettings.setTextZoom(textZoom);

        // A bound client takes over loading through the session; without one the WebView loads the
        // URL itself.
        if (null != sonicClient) {
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The engine must exist before loadWebPage calls SonicEngine.getInstance.
        initSonic();

        backButton = findViewById(R.id.tv_back);
        titleText = findViewById(R.id.tv_title);
        fontButton = findViewById(R.id.iv_font);
        collectButton = findViewById(R.id.iv_mark);
        shareButton = findViewById(R.id.iv_share);

        coverImage = findViewById(R.id.img_pic);
        playButton = findViewById(R.id.iv_play);
        playText = findViewById(R.id.tv_play);
        playView = findViewById(R.id.view_play);
        playTimeText = findViewById(R.id.tv_play_time);
        nameText = findViewById(R.id.tv_name);
        webView = findViewById(R.id.wv_info);

        firstLayout = findViewById(R.id.cl_first);
        secondLayout = findViewById(R.id.cl_second);
        headImage = findViewById(R.id.img_head);
        secondTitleText = findViewById(R.id.tv_second_title);

        progressSeekBar = findViewById(R.id.seek_progress);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        playPauseButton = findViewById(R.id.iv_play_pause);
        rewindButton = findViewById(R.id.iv_bf_b);
        fastForwardButton = findViewById(R.id.iv_bf_f);

        loadingLayout = findViewById(R.id.lin_pro);
        progressBar = findViewById(R.id.mProgressBar);

        backButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        titleText.setText(getResources().getString(R.string.stories));

        Bundle extras = getIntent().getExtras();
        // "desc" holds the story id and "bundle_type" the language; an empty id means no request
        // is sent and the screen stays blank.
        description = extras.getString("desc");
        languageType = extras.getInt("bundle_type");
        extras.getString("bundle_title");

        if (!TextUtils.isEmpty(description)) {
            storeRequest.loadStoreById(languageType, description);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stores_detail;
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar stays visible while progress is below 100 and hides at exactly 100; for
            // example, 60 keeps it shown.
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
