/*
 * Shows a scholar-browsing screen with a horizontal row of sort types, a horizontal row of
 * languages, and a two-page pager of fragments for all entries and saved entries. initData
 * registers with EventBus, binds the views, sets the title from the "bundle_desc" extra, seeds
 * sortTypes with an "all" entry and asks the presenter for the type list. The presenter callback
 * appends the loaded types and calls initViews, which builds both filter rows and the pager.
 * Clicking a filter posts a sticky CityAndTypeResult.EventsAbout with the current language and
 * type. Sticky ScholarsResult events are routed by tag to whichever fragments exist.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.fragment.ScholarAllFragment;
import com.ixsavio.epsilonartshare.fragment.ScholarSavedFragment;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.ScholarsResult;
import com.ixsavio.epsilonartshare.result.ScholarsType;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScholarActivity extends BaseNoToolbarActivity implements
        View.OnClickListener {


    private TextView backText;
    private TextView titleText;
    private ImageView searchIcon;
    private ViewPager eventPager;
    private SlidingTabLayout tabLayout;
    private RecyclerView languageList;
    private RecyclerView sortList;

    /**
     * Keyed by pager position. instantiateItem fills it and destroyItem clears it.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    /**
     * Set in both getItem and instantiateItem, so it also points at a fragment restored by the
     * pager. It stays null until the pager creates page 0, and results routed here before then are
     * dropped.
     */
    private ScholarAllFragment fragmentAll;
    private ScholarSavedFragment fragmentSaved;

    /**
     * Filled in setupLanguageTabs. Its length of two is the pager's page count.
     */
    private String[] tabTitles = new String[2];
    /**
     * Replaced with a fixed-size Arrays.asList list each time setupLanguageTabs runs.
     */
    private List<String> languagelist = new ArrayList<>();

    /**
     * This is a position in the language list, not a language value. selectedLanguage holds the value (1 to
     * 4), and language clicks change it.
     */
    private int selectedLanguageIndex = 0;
    /**
     * Read from the preference when the activity is constructed. It is passed in posted events and
     * to newly created fragments.
     */
    private int selectedLanguage = UserPrefs.getLanguage();

    /**
     * Position in sortTypes whose row is highlighted. Position 0 is the "all" entry.
     */
    private int selectedSortIndex = 0;

    /**
     * Index 0 is the "all" entry added in initData. Loaded types are appended after it.
     */
    private List<ScholarsType> sortTypes = new ArrayList<>();

    private DiscoverPresenter<List<ScholarsType>> presenter;
    /**
     * Id of the selected sort type. initViews sets it to the first entry's id, which is 0 for
     * "all".
     */
    private Long type;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scholar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The subscriber is sticky, so registering delivers any ScholarsResult already posted
        // right away. Both fragment fields are still null at that point, so receive forwards
        // nothing.
        EventBus.getDefault().register(this);
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        eventPager = (ViewPager) findViewById(R.id.event_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.st_tab);

        languageList = (RecyclerView) findViewById(R.id.rv_lan);
        languageList.setHasFixedSize(false);

        sortList = (RecyclerView) findViewById(R.id.rv_sort);
        sortList.setHasFixedSize(false);

        backText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        // Expects the launching intent to carry extras. The title only changes when bundle_desc is
        // non-empty.
        Bundle bundle = getIntent().getExtras();
        String desc = bundle.getString("bundle_desc");
        if (!TextUtils.isEmpty(desc)) {
            titleText.setText(desc);
        }

        int selectedLanguage = UserPrefs.getLanguage();

        // Added before the load starts, so the list is never empty when the callback runs, and
        // "all" sits at position 0 to match selectedSortIndex.
        sortTypes.add(new ScholarsType(0L, getString(R.string.all), null));

        // Uses presenter, which onPreInflate must already have created. The local selectedLanguage here
        // shadows the field and is read from the same preference.
        presenter.loadScholarsTypeList(selectedLanguage);
    }

    @Override
    protected void onPreInflate() {
        // onComplete and the one-argument onFailure do nothing, so only the two-argument failure
        // and success paths build the views.
        presenter = new DiscoverPresenter<>(new LoadCallback<List<ScholarsType>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onFailure(String ErrType, String errorMsg) {
                // On this failure the screen is built with only the "all" sort entry.
                initViews();
            }

            @Override
            public void onSuccess(List<ScholarsType> scholarsTypes) {
                // An empty or null result still calls initViews, so the screen is built with the
                // "all" entry alone.
                if (scholarsTypes != null) {
                    sortTypes.addAll(scholarsTypes);
                }
                initViews();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. Search opens SearchActivity with request code 101.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                // saleState is 8 when the first page is showing and 9 when the second is. The
                // pager has only two pages, so one of the two branches always applies.
                if (eventPager.getCurrentItem() == 0) {
                    intent.putExtra("saleState", 8);
                } else if (eventPager.getCurrentItem() == 1) {
                    intent.putExtra("saleState", 9);
                }
                openActivityForResultWithIntent(SearchActivity.class, intent, 101);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        // Clears every sticky event on the default bus, including the EventsAbout events posted
        // here, so later subscribers do not receive stale filters.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs this on the thread that posted the event. Tag 22 goes only to the saved
     * fragment, tag 23 only to the all fragment, and tag 24 to both. Any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void receive(ScholarsResult scholarsResult) {
        if (scholarsResult != null) {
            // Logs each received tag at error level.
            Logger.e("SCH:SCH：" + scholarsResult.getTag());
            if (scholarsResult.getTag() == 22) {
                sendToSavedFragment(scholarsResult);
                return;
            }

            if (scholarsResult.getTag() == 23) {
                sendToAllFragment(scholarsResult);
                return;
            }

            if (scholarsResult.getTag() == 24) {
                sendToAllFragment(scholarsResult);
                sendToSavedFragment(scholarsResult);
                return;
            }

        }
    }




    private void setupSortList() {
            // Rows show getTypeName. The selected row uses app_font_02 and every other row uses
            // app_font_03.
            final RVCommonAdapter adapter = new RVCommonAdapter<ScholarsType>(this, R.layout.item_contact_recycle_type_02, sortTypes) {
                @Override
                protected void convert(ViewHolder holder, ScholarsType s, int position) {
                    holder.setText(R.id.tv_sort, s.getTypeName());
                    if (selectedSortIndex == position) {
                        ((TextView) holder.getView(R.id.tv_sort)).setTextColor(ContextCompat.getColor(ScholarActivity.this, R.color.app_font_02));
                    } else {
                        ((TextView) holder.getView(R.id.tv_sort)).setTextColor(ContextCompat.getColor(ScholarActivity.this, R.color.app_font_03));
                    }

                }
            };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    selectedSortIndex = position;
                    // The position is checked against sortTypes before reading it. selectedSortIndex is
                    // still updated, so only the highlight changes for an out-of-range position.
                    if (sortTypes.size() > 0 && sortTypes.size() > position) {
                        type = sortTypes.get(position).getId();
                        // Pairs the new type with the current selectedLanguage, so the language
                        // filter carries over. Sticky posting lets a subscriber that registers
                        // later still receive the latest choice.
                        CityAndTypeResult.EventsAbout result = new CityAndTypeResult.EventsAbout(selectedLanguage ,type);
                        EventBus.getDefault().postSticky(result);
                    }
                    // Rebinds every row so that only the row at selectedSortIndex uses app_font_02.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // The list scrolls horizontally, with 10 spacing between items and none at the edges.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            sortList.setLayoutManager(layoutManager);
            SpaceItemDecoration decoration = new SpaceItemDecoration();
            decoration.setHorizontalSpacing(10);
            decoration.setIncludeEdge(false);
            sortList.addItemDecoration(decoration);
            sortList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // Guards against an empty list before sortTypes.get(0) is read.
        if(sortTypes.size() == 0){
            return;
        }
            // Resets the type to the first entry, 0L for "all", before the rows and pages that
            // read it are built.
            this.type = sortTypes.get(0).getId();
            // Sort list first, then languages and pager. getItem reads type, so type must be set
            // before the pager adapter exists.
            setupSortList();
            setupLanguageTabs();
    }

    private void setupLanguageTabs() {
        // The array index and the language value keep a fixed relation in every order below:
        // languageArray[k] always stands for value k+1.
        String[] languageArray = getResources().getStringArray(R.array.languages);

        // Puts the user's own language first, so the starting selectedLanguageIndex of 0 highlights it. Any
        // value other than 1, 2 or 4 gets the same order as 3. This assumes the languages array
        // holds at least four entries.
        if (UserPrefs.getLanguage() == 2) {
            // Preference 2 gives entries 1, 0, 2, 3. Clicking position 1 shows languageArray[0],
            // and the click handler sets value 1.
            languagelist = Arrays.asList(languageArray[1], languageArray[0], languageArray[2], languageArray[3]);
        } else if (UserPrefs.getLanguage() == 1) {
            // For preference 1 the whole array is used in its own order, so it can show more than
            // four entries.
            languagelist = Arrays.asList(languageArray);
        } else if (UserPrefs.getLanguage() == 3){
            // Preference 3 gives entries 2, 3, 1, 0. Clicking position 1 shows languageArray[3],
            // which maps to value 4.
            languagelist = Arrays.asList(languageArray[2], languageArray[3], languageArray[1], languageArray[0]);
        } else if (UserPrefs.getLanguage() == 4){
            languagelist = Arrays.asList(languageArray[3], languageArray[2], languageArray[1], languageArray[0]);
        } else {
            languagelist = Arrays.asList(languageArray[2], languageArray[3], languageArray[1], languageArray[0]);
        }

        final RVCommonAdapter adapter = new RVCommonAdapter<String>(this, R.layout.item_contact_recycle_type, languagelist)
        {
            @Override
            protected void convert(com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_type, s);
                if (selectedLanguageIndex == position) {
                    ((TextView)holder.getView(R.id.tv_type)).setTextColor(ContextCompat.getColor(ScholarActivity.this, R.color.app_font_02));
                } else {
                    ((TextView)holder.getView(R.id.tv_type)).setTextColor(ContextCompat.getColor(ScholarActivity.this, R.color.app_font_03));
                }
            }
        };


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The highlight always moves to the clicked row. For preferences other than 1, a
                // position above 3 leaves selectedLanguage unchanged. For preference 1 the value
                // is always position + 1.
                selectedLanguageIndex = position;
                // Map the list position back to the language value, following the display order above
                if (UserPrefs.getLanguage() == 2) {
                    if (position == 0) {
                        selectedLanguage = 2;
                    } else if (position == 1) {
                        selectedLanguage = 1;
                    } else if (position == 2) {
                        selectedLanguage = 3;
                    } else if (position == 3) {
                        selectedLanguage = 4;
                    }
                } else if (UserPrefs.getLanguage() == 1) {
                    // Direct mapping, because this order matches the array. Example: position 2
                    // gives 3.
                    selectedLanguage = position + 1;
                } else if (UserPrefs.getLanguage() == 3) {
                    if (position == 0) {
                        selectedLanguage = 3;
                    } else if (position == 1) {
                        selectedLanguage = 4;
                    } else if (position == 2) {
                        selectedLanguage = 2;
                    } else if (position == 3) {
                        selectedLanguage = 1;
                    }
                } else if (UserPrefs.getLanguage() == 4) {
                    if (position == 0) {
                        selectedLanguage = 4;
                    } else if (position == 1) {
                        selectedLanguage = 3;
                    } else if (position == 2) {
                        selectedLanguage = 2;
                    } else if (position == 3) {
                        selectedLanguage = 1;
                    }
                } else {
                    if (position == 0) {
                        selectedLanguage = 3;
                    } else if (position == 1) {
                        selectedLanguage = 4;
                    } else if (position == 2) {
                        selectedLanguage = 2;
                    } else if (position == 3) {
                        selectedLanguage = 1;
                    }
                }

                // Carries the current type as well, so the sort filter is kept when the language
                // changes.
                CityAndTypeResult.EventsAbout result = new CityAndTypeResult.EventsAbout(selectedLanguage, type);
                EventBus.getDefault().postSticky(result);

                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        languageList.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setHorizontalSpacing(10);
        decoration.setIncludeEdge(false);
        languageList.addItemDecoration(decoration);
        languageList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Titles are set before the pager adapter and tab layout read them.
        tabTitles[0] = getResources().getString(R.string.all_rec);
        tabTitles[1] = getResources().getString(R.string.saved);

        // First set to 2 and then lowered to 1 below. With only two pages, a limit of 1 still
        // keeps the neighbouring page alive.
        eventPager.setOffscreenPageLimit(tabTitles.length);
        eventPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                fragmentCache.remove(position);
                fragmentCache.delete(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Each fragment takes selectedLanguage and type as they are at creation time. A recreated
                // fragment therefore gets the latest selections.
                if (position == 0) {
                    fragmentAll = ScholarAllFragment.newInstance(tabTitles[0],selectedLanguage,type);
                    return fragmentAll;
                } else if (position == 1) {
                    // The saved page gets the language but not the sort type.
                    fragmentSaved = ScholarSavedFragment.newInstance(tabTitles[1],selectedLanguage);
                    return fragmentSaved;
                }
                // Not reached while getCount returns 2.
                return null;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super.instantiateItem may return an existing or restored fragment instead of
                // calling getItem, so the cached references are refreshed here.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                fragmentCache.put(position, fragment);
                if (fragment instanceof ScholarAllFragment) {
                    fragmentAll = (ScholarAllFragment) fragment;
                } else if (fragment instanceof ScholarSavedFragment) {
                    fragmentSaved = (ScholarSavedFragment) fragment;
                }
                return fragment;
            }
        });

        // Links the tabs to the pager with the two titles. The first page is then shown.
        tabLayout.setViewPager(eventPager, tabTitles);
        eventPager.setCurrentItem(0);
        eventPager.setOffscreenPageLimit(1);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override

            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the same page. Reselecting a tab does nothing.
                eventPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Used for tags 22 and 24. The result is dropped when the saved page does not exist yet.
     */
    private void sendToSavedFragment(ScholarsResult result) {

        if(fragmentSaved !=null){
            fragmentSaved.removeResult(result);
        }

    }

    /**
     * Used for tags 23 and 24. It lets the all page update the collected state of the matching
     * entry.
     */
    private void sendToAllFragment(ScholarsResult result) {

        if(fragmentAll!=null){
            fragmentAll.updateCollectState(result);
        }

    }
}
