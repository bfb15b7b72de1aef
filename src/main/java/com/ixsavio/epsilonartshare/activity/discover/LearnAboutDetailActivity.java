/*
 * Shows learn-about categories that arrive through the intent as a tabbed pager, with one
 * LearnAboutFragment per category and a search icon that refines the keyword. initData reads the
 * title, keyword and category list from the extras. Only when that list is non-empty does
 * initViews build the tab titles, the pager adapter and the tab listener. The id of the selected
 * tab is kept in currentTypeId, so a keyword returned by SearchActivity can be broadcast over
 * EventBus together with that id. Page fragments are tracked by position in a SparseArray as the
 * adapter creates and destroys them.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.fragment.LearnAboutFragment;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.LearnAboutTypeResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LearnAboutDetailActivity extends BaseNoToolbarActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitle;
    private ImageView ivSearch;

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Id of the category whose tab was last selected; it starts as the first category and is sent
     * with the search keyword in onActivityResult.
     */
    private String currentTypeId;
    private List<String> tabTitles;
    private String keyword;
    private String description;
    /**
     * Fragments of the pages currently instantiated, keyed by pager position; filled in
     * instantiateItem and pruned in destroyItem.
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<>();
    List<LearnAboutTypeResult> learnAboutTypes;

    private void initViews() {
        tabTitles = new ArrayList<>();
        for (int i = 0; i < learnAboutTypes.size(); i++) {
            // A null category name becomes an empty tab title, so the titles array handed to the
            // tab layout holds no nulls.
            tabTitles.add(learnAboutTypes.get(i).getTypeName() == null ? "" : learnAboutTypes.get(i).getTypeName());
        }

        viewPager.setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        fragments.remove(position);
                        fragments.delete(position);
                        super.destroyItem(container, position, object);
                    }

                    @Override
                    public int getCount() {
                        return tabTitles.size();
                    }

                    @Override
                    public Fragment getItem(int position) {
                        // Each page is built from the category at the same position, plus the
                        // keyword and title held when the pager first asks for that page.
                        return LearnAboutFragment.newInstance(learnAboutTypes.get(position).getId(), keyword,learnAboutTypes.get(position).getDepict(),description);
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {
                        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                        fragments.put(position, fragment);
                        return fragment;
                    }
                }
        );
        // Tab count and page count both come from tabTitles, which keeps tab i bound to page i.
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
        viewPager.setCurrentItem(0);
        currentTypeId = learnAboutTypes.get(0).getId();

        // Keep every tab's page alive
        viewPager.setOffscreenPageLimit(tabTitles.size());

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTypeId = learnAboutTypes.get(position).getId();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the search screen started with request code 101 that comes back with
        // code 102 and data updates the keyword; anything else is ignored.
        if (null != data && resultCode== 102 && requestCode== 101) {
            keyword=data.getStringExtra("keyword");
            // The keyword is broadcast on the default EventBus paired with the selected category
            // id, rather than handed to a fragment directly.
            CityAndTypeResult.EventsAbout eventsAbout = new CityAndTypeResult.EventsAbout(currentTypeId, keyword );
            EventBus.getDefault().post(eventsAbout);
        }
    }

    @Override
    protected void onPreInflate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                Intent intent=new Intent();
                // Request code 101 here is what onActivityResult matches to accept the returned
                // keyword.
                intent.putExtra("saleState", 4);
                intent.putExtra("bundle_title", description);
                openActivityForResultWithIntent(SearchActivity.class, intent, 101);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        tvBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.st_tab);
        viewPager = (ViewPager) findViewById(R.id.event_pager);
        learnAboutTypes = new ArrayList<>();
        // The screen needs extras: its title, keyword and category list all come from this bundle,
        // as built by LearnMainSearchActivity.
        Bundle bundle = getIntent().getExtras();
        description=bundle.getString("bundle_desc");
        if(!TextUtils.isEmpty(description)){
            tvTitle.setText(description);
        }
        keyword=bundle.getString("keyword");
        learnAboutTypes = (List<LearnAboutTypeResult>) bundle.getSerializable("bundle_content");
        // With an empty category list the pager gets no adapter and currentTypeId stays null,
        // leaving only the back and search controls working.
        if (learnAboutTypes.size() == 0) {
            return;
        }
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_about_detail;
    }

}
