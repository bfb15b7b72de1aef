/*
 * Runs the launch sequence. startAnimation chains two fades, then either shows the onboarding
 * pager or calls enterApp directly. enterApp sends a logged-in user to MainActivity, handing on a
 * push payload from the "body" extra when one came with the launch intent, and sends anyone else
 * to LoginAndRegisterActivity. The never-show-again choice is kept in UserPrefs and read after the
 * logo fade. The pages list and indicatorListener are filled by showPages and let either button
 * stop the current page's animations before leaving.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.MarketUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.adapter.IndicatorListener;
import com.ixsavio.epsilonartshare.adapter.PlayAnimationPageAdapter;
import com.ixsavio.epsilonartshare.base.BaseActivity;
import com.ixsavio.epsilonartshare.common.push.MyReceiver1;
import com.ixsavio.epsilonartshare.fragment.AnimationPageFragment;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fades in two views one after the other, shows the onboarding pages unless the user chose never
 * to see them again, then routes to the main screen or to login.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled in showPages in page order, so the indicator's current position indexes straight into
     * it.
     */
    private List<AnimationPageFragment> pages = new ArrayList<>();
    private ImageView logoView;
    private TextView wayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitOnSecondBack instead of the default finish.
        exitOnSecondBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_never_show_again:
                // Null until showPages runs.
                if (indicatorListener != null) {
                    pages.get(indicatorListener.getCurrentPosition()).endAnimations();
                }
                // The stored 1 makes later launches skip the pages and call enterApp right after
                // the logo fade.
                UserPrefs.setNeverShowAgain(1);
                enterApp();
                break;
            case R.id.btn_skip:
                if (indicatorListener != null) {
                    pages.get(indicatorListener.getCurrentPosition()).endAnimations();
                }
                enterApp();
                break;
        }
    }

    /**
     * Tracks the pager position and is created in showPages.
     */
    private IndicatorListener indicatorListener;

    private void enterApp() {
        if (UserPrefs.isLoggedIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            // The push payload is only looked at when MarketUtils reports a market available.
            // Otherwise MainActivity starts with no extras.
            if (MarketUtils.isMarketAvailable(this)) {
                String msg = null;
                if (getIntent().getExtras() != null) {
                    msg = getIntent().getExtras().getString("body");
                }
                if (!TextUtils.isEmpty(msg)) {
                    Bundle bundle = new Bundle();
                    JSONObject jsonExtra = null;
                    String title = null;
                    String content = null;
                    int type = 0, noticeId = 0;
                    try {
                        // The expected payload is an object with title and content, plus a data
                        // object holding type and an optional noticeId.
                        jsonExtra = new JSONObject(msg);
                        JSONObject jsonData = jsonExtra.getJSONObject("data");
                        type = jsonData.getInt("type");
                        // The inner try means a missing noticeId leaves 0 without losing type,
                        // title or content.
                        try {
                            noticeId = jsonData.getInt("noticeId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        title = (String) jsonExtra.get("title");
                        content = (String) jsonExtra.get("content");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("bundle_title", title);
                    bundle.putInt("bundle_type", type);
                    bundle.putInt("bundle_noticeid", noticeId);
                    bundle.putString("bundle_content", content);
                    intent.putExtras(bundle);
                    // 集合中没有MainActivity实例则启动MainActivity
                    // 集合中有MainActivity实例则直接分发推送
                    if (ActivityStackManager.getInstance().getActivity(MainActivity.class) == null) {
                        // MainActivity is started carrying the four bundle_ extras.
                        startActivity(intent);
                    } else {
                        // 存在Activity实例
                        if (type != 0) {
                            // The running MainActivity gets the notice through MyReceiver1 and no
                            // new activity starts. A type of 0, which is also what a parse failure
                            // leaves, dispatches nothing.
                            new MyReceiver1().dispatchNotice(false, AppUtils.getApplication(), noticeId, title, content, type, 1);
                        }
                    }
                } else {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
            // The splash finishes on every logged-in path, whether or not an activity was started.
            finish();
        } else {
            openActivity(LoginAndRegisterActivity.class);
            finish();
        }
    }


    /**
     * Shows the 8 onboarding pages with the skip and never-show-again buttons. The indicator only
     * tracks the current page, whose animations the buttons end before leaving.
     */
    private void showPages() {
        // Each page receives its index under ARG_PAGE.
        for (int i = 0; i < 8; i++) {
            AnimationPageFragment page = new AnimationPageFragment();
            Bundle args = new Bundle();
            args.putInt("ARG_PAGE", i);
            page.setArguments(args);
            pages.add(page);
        }
        ViewPager pager = findViewById(R.id.vp_guide);
        pager.setAdapter(new PlayAnimationPageAdapter(getSupportFragmentManager(), pages));
        indicatorListener = new IndicatorListener();
        pager.addOnPageChangeListener(indicatorListener);
        pager.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.btn_never_show_again).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_never_show_again).setOnClickListener(this);
    }

    /**
     * Runs in sequence. The way text fades in over 2000 ms and is hidden, then the logo fades in
     * over 2000 ms and is hidden, then the onboarding pages show, unless the user chose never to
     * see them again, in which case enterApp runs. That is about 4 seconds in total.
     */
    private void startAnimation() {
        logoView = findViewById(R.id.img_logo);
        wayView = findViewById(R.id.tv_way);
        final ObjectAnimator wayAnimator = ObjectAnimator.ofFloat(wayView, "alpha", 0, 1);
        wayAnimator.setDuration(2000);

        final ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(logoView, "alpha", 0, 1);
        logoAnimator.setDuration(2000);

        // The logo animator is started from the end of the way animator, and that is what makes
        // the two fades run one after the other.
        wayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                wayView.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
                logoAnimator.start();
            }
        });
        logoAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoView.setVisibility(View.GONE);
                if (UserPrefs.getNeverShowAgain() != 1) {
                    showPages();
                } else {
                    enterApp();
                }
            }
        });

        // Shown before the fade starts, since animating alpha alone does not show a hidden view.
        wayView.setVisibility(View.VISIBLE);
        wayAnimator.start();
    }

}
