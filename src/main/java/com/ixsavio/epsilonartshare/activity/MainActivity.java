package com.ixsavio.epsilonartshare.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.account.LoginActivity;
import com.ixsavio.epsilonartshare.adapter.MyFragmentAdapter;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.common.push.MyReceiver1;
import com.ixsavio.epsilonartshare.common.view.DiscoverViewPager;
import com.ixsavio.epsilonartshare.fragment.ArtShareFragment;
import com.ixsavio.epsilonartshare.fragment.DiscoverFragment;
import com.ixsavio.epsilonartshare.fragment.InfoFragment;
import com.ixsavio.epsilonartshare.fragment.MyArtShareFragment;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.AboutNum;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;
import com.ixsavio.epsilonartshare.result.NoticeReadResult;
import com.ixsavio.epsilonartshare.result.UserResult;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the four tabs (home, Discover, Info, My ArtShare) in a pager under a bottom tab
 * bar. It receives the MainEvents that concern the whole app and hands on a notice that it was
 * started with.
 */
public class MainActivity extends BaseNoToolbarActivity implements RadioGroup.OnCheckedChangeListener {

    private DiscoverViewPager viewPager;
    private RadioGroup tabGroup;
    private List<BaseFragment> fragments = new ArrayList<>();
    private ArtShareFragment artShareFragment;
    private MyArtShareFragment myArtShareFragment;

    private UserPresenter<NoticeReadResult> unreadRequest;
    private UserPresenter<UserResult> userRequest;


    @Override
    protected void onPreInflate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initRequests();

        // The order here is the tab order of the bar in activity_main.
        artShareFragment = ArtShareFragment.newInstance();
        myArtShareFragment = MyArtShareFragment.newInstance();
        fragments.add(artShareFragment);
        fragments.add(DiscoverFragment.newInstance());
        fragments.add(InfoFragment.newInstance());
        fragments.add(myArtShareFragment);

        viewPager = findViewById(R.id.vp_main);
        tabGroup = findViewById(R.id.rg_tab);
        // All tabs stay created, so the events below always find their views.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
            }
        });
        tabGroup.setOnCheckedChangeListener(this);
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);

        if (UserPrefs.isLoggedIn()) {
            unreadRequest.checkUnreadNotices(UserPrefs.getUserId());
        }
        // Each start records a visit (Stats), reads the app configs (Learn about, Info pages) and
        // the FAQ and About updates behind the Info badges.
        new UserPresenter<String>(new LoadCallback<String>() {}).statistics();
        new UserPresenter<InformationConfigsResult>(new LoadCallback<InformationConfigsResult>() {
            @Override
            public void onSuccess(InformationConfigsResult configs) {
                ConfigPrefs.saveConfigs(configs);
            }
        }).loadInformationConfigs();
        new UserPresenter<List<AboutNum>>(new LoadCallback<List<AboutNum>>() {
            @Override
            public void onSuccess(List<AboutNum> nums) {
                // A page is new until InfoWebActivity has shown its current update.
                ConfigPrefs.saveAboutNums(nums);
                ConfigPrefs.setAboutFaqNum(TextUtils.equals(ConfigPrefs.getFaq(), ConfigPrefs.getAboutFaqNew()) ? 0 : 1);
                ConfigPrefs.setAboutNum(TextUtils.equals(ConfigPrefs.getAboutUs(), ConfigPrefs.getAboutUsNew()) ? 0 : 1);
                EventBus.getDefault().post(new MainEvent().setMsgType(15));
            }
        }).loadAboutUpdate();

        // A notice opened while the app was not running arrives in these extras (SplashActivity,
        // MyReceiver1). It is handled as MyReceiver1 handles a tap on a notification.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("bundle_type") != 0) {
            new MyReceiver1().dispatchNotice(false, this, extras.getInt("bundle_noticeid"),
                    extras.getString("bundle_title"), extras.getString("bundle_content"),
                    extras.getInt("bundle_type"), 1);
        }
    }

    private void initRequests() {
        unreadRequest = new UserPresenter<>(new LoadCallback<NoticeReadResult>() {
            @Override
            public void onSuccess(NoticeReadResult result) {
                // The counts behind the badges of My ArtShare, which then rebinds them.
                UserPrefs.setPayBalance(result.getPayBalance());
                UserPrefs.setPayShare(result.getPayShares());
                UserPrefs.setNoticeRead(result.getNoticeRead());
                EventBus.getDefault().post(new MainEvent().setMsgType(13));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error, String code) {

            }

            @Override
            public void onFailure(String s) {

            }
        });
        userRequest = new UserPresenter<>(new LoadCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult result) {
                UserPrefs.saveUser(result);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error, String code) {

            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Logging out (PersonActivity) or in happens on other screens and posts nothing, so My
        // ArtShare re-reads the login state when this screen comes back.
        myArtShareFragment.updateLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(MainEvent event) {
        switch (event.getMsgType()) {
            case 1:
                // Sort, preferences or a lot changed.
            case 8:
                // A notice of type 102 (interests bought) was opened.
                artShareFragment.refreshData();
                break;
            case 3:
                // Notices read or received, or the finances seen: the badge counts are reloaded.
                if (UserPrefs.isLoggedIn()) {
                    unreadRequest.checkUnreadNotices(UserPrefs.getUserId());
                }
                break;
            case 5:
                // The user's state changed (verification push, bank details).
                if (UserPrefs.isLoggedIn()) {
                    userRequest.loadUserInfo(UserPrefs.getUserId());
                }
                break;
            case 6:
                // A screen needs a logged-in user, or the password was changed.
                openActivity(LoginActivity.class);
                break;
            case 14:
                // The FAQ or About page was seen: Info rebuilds its badges.
                EventBus.getDefault().post(new MainEvent().setMsgType(15));
                break;
            case 88:
                // Logged in after register or password reset.
                myArtShareFragment.updateLoginState();
                artShareFragment.refreshData();
                unreadRequest.checkUnreadNotices(UserPrefs.getUserId());
                EventBus.getDefault().post(new MainEvent().setMsgType(19));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitOnSecondBack();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
