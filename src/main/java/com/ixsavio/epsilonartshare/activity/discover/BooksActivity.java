/*
 * Shows a two-page book browser, with all books and saved books, under a horizontal row of type
 * filters. The type list is fetched first, with a local "all" entry added ahead of it. The filters
 * and the pager are built only when that request succeeds or reports a coded failure. Choosing a
 * filter posts the type id as a sticky event. Sticky BooksResult events from elsewhere are handed
 * to whichever page fragment currently exists. The search icon opens a search screen tagged by the
 * visible page.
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
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.fragment.BooksAllFragment;
import com.ixsavio.epsilonartshare.fragment.BooksSavedFragment;
import com.ixsavio.epsilonartshare.result.BooksResult;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.ScholarsType;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Discover Books page
 */
public class BooksActivity extends BaseNoToolbarActivity implements View.OnClickListener {

    private TextView backView;
    private TextView titleView;
    private ImageView searchButton;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private RecyclerView sortRecyclerView;
    /**
     * Holds the fragment at each pager position while it is instantiated, and drops it when the
     * pager destroys it.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    /**
     * Kept so received events can be forwarded; it stays null until the pager creates or restores
     * page 0.
     */
    private BooksAllFragment allFragment;
    private BooksSavedFragment savedFragment;
    /**
     * Its length of 2 fixes both the page count and the offscreen limit.
     */
    private String[] tabTitles = new String[2];

    /**
     * Index 0 is always the local "all" entry with id 0, and fetched types are appended after it.
     */
    private List<ScholarsType> sortTypes = new ArrayList<>();
    /**
     * The row at this index is drawn in the highlighted colour.
     */
    private int selectedSortIndex = 0;
    /**
     * Starts as the id of the first sort entry and is passed to each newly created all-books
     * fragment.
     */
    private Long selectedTypeId;
    private DiscoverPresenter<List<ScholarsType>> typesRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_books;
    }

    /**
     * Runs before initData, so the presenter exists by the time initData starts the type request.
     */
    @Override
    protected void onPreInflate() {
        // A success or an error builds the page; an empty or failed list leaves the "all" entry alone.
        typesRequest = new DiscoverPresenter<>(new LoadCallback<List<ScholarsType>>() {
            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public void onFailure(String code, String errMsg) {
                initViews();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<ScholarsType> t) {
                // A null list still builds the page, with only the "all" filter.
                if (t != null) {
                    sortTypes.addAll(t);
                }
                initViews();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        EventBus.getDefault().register(this);

        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        searchButton = findViewById(R.id.iv_search);
        viewPager = findViewById(R.id.event_pager);
        tabLayout = findViewById(R.id.st_tab);
        sortRecyclerView = findViewById(R.id.rv_sort);

        sortRecyclerView.setHasFixedSize(false);
        backView.setOnClickListener(BooksActivity.this);
        searchButton.setOnClickListener(BooksActivity.this);

        // Assumes the launching intent carries extras; an empty title leaves the layout's default
        // text.
        String title = getIntent().getExtras().getString("bundle_desc");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Added before the request so the "all" filter is first, and so initViews never sees an
        // empty list.
        sortTypes.add(new ScholarsType(0L, getString(R.string.all), null));
        typesRequest.loadBooksTypeList();
    }

    /**
     * Initialize TabView, adapter, offscreen page limit
     */
    private void setupPager() {
        this.tabTitles[0] = getResources().getString(R.string.all_rec);
        this.tabTitles[1] = getResources().getString(R.string.saved);
        this.viewPager.setAdapter(new FragmentStatePagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // The current type id goes into the new fragment's arguments, so a later
                    // filter change reaches it only through the sticky event.
                    allFragment = BooksAllFragment.newInstance(tabTitles[0], selectedTypeId);
                    return allFragment;
                } else if (position == 1) {
                    savedFragment = BooksSavedFragment.newInstance(tabTitles[1]);
                    return savedFragment;
                } else {
                    return null;
                }
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // FragmentStatePagerAdapter may hand back a fragment restored from saved state
                // without calling getItem, so the references are refreshed here as well.
                BaseFragment createdFragment = (BaseFragment) super.instantiateItem(container, position);
                fragmentCache.put(position, createdFragment);
                if (createdFragment instanceof BooksAllFragment) {
                    allFragment = (BooksAllFragment) createdFragment;
                } else if (createdFragment instanceof BooksSavedFragment) {
                    savedFragment = (BooksSavedFragment) createdFragment;
                }
                return createdFragment;
            }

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
        });
        this.tabLayout.setViewPager(this.viewPager, this.tabTitles);
        this.viewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, which lets received events reach the saved page
        // while the all page is shown.
        this.viewPager.setOffscreenPageLimit(this.tabTitles.length);
        this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search) {
            Intent intent = new Intent();
            // The visible page picks the saleState extra; any other page sends none.
            if (viewPager.getCurrentItem() == 0) {
                intent.putExtra("saleState", 990);
            } else if (viewPager.getCurrentItem() == 1) {
                intent.putExtra("saleState", 991);
            }
            // Launched for a result with request code 101.
            openActivityForResultWithIntent(SearchActivity.class, intent, 101);

        } else if (id == R.id.tv_back) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (typesRequest != null) {
            typesRequest = null;
        }
        // Removes every sticky event on the default bus, not only those this screen posted.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, a BooksResult posted before registration is delivered as soon as initData
     * registers, and it runs on the posting thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receive(BooksResult result) {
        if (result != null) {
            Logger.e("SCH:SCH：" + result.getTag());
            // Tag 25 goes only to the saved page and tag 26 only to the all page.
            if (result.getTag() == 25) {
                forwardToSaved(result);
            } else if (result.getTag() == 26) {
                forwardToAll(result);
            } else if (result.getTag() == 27) {  //search page
                forwardToAll(result);
                forwardToSaved(result);
            }
        }
    }

    private void forwardToAll(BooksResult result) {
        if (allFragment != null) {
            // Does nothing when the all-books fragment has not been created yet.
            allFragment.updateCollect(result);
        }
    }

    private void forwardToSaved(BooksResult result) {
        if (savedFragment != null) {
            // Does nothing when the saved fragment has not been created yet.
            savedFragment.removeCollected(result);
        }
    }

    /***************************top list Sort by***************************/

    /**
     * Initialize page elements
     * **/
    private void initViews() {
        // This early return cannot fire after initData, because the "all" entry is always present.
        if (sortTypes.size() == 0) {
            return;
        }
        // Resets the filter to the first entry, id 0, before the pages are created.
        this.selectedTypeId = this.sortTypes.get(0).getId();

        setupSortList();
        setupPager();

    }

    private void setupSortList() {
        final RVCommonAdapter<ScholarsType> adapter = new RVCommonAdapter<ScholarsType>(this, R.layout.item_contact_recycle_type_02, sortTypes) {
            @Override
            protected void convert(ViewHolder holder, ScholarsType sortContent, final int position) {
                holder.setText(R.id.tv_sort, sortContent.getTypeName());
                // Only the selected index gets the highlight colour; the rest use the plain
                // colour.
                if (selectedSortIndex == position) {
                    ((TextView) holder.getView(R.id.tv_sort)).setTextColor(ContextCompat.getColor(BooksActivity.this, R.color.app_font_02));
                } else {
                    ((TextView) holder.getView(R.id.tv_sort)).setTextColor(ContextCompat.getColor(BooksActivity.this, R.color.app_font_03));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedSortIndex = position;
                // For a valid position, the id is published as the current type, e.g. 0 for
                // "all".
                if (sortTypes.size() > 0 && sortTypes.size() > position) {
                    selectedTypeId = sortTypes.get(position).getId();

                    CityAndTypeResult.EventsAbout eventsAbout = new CityAndTypeResult.EventsAbout(0, selectedTypeId);
                    EventBus.getDefault().postSticky(eventsAbout);
                }

                // Redraws every row, so the old selection loses its highlight and the new one
                // gains it.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sortRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // Adds 10 units between items, and setIncludeEdge(false) leaves none before the first item
        // or after the last.
        decoration.setHorizontalSpacing(10);
        decoration.setIncludeEdge(false);
        sortRecyclerView.addItemDecoration(decoration);
        sortRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
