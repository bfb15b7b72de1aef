/*
 * Shows a two-tab pager of store listings, all and saved, under a horizontal row of language
 * choices, and passes EventBus results on to whichever tab fragments exist. initData registers
 * with EventBus, binds the views, reads an optional title from the launch extras, then calls
 * initViews to build the language list and the pager. Tapping a language turns the tapped position
 * back into a language code, using the same ordering initViews used to build the list, and posts
 * that code as a sticky EventsAbout event. The pager adapter records the live fragments in
 * fragmentCache and in allFragment and savedFragment. receive() uses those two fields to route
 * StoreResult events by tag, and onDestroy clears sticky events and unregisters.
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
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.fragment.StoresAllFragment;
import com.ixsavio.epsilonartshare.fragment.StoresSavedFragment;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.StoreResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 探索页面
 */
public class StoresActivity extends BaseNoToolbarActivity implements View.OnClickListener {

    /**
     * Maps a pager position to the fragment attached there; filled in instantiateItem and emptied
     * in destroyItem.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    private TextView backButton;
    private TextView titleView;
    private ImageView searchButton;

    private ViewPager eventPager;
    /**
     * Fixed at two entries, and its length drives getCount and the offscreen page limit, so a new
     * tab needs a larger array and a matching branch in getItem.
     */
    private String[] tabTitles = new String[2];
    private SlidingTabLayout tabLayout;

    private StoresAllFragment allFragment;
    private StoresSavedFragment savedFragment;
    private RecyclerView languageList;
    private List<String> languageTypes = new ArrayList<>();
    /**
     * Position in languageTypes that is drawn highlighted. For stored codes 1 to 4, position 0 is
     * the user's own language, so 0 matches languageCode's starting value.
     */
    private int languageIndex = 0;

    /**
     * Language code handed to each newly built tab fragment and posted on each language tap; it
     * starts as the stored preference and is replaced on every tap.
     */
    private int languageCode;

    /**
     * Runs before onCreate, so languageCode already holds the stored language when the pager first
     * asks getItem for a fragment.
     */
    public StoresActivity() {
        languageCode = UserPrefs.getLanguage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stores;
    }

    @Override
    protected void onPreInflate() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering here means a sticky StoreResult posted earlier is delivered to receive()
        // during this call, while allFragment and savedFragment are still null; the dispatch
        // helpers skip null fragments.
        EventBus.getDefault().register(this);

        backButton = (TextView) this.findViewById(R.id.tv_back);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        searchButton = (ImageView) this.findViewById(R.id.iv_search);
        eventPager = (ViewPager) this.findViewById(R.id.event_pager);
        tabLayout = (SlidingTabLayout) this.findViewById(R.id.st_tab);
        languageList = (RecyclerView) this.findViewById(R.id.rv_lan);
        languageList.setHasFixedSize(true);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // getExtras is used without a null check, so the launching Intent must carry extras; a
        // missing or empty bundle_desc leaves the layout's own title.
        Bundle bundle = this.getIntent().getExtras();
        String desc = bundle.getString("bundle_desc");
        if (!TextUtils.isEmpty(desc)) {
            titleView.setText(desc);
        }

        initViews();
    }

    private void initViews() {
        // The reordering branches below read indexes 0 to 3, so this array must hold at least four
        // names.
        String[] languageNames = this.getResources().getStringArray(R.array.languages);

        // languageNames[i] stands for code i + 1. Each branch moves the current language to the front,
        // e.g. code 2 gives [languageNames[1], languageNames[0], languageNames[2], languageNames[3]]. onItemClick must map
        // positions back with exactly the same order.
        if (UserPrefs.getLanguage() == 2) {
            languageTypes = Arrays.asList(languageNames[1], languageNames[0], languageNames[2], languageNames[3]);
        } else if (UserPrefs.getLanguage() == 1) {
            languageTypes = Arrays.asList(languageNames);
        } else if (UserPrefs.getLanguage() == 3) {
            languageTypes = Arrays.asList(languageNames[2], languageNames[3], languageNames[1], languageNames[0]);
        } else if (UserPrefs.getLanguage() == 4) {
            languageTypes = Arrays.asList(languageNames[3], languageNames[2], languageNames[1], languageNames[0]);
        } else {
            // Any stored code outside 1 to 4 gets the same order as code 3, and the last branch of
            // onItemClick maps positions back the same way.
            languageTypes = Arrays.asList(languageNames[2], languageNames[3], languageNames[1], languageNames[0]);
        }
        // Each bind colours the row at languageIndex with app_font_02 and every other row with
        // app_font_03, so one full notifyDataSetChanged is enough to move the highlight.
        final RVCommonAdapter<String> adapter = new RVCommonAdapter<String>(this, R.layout.item_contact_recycle_type, languageTypes) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_type, s);

                if (languageIndex == position) {
                    ((TextView) holder.getView(R.id.tv_type)).setTextColor(ContextCompat.getColor(StoresActivity.this, R.color.app_font_02));
                } else {
                    ((TextView) holder.getView(R.id.tv_type)).setTextColor(ContextCompat.getColor(StoresActivity.this, R.color.app_font_03));
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Set before notifyDataSetChanged at the end of this method so the rebind draws
                // the tapped row highlighted.
                languageIndex = position;

                // Each branch inverts the order that initViews built for that stored code; e.g.
                // stored code 3 shows codes [3, 4, 2, 1], so tapping position 2 yields code 2.
                if (UserPrefs.getLanguage() == 2) {
                    if (position == 0) {
                        languageCode = 2;
                    } else if (position == 1) {
                        languageCode = 1;
                    } else if (position == 2) {
                        languageCode = 3;
                    } else if (position == 3) {
                        languageCode = 4;
                    }
                } else if (UserPrefs.getLanguage() == 1) {
                    // The list is unreordered here, so position 2 is languageNames[2], i.e. code 3.
                    languageCode = position + 1;
                } else if (UserPrefs.getLanguage() == 3) {
                    if (position == 0) {
                        languageCode = 3;
                    } else if (position == 1) {
                        languageCode = 4;
                    } else if (position == 2) {
                        languageCode = 2;
                    } else if (position == 3) {
                        languageCode = 1;
                    }
                } else if (UserPrefs.getLanguage() == 4) {
                    if (position == 0) {
                        languageCode = 4;
                    } else if (position == 1) {
                        languageCode = 3;
                    } else if (position == 2) {
                        languageCode = 2;
                    } else if (position == 3) {
                        languageCode = 1;
                    }
                } else {
                    if (position == 0) {
                        languageCode = 3;
                    } else if (position == 1) {
                        languageCode = 4;
                    } else if (position == 2) {
                        languageCode = 2;
                    } else if (position == 3) {
                        languageCode = 1;
                    }
                }
                // The event carries the code just chosen; if the position matched no branch,
                // languageCode keeps its previous value.
                CityAndTypeResult.EventsAbout eventsAbout = new CityAndTypeResult.EventsAbout(languageCode);
                // Posted sticky, so a subscriber that registers after the tap still receives the
                // latest choice until onDestroy removes sticky events.
                EventBus.getDefault().postSticky(eventsAbout);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Horizontal so the language choices sit in one scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        languageList.setLayoutManager(linearLayoutManager);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        spaceItemDecoration.setHorizontalSpacing(10);
        spaceItemDecoration.setIncludeEdge(false);
        languageList.addItemDecoration(spaceItemDecoration);

        languageList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        tabTitles[0] = this.getResources().getString(R.string.all);
        tabTitles[1] = this.getResources().getString(R.string.saved);
        // The limit equals the tab count, so switching between the two tabs keeps both fragments
        // inside the retained range.
        eventPager.setOffscreenPageLimit(tabTitles.length);
        eventPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only the cache entry is dropped here; allFragment and savedFragment keep their
                // last instances.
                fragmentCache.remove(position);
                fragmentCache.delete(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The base call either returns a fragment restored by the fragment manager or
                // calls getItem; recording it here covers restored fragments too, which never pass
                // through getItem.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                fragmentCache.put(position, fragment);
                if (fragment instanceof StoresAllFragment) {
                    allFragment = (StoresAllFragment) fragment;
                } else if (fragment instanceof StoresSavedFragment) {
                    savedFragment = (StoresSavedFragment) fragment;
                }
                return fragment;
            }

            @Override
            public Fragment getItem(int position) {
                // Builds a fresh fragment with the languageCode current at that moment, and keeps the
                // newest one for dispatch.
                if (position == 0) {
                    allFragment = StoresAllFragment.newInstance(tabTitles[0], languageCode);
                    return allFragment;
                } else if (position == 1) {
                    savedFragment = StoresSavedFragment.newInstance(tabTitles[1], languageCode);
                    return savedFragment;
                } else {
                    // Reached only if getCount grows beyond the two handled positions.
                    return null;
                }
            }
        });

        // Binds the tab strip to the pager with the same two titles the adapter reports.
        tabLayout.setViewPager(eventPager, tabTitles);
        eventPager.setCurrentItem(0);

        // Moves the pager when a tab is tapped; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                eventPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                // The visible page picks saleState: 6 for the all tab, 7 for the saved tab;
                // request code 101 tags the result coming back from the search screen.
                if (eventPager.getCurrentItem() == 0) {
                    intent.putExtra("saleState", 6);
                } else if (eventPager.getCurrentItem() == 1) {
                    intent.putExtra("saleState", 7);
                }
                openActivityForResultWithIntent(SearchActivity.class, intent, 101);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only those posted here, so later
        // screens get neither the last language choice nor a pending StoreResult.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tag 21 reaches only the all tab, 20 only the saved tab, 190 both; any other tag is ignored.
     * POSTING runs the handler on the thread that posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receive(StoreResult result) {
        if (result == null) {
            return;
        }
        if (result.getTag() == 21) {
            dispatchToAllFragment(result);
        } else if (result.getTag() == 20) {
            dispatchToSavedFragment(result);
        } else if (result.getTag() == 190) {
            dispatchToAllFragment(result);
            dispatchToSavedFragment(result);
        }
    }

    /**
     * The fragment field stays null until the pager has built or restored that page.
     */
    private void dispatchToAllFragment(StoreResult result) {
        if (allFragment != null) {
            allFragment.updateCollectState(result);
        }
    }

    /**
     * The saved tab takes the result to remove that store from its list; like the all tab, it is
     * skipped while its fragment is null.
     */
    private void dispatchToSavedFragment(StoreResult result) {
        if (savedFragment != null) {
            savedFragment.removeStore(result);
        }
    }

}
