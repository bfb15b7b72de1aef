/*
 * Shows the home list of artwork entries in a pull-to-refresh list. Entries are fetched by page,
 * five at a time, using the saved sort, the stored keyword and an artist-priority setting. A
 * single LoadCallback handles every response, and loadMode tells it whether the reply answers a
 * refresh, which replaces the list, or a load-more, which appends to it. A one-hour countdown runs
 * only while the fragment is resumed and calls refreshData, which rereads sort and keyword and
 * starts a refresh.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.artshare.HomepageTypeActivity;
import com.ixsavio.epsilonartshare.activity.artshare.MyPreferencesActivity;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.activity.artshare.SortActivity;
import com.ixsavio.epsilonartshare.adapter.LanguageItem;
import com.ixsavio.epsilonartshare.adapter.MainAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.util.SortPreferences;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.result.HomeListResult;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArtShareFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView searchButton;
    private ImageView settingButton;
    private TextView sortNameText;

    /**
     * The sort last read by loadSort; sortType mirrors its id and is the value the requests send.
     */
    private LanguageItem currentSort;

    /**
     * Rows shown by the adapter and read by position in the item click handler, so it must stay in
     * step with what is displayed.
     */
    private List<HomeListResult> items = new ArrayList<>();
    /**
     * Next page to request. A refresh resets it to 1, and it advances only after a full page of
     * five arrives.
     */
    private int page = 1;
    /**
     * 1 means refresh and 2 means load-more. The listeners set it before each request and the
     * callback reads it. Its starting value of 1 makes the first request in bindViews behave as a
     * refresh.
     */
    private int loadMode = 1;
    private int sortType;
    private String keyword = null;

    private ArtworkPresenter<List<HomeListResult>> listRequest;
    private MainAdapter adapter;
    private EmptyWrapper<HomeListResult> wrapper;
    /**
     * Static, so it is shared by every instance in the process; only the first view binding ever
     * calls autoRefresh there.
     */
    private static boolean firstLoad = true;
    /**
     * 3,600,000 ms is one hour, ticking every second with an empty onTick. onFinish refreshes and
     * restarts the countdown, so while the timer runs it fires once an hour.
     */
    private final CountDownTimer refreshTimer = new CountDownTimer(3600000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            refreshData();
            startTimer();
        }
    };

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MainAdapter(getActivity(), R.layout.activity_main_item, items);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the type page for the clicked entry, passing its id, its home type and its
                // artwork source as the title.
                openActivityWithIntent(HomepageTypeActivity.class, new Intent()
                                .putExtra("typeId", items.get(position).getId())
                                .putExtra("homeType", items.get(position).getHomeType())
                                .putExtra("title", items.get(position).getArtworkSource()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The recycler view holds the wrapper, not the adapter, so change notifications go to the
        // wrapper.
        wrapper = new EmptyWrapper<>(adapter);
        recyclerView.setAdapter(wrapper);
        wrapper.notifyDataSetChanged();
    }

    public static ArtShareFragment newInstance() {
        return new ArtShareFragment();
    }

    /**
     * Reads the current sort from SortPreferences, shows its name and keeps its id for the next
     * request.
     */
    private void loadSort() {
        currentSort = SortPreferences.getInstance().getCurrentSort(getContext());
        sortNameText.setText(currentSort.getName());
        sortType = currentSort.getId();
    }

    /**
     * Called from onPause. Cancelling discards the time already counted.
     */
    public void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Called from onResume and after each finish. CountDownTimer.start counts the full hour again
     * from now, so every pause and resume restarts the hour.
     */
    public void startTimer() {
        if (refreshTimer != null) {
            refreshTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                openActivityWithIntent(SearchActivity.class, new Intent().putExtra("saleState", 1));
                break;
            case R.id.tv_sort_name:
                // A user who is not logged in does not reach the sort page. Instead, every
                // activity except MainActivity is finished and a MainEvent of message type 6 is
                // posted. The settings button below follows the same rule.
                if (!UserPrefs.isLoggedIn()) {
                    ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                    EventBus.getDefault().post(new MainEvent().setMsgType(6));
                } else {
                    openActivity(SortActivity.class);
                }
                break;
            case R.id.btn_setting:
                if (!UserPrefs.isLoggedIn()) {
                    ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                    EventBus.getDefault().post(new MainEvent().setMsgType(6));
                } else {
                    // Preferences open for a result under request code 101.
                    openActivityForResult(MyPreferencesActivity.class, 101);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) refreshTimer.cancel();
        // The delayed refresh runnable checks listRequest for null before using it.
        if (listRequest != null) listRequest = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listRequest = new ArtworkPresenter<>(new LoadCallback<List<HomeListResult>>() {
            @Override
            public void onSuccess(List<HomeListResult> result) {
                // In refresh mode the old rows are cleared only on success, so a failed refresh
                // keeps the current list on screen.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh(true);
                    items.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The page size is 5. For example, page 1 returns 5 rows, so page becomes 2 and
                // load-more stays on. Page 2 then returns 3 rows, so load-more is switched off and
                // page stays at 2.
                if (result.size() < 5) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                items.addAll(result);
                if (wrapper != null) {
                    wrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String error, String code) {
                ToastUtils.show(error);
                // A failure ends whichever indicator the current mode started and leaves items
                // unchanged.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });

    }

    /**
     * autoRefresh fires the onRefresh listener set in bindViews, which reloads page 1 using the
     * sort and keyword just read.
     */
    public void refreshData() {
        loadSort();
        keyword = UserPrefs.getPres();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_layout);
        searchButton = view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
        settingButton = view.findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        sortNameText = view.findViewById(R.id.tv_sort_name);
        sortNameText.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_main);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setEnableAutoLoadMore(true);
        // Because firstLoad is static, this auto refresh happens only once per process, whatever
        // the number of instances.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before the request so that the callback appends the reply instead of
                // replacing the list.
                loadMode = 2;
                listRequest.loadHomepage(UserPrefs.getUserId(), keyword, sortType, SpUtils.getDefault().getInt("SP_ARTIST_PRIORITY"), page, 5);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The reload starts 2000 ms after the pull. page is reset inside the runnable,
                // just before the request that uses it. finishRefresh is called right after the
                // request is sent, and resetNoMoreData clears the no-more-data state so load-more
                // works again after a short last page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listRequest == null) return;  // the fragment was destroyed meanwhile
                        page = 1;
                        listRequest.loadHomepage(UserPrefs.getUserId(), keyword, sortType, SpUtils.getDefault().getInt("SP_ARTIST_PRIORITY"), page, 5);
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);
            }
        });

        // The order matters. The adapter and wrapper must exist before results arrive, and
        // loadSort sets sortType before the request reads it. listRequest is created in
        // initViews and must already exist here.
        initRecyclerView();
        loadSort();
        keyword = UserPrefs.getPres();
        // The first request uses the current page and loadMode, which are 1 and refresh on a fresh
        // instance.
        listRequest.loadHomepage(UserPrefs.getUserId(), keyword, sortType, SpUtils.getDefault().getInt("SP_ARTIST_PRIORITY"), page, 5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artshare;
    }
}
