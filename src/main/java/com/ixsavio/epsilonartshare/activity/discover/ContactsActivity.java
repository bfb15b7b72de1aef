/*
 * Loads the contact cities and types once. It then builds one tab and one ContactsFragment page
 * per top-level type, with a horizontal row above the pages showing the current tab's subtypes.
 * onPreInflate creates the presenter, and initData binds the views and starts the load. A usable
 * result calls initViews before setupPager, because the tab handler set up in setupPager uses
 * typeAdapter. After that, the subtype row, tab changes and ContactChooseDialog update the shared
 * filter fields (typeId, subTypeId, cityIds, keyword), and subtype taps and dialog choices post
 * them as a sticky EventsAbout for the pages.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.dialog.ContactChooseDialog;
import com.ixsavio.epsilonartshare.fragment.ContactsFragment;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists contacts in one ViewPager page per top-level type, with a horizontal row of subtypes for
 * the current tab above it. Filter changes (subtype, type, cities, keyword) are sent as a
 * CityAndTypeResult.EventsAbout through EventBus postSticky rather than by rebuilding the pages.
 */
public class ContactsActivity extends BaseNoToolbarActivity implements View.OnClickListener, ContactChooseDialog.ContactSelectListener {
    private RecyclerView typeRecycler;
    private TextView tvCityTime;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private RVCommonAdapter<CityAndTypeResult.ContactTypeResult> typeAdapter;
    /**
     * Replaced as a whole by the loaded result's type list, so indexes into it match tab and page
     * positions.
     */
    private List<CityAndTypeResult.ContactTypeResult> typeList = new ArrayList<CityAndTypeResult.ContactTypeResult>();
    /**
     * The subtype adapter is built over this exact list object, so it is cleared and refilled in
     * place and never reassigned.
     */
    private List<CityAndTypeResult.ContactTypeResult> subTypeList = new ArrayList<CityAndTypeResult.ContactTypeResult>();
    private List<CityAndTypeResult.ContactCityResult> cityList = new ArrayList<CityAndTypeResult.ContactCityResult>();
    /**
     * Last city selection returned by the dialog; onSelected treats an empty map as all cities.
     */
    private Map<Integer, CityAndTypeResult.ContactCityResult> cityMap;
    private String typeId;
    private String subTypeId;
    private List<String> tabTitles;
    /**
     * Comma-free summary is not assumed: holds whatever TextFormatter.joinIds builds from cityMap,
     * or null when all cities are chosen.
     */
    private String cityIds;
    private String keyword;
    private CityAndTypeResult cityAndTypeResult;
    /**
     * Starts at 0, so the first load fills the subtype row from the first type.
     */
    private int tabIndex;
    /**
     * Pages the pager currently holds, keyed by position: added in instantiateItem and removed in
     * destroyItem.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<BaseFragment>();
    /**
     * Highlighted position in the subtype row; set to -1 on a tab change so that no subtype is
     * highlighted.
     */
    private int selectedTypeIndex = 0;
    private DiscoverPresenter<CityAndTypeResult> dataRequest;
    private TextView tvBack;
    private TextView tvTitle;
    private ImageView ivSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_time:
                // The dialog gets the current filters, and its choice comes back through
                // onSelected.
                ContactChooseDialog.show(this, subTypeId, typeId, cityList, cityIds, this);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                // EventActivity opens the same search screen with saleState 2.
                intent.putExtra("saleState", 3);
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
        // The adapter draws subTypeList directly, so changes made to that list appear after
        // notifyDataSetChanged.
        typeAdapter = new RVCommonAdapter<CityAndTypeResult.ContactTypeResult>(ContactsActivity.this,
                R.layout.item_contact_recycle_type, subTypeList) {
            @Override
            protected void convert(ViewHolder holder, CityAndTypeResult.ContactTypeResult typeResult, int position) {
                holder.setText(R.id.tv_type, typeResult.getTypeName());
                // Only the position matching selectedTypeIndex uses app_font_02. After a tab
                // switch sets the index to -1, every item uses app_font_03.
                if (selectedTypeIndex == position) {
                    ((TextView) holder.getView(R.id.tv_type)).setTextColor(ContextCompat.getColor
                            (ContactsActivity.this, R.color.app_font_02));
                } else {
                    ((TextView) holder.getView(R.id.tv_type)).setTextColor(ContextCompat.getColor
                            (ContactsActivity.this, R.color.app_font_03));
                }
            }
        };
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: with three subtypes, tapping position 1 sets subTypeId to the second
                // subtype's id and posts it together with the current typeId, cityIds and keyword.
                // The size check stops a position past the list from being read, and the highlight
                // still refreshes in that case.
                selectedTypeIndex = position;
                if (subTypeList.size() > 0 && subTypeList.size() > position) {
                    subTypeId = subTypeList.get(position).getId();
                    CityAndTypeResult.EventsAbout event = new CityAndTypeResult.EventsAbout(subTypeId, typeId, cityIds, keyword);
                    // postSticky keeps the latest event in EventBus, so a page that registers
                    // later still receives the current filter.
                    EventBus.getDefault().postSticky(event);
                }
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ContactsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // Puts 10 units between the subtype items, with no spacing before the first or after the
        // last.
        decoration.setHorizontalSpacing(10);
        decoration.setIncludeEdge(false);
        typeRecycler.addItemDecoration(decoration);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    private void setupPager() {
        tabTitles = new ArrayList<String>();
        // onSuccess only calls this when subTypeList is non-empty, so get(0) has an item to read.
        subTypeId = subTypeList.get(0).getId();
        for (int n = 0; n < typeList.size(); n++) {
            // A null type name becomes an empty title, so the title count still equals
            // typeList.size().
            tabTitles.add(typeList.get(n).getTypeName() == null ? "" : typeList.get(n).getTypeName());
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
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
                // Each page is built from its own type's id and description, plus the keyword,
                // cityList and subTypeId as they stand at creation. Later changes reach existing
                // pages only through the posted events.
                return ContactsFragment.newInstance(typeList.get(position).getId(), keyword, cityList, typeList.get(position)
                        .getDepict(), subTypeId);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                fragmentCache.put(position, fragment);
                return fragment;
            }
        });
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
        viewPager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab change clears the subtype highlight and swaps in the new type's subtypes.
                // subTypeId is left as it was, and no event is posted here.
                selectedTypeIndex = -1;
                typeId = typeList.get(position).getId();
                tabIndex = position;
                if (typeList.size() <= tabIndex) {
                    return;
                }
                subTypeList.clear();
                // A null subtype list leaves the row empty.
                if (typeList.get(tabIndex).getTypes() != null) {
                    subTypeList.addAll(typeList.get(tabIndex).getTypes());
                }
                typeAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        };
        tabLayout.setOnTabSelectListener(tabSelectListener);
        // A swipe selects a page without a tab click, so it runs the same handler.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabSelectListener.onTabSelect(position);
            }
        });
    }

    @Override
    protected void onPreInflate() {
        // Receives the result of loadContactsCityAndType started in initData.
        dataRequest = new DiscoverPresenter<CityAndTypeResult>(new LoadCallback<CityAndTypeResult>() {
            @Override
            public void onSuccess(CityAndTypeResult result) {
                if (result == null) {
                    return;
                }
                try {
                    cityAndTypeResult = result;
                    // Each early return below leaves the screen without tabs or pages: null or
                    // empty types, empty cities, a tabIndex beyond the types, or a first type with
                    // no subtypes.
                    if (cityAndTypeResult.getTypes() == null) {
                        return;
                    }
                    if (cityAndTypeResult.getTypes().size() == 0) {
                        return;
                    }
                    typeList = cityAndTypeResult.getTypes();
                    cityList = cityAndTypeResult.getCitys();
                    if (cityList.size() == 0) {
                        return;
                    }
                    if (typeList.size() == 0) {
                        return;
                    }
                    typeId = typeList.get(0).getId();
                    if (typeList.size() <= tabIndex) {
                        return;
                    }
                    if (typeList.get(tabIndex).getTypes() != null) {
                        // Appends into the existing list, which initViews then hands to the
                        // adapter.
                        subTypeList.addAll(typeList.get(tabIndex).getTypes());
                    }
                    if (subTypeList.size() == 0) {
                        return;
                    }
                    // initViews runs first because the tab handler created in setupPager calls
                    // typeAdapter.
                    initViews();
                    setupPager();
                } catch (Exception e) {
                    // An exception part-way through is only printed, which can leave the screen
                    // partly built.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String retCode, String message) {
                // Both failure callbacks close any loading dialog.
                LoadingDialog.dismissAll();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                LoadingDialog.dismissAll();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivSearch = findViewById(R.id.iv_search);
        tvCityTime = findViewById(R.id.tv_city_time);
        tabLayout = findViewById(R.id.st_tab);
        viewPager = findViewById(R.id.contact_pager);
        tvCityTime.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        typeRecycler = findViewById(R.id.rv_types);
        cityMap = new ArrayMap<>();
        String desc = getIntent().getExtras().getString("bundle_desc");
        // The title text is replaced only when a non-empty bundle_desc extra is passed.
        if (!TextUtils.isEmpty(desc)) {
            tvTitle.setText(desc);
        }
        // Relies on dataRequest having already been created in onPreInflate.
        dataRequest.loadContactsCityAndType();
    }

    /**
     * Stores the dialog's type, keyword and city map. An empty map clears cityIds and shows the
     * all_cities text. Otherwise the label shows the joined names, left unchanged if the join is
     * empty, and cityIds takes the joined ids. The posted event uses the subTypeId field, which is
     * the one chosen in the subtype row.
     */
    @Override
    public void onSelected(String subTypeId, String typeId, String searchText, Map<Integer, CityAndTypeResult.ContactCityResult> cityMap) {
        this.typeId = typeId;
        keyword = searchText;
        this.cityMap = cityMap;
        if (cityMap.size() == 0) {
            cityIds = null;
            tvCityTime.setText(R.string.all_cities);
        } else {
            String cityNames = TextFormatter.joinCityNames(this.cityMap);
            cityIds = TextFormatter.joinIds(this.cityMap);
            if (!TextUtils.isEmpty(cityNames)) {
                tvCityTime.setText(cityNames);
            }
        }
        CityAndTypeResult.EventsAbout event = new CityAndTypeResult.EventsAbout(this.subTypeId, this.typeId, cityIds, keyword);
        EventBus.getDefault().postSticky(event);
    }
}
