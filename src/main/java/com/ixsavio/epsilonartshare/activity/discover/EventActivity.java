/*
 * Loads cities and types, then builds one tab and one EventsFragment page per type. onPreInflate
 * creates the presenter, and initData binds the views and calls loadCityAndType. A result with at
 * least one type and one city calls initViews to build the pager. typeId follows the selected tab
 * or swiped page. EventChooseDialog returns the type, city name, date range and city selection
 * through onFilterApplied, which rewrites the label above the pager and posts a sticky EventsAbout
 * for the pages.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.dialog.EventChooseDialog;
import com.ixsavio.epsilonartshare.fragment.EventsFragment;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists events in one ViewPager page per type. Filters (type, city name, date range, cities) are
 * sent as CityAndTypeResult.EventsAbout through EventBus postSticky.
 */
public class EventActivity extends BaseNoToolbarActivity implements View.OnClickListener, EventChooseDialog.FilterCallback {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView cityTimeView;
    private ViewPager pager;
    private SlidingTabLayout tabLayout;
    /**
     * Replaced by the loaded type list, so its indexes match tab and page positions.
     */
    private List<CityAndTypeResult.ContactTypeResult> typeList = new ArrayList<CityAndTypeResult.ContactTypeResult>();
    private List<CityAndTypeResult.ContactCityResult> cityList = new ArrayList<CityAndTypeResult.ContactCityResult>();
    private List<String> tabTitles;
    private String typeId;
    /**
     * Starts empty, so until the dialog sets it the label falls through to the date range or the
     * bare city text.
     */
    private String cityName = "";
    private String startDate;
    private String endDate;
    private String orderId;
    /**
     * City selection returned by the dialog; onFilterApplied treats an empty map as all cities.
     */
    private Map<Integer, CityAndTypeResult.ContactCityResult> cityMap;
    /**
     * Holds the ids joined from cityMap, or null when all cities are chosen.
     */
    private String cityIds;
    private DiscoverPresenter<CityAndTypeResult> dataRequest;
    private CityAndTypeResult cityAndTypeResult;
    private ImageView ivSearch;
    /**
     * Pages the pager currently holds, keyed by position: added in instantiateItem and removed in
     * destroyItem.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<BaseFragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_time:
                // cityList only gets items from a successful load, so taps before then do nothing.
                if (cityList.size() > 0) {
                    Logger.e("MyTextWatch:Event:" + cityList.size());
                    EventChooseDialog.show(this, typeId, cityName, cityList, cityIds, startDate, endDate, this);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                // ContactsActivity opens the same search screen with saleState 3.
                intent.putExtra("saleState", 2);
                openActivityForResultWithIntent(SearchActivity.class, intent, 101);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        if (dataRequest != null) {
            dataRequest = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        tabTitles = new ArrayList<String>();
        for (int n = 0; n < typeList.size(); n++) {
            // A null type name becomes an empty title, so the tab count matches typeList.size().
            tabTitles.add(typeList.get(n).getTypeName() == null ? "" : typeList.get(n).getTypeName());
        }
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                fragmentCache.remove(position);
                fragmentCache.delete(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page is built from the filters current at creation. Later filter changes
                // reach existing pages only through the posted events.
                return EventsFragment.newInstance(typeList.get(position).getId(), cityName, startDate, endDate, cityList, cityIds);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                fragmentCache.put(position, fragment);
                return fragment;
            }
        });
        tabLayout.setViewPager(pager, tabTitles.toArray(new String[tabTitles.size()]));
        pager.setCurrentItem(0);
        // Starts typeId at the first type, matching page 0 selected just above.
        typeId = typeList.get(0).getId();
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click updates typeId and moves the pager to that tab's page.
                typeId = typeList.get(position).getId();
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A swipe selects a page without a tab click, so typeId follows the page too.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                typeId = typeList.get(position).getId();
            }
        });
    }

    @Override
    protected void onPreInflate() {
        dataRequest = new DiscoverPresenter<CityAndTypeResult>(new LoadCallback<CityAndTypeResult>() {
            @Override
            public void onSuccess(CityAndTypeResult result) {
                // Receives the result of loadCityAndType started in initData.
                if (result == null) {
                    return;
                }
                try {
                    cityAndTypeResult = result;
                    // Each early return leaves the screen without tabs or pages: null or empty
                    // types, or an empty city list.
                    if (cityAndTypeResult.getTypes() == null) {
                        return;
                    }
                    if (cityAndTypeResult.getTypes().size() == 0) {
                        return;
                    }
                    typeList = cityAndTypeResult.getTypes();
                    cityList = cityAndTypeResult.getCitys();
                    Logger.e("MyTextWatch:DATAEvent:" + cityList.size());
                    if (cityList.size() == 0) {
                        return;
                    }
                    initViews();
                } catch (Exception e) {
                    // An exception during setup is only printed, which can leave the pager
                    // unbuilt.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String retCode, String message) {
                LoadingDialog.dismissAll();
                // The toast shows the return code rather than the message text.
                ToastUtils.show(retCode);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Both failure callbacks close any loading dialog.
                LoadingDialog.dismissAll();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivSearch = findViewById(R.id.iv_search);
        pager = findViewById(R.id.event_pager);
        tabLayout = findViewById(R.id.st_tab);
        cityTimeView = findViewById(R.id.tv_city_time);
        cityTimeView.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        String desc = getIntent().getExtras().getString("bundle_desc");
        // The title text is replaced only when a non-empty bundle_desc extra is passed.
        if (!TextUtils.isEmpty(desc)) {
            tvTitle.setText(desc);
        }
        cityMap = new ArrayMap<>();
        // Relies on dataRequest having been created in onPreInflate.
        dataRequest.loadCityAndType();
    }

    @Override
    public void onFilterApplied(String typeId,
                                String cityName,
                                String startDate,
                                String endDate,
                                Map<Integer, CityAndTypeResult.ContactCityResult> cityMap) {
        this.cityName = cityName;
        this.typeId = typeId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cityMap = cityMap;
        // Label rules: a non-empty cityName wins over the dates, and the dates are shown only when
        // both are set. Example: with an empty map, an empty cityName and both dates set, the
        // label reads the all_cities text, then ", ", then start~end. With only one date set, the
        // dates are left out.
        if (cityMap.size() == 0) { //全部城市
            cityIds = null;
            if (!TextUtils.isEmpty(this.cityName)) {
                cityTimeView.setText(getString(R.string.all_cities) + ", " + this.cityName);
            } else if (!TextUtils.isEmpty(this.startDate) && !TextUtils.isEmpty(this.endDate)) {
                cityTimeView.setText(getString(R.string.all_cities) + ", " + this.startDate + "~" + this.endDate);
            } else {
                cityTimeView.setText(getString(R.string.all_cities));
            }
        } else {
            // A non-empty map puts the joined names first. If the join is empty the label is left
            // unchanged, but cityIds is still updated.
            String cityNames = TextFormatter.joinCityNames(this.cityMap);
            cityIds = TextFormatter.joinIds(this.cityMap);
            if (!TextUtils.isEmpty(cityNames)) {
                if (!TextUtils.isEmpty(this.cityName)) {
                    cityTimeView.setText(cityNames + ", " + this.cityName);
                } else if (!TextUtils.isEmpty(this.startDate) && !TextUtils.isEmpty(this.endDate)) {
                    cityTimeView.setText(cityNames + ", " + this.startDate + "~" + this.endDate);
                } else {
                    cityTimeView.setText(cityNames);
                }
            }
        }
        // The event carries typeId, cityName, both dates, cityIds and orderId, and is kept as
        // sticky for pages that register later.
        CityAndTypeResult.EventsAbout event = new CityAndTypeResult.EventsAbout(this.typeId, this.cityName, this.startDate, this.endDate, cityIds, orderId);
        EventBus.getDefault().postSticky(event);
    }
}
