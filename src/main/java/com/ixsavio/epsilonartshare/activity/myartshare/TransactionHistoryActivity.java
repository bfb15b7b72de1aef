/*
 * Shows transaction history in four pages: interests bought, sold and reallocated, and lots
 * bought. A SegmentTabLayout and a ViewPager are kept in step in both directions: the tab listener
 * moves the pager and the page listener moves the tab. The pager's adapter builds a fresh fragment
 * for each position, records each live instance in fragmentCache and removes it when the page is
 * destroyed.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.fragment.InterestsBoughtFragment;
import com.ixsavio.epsilonartshare.fragment.InterestsReallocatedFragment;
import com.ixsavio.epsilonartshare.fragment.InterestsSoldFragment;
import com.ixsavio.epsilonartshare.fragment.LotsBoughtFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Describe:
 * 交易历史
 */
public class TransactionHistoryActivity extends BaseToolbarActivity {

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Maps position to live fragment; filled in instantiateItem and cleared in destroyItem.
     */
    SparseArray<BaseFragment> fragmentCache = new SparseArray<>();

    protected void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // Title order must match the positions in getItem; the array length is also the page
        // count.
        String[] titles = new String[]{
                getString(R.string.interests_bought),
                getString(R.string.interests_sold),
                getString(R.string.interests_reallocated),
                getString(R.string.lots_bought)
        };

        tabLayout.setTabData(titles);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Drops the cached entry before the fragment is destroyed, so the cache holds only
                // live pages; SparseArray ignores a missing key.
                fragmentCache.remove(position);
                fragmentCache.delete(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 map to the four fragments. The null return is not reached while
                // getCount returns 4, so adding a page needs both a title and a branch here.
                if (position == 0) {
                    return InterestsBoughtFragment.newInstance();
                } else if (position == 1) {
                    return InterestsSoldFragment.newInstance();
                } else if (position == 2) {
                    return InterestsReallocatedFragment.newInstance();
                } else if (position == 3) {
                    return LotsBoughtFragment.newInstance();
                }
                return null;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The super call returns the fragment already attached for this position, or a new
                // one from getItem; the cast requires each page fragment to extend BaseFragment.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                fragmentCache.put(position, fragment);
                return fragment;
            }
        });

        // With four pages, any limit of 3 or more keeps all of them alive: from page 0 a limit of
        // 4 covers every index up to 3. As a result destroyItem does not run during normal
        // swiping.
        viewPager.setOffscreenPageLimit(4);

        // Tapping a tab moves the pager to that page; reselecting a tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.transaction_history);
        initLeftBack();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transcation_history;
    }

    /**
     * Nothing needs setting up before inflation.
     */
    @Override
    protected void onPreInflate() {

    }
}
