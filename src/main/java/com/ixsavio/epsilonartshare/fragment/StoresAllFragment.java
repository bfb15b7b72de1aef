/*
 * Shows a paged, pull-to-refresh list of store entries for one language code and lets the user
 * open, share or toggle collection on each entry. The language comes from the fragment arguments
 * and is later replaced by sticky CityAndTypeResult.EventsAbout events, each of which restarts the
 * refresh when the layout is idle. bindViews builds an adapter over the shared stores list, wraps
 * it in an EmptyWrapper and wires the refresh and load-more listeners. Both listeners call
 * requestStores, and the store presenter's success callback uses loadMode to decide between
 * replacing and appending, and whether page advances. Collection toggles go through a second
 * presenter, and updateCollectState copies a collected flag back into the matching list entry.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.w.c_2;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.discover.StoresDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.common.view.MyLinearLayoutManager;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.StoreResult;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoresAllFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private String title;
    /**
     * Next page to request, starting at 1; it only advances in the success callback when a full
     * page arrives.
     */
    private int page = 1;
    private int pageSize = 5;
    /**
     * Last store whose collect button was clicked; the collect presenter's callbacks act on this
     * entry.
     */
    private StoreResult selectedStore;
    private String keyword;

    /**
     * Shared by the adapter and the success callback: refresh clears and refills it in place,
     * load-more appends, so the adapter keeps the same list instance.
     */
    private List<StoreResult> stores = new ArrayList<>();
    private RVCommonAdapter<StoreResult> storeAdapter;
    private EmptyWrapper<StoreResult> emptyWrapper;

    private DiscoverPresenter<List<StoreResult>> storePresenter;
    private DiscoverPresenter<String> collectPresenter;
    /**
     * 1 means the pending request is a refresh (replace the list), 2 means load-more (append); set
     * by the listeners before each request.
     */
    private int loadMode = 1;
    /**
     * Static, so it is shared by every instance in the process: only the first bindViews after the
     * class loads uses autoRefresh, and all later binds request directly.
     */
    private static boolean isFirstLoad = true;
    private SmartRefreshLayout refreshLayout;

    /**
     * Default language code, overridden by the "bundle_type" argument in onCreate and by each
     * EventsAbout event.
     */
    private int language = UserPrefs.getLanguage();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "bundle_type"
            // sets the language to 0 rather than keeping the preference value.
            language = bundle.getInt("bundle_type");
            title = bundle.getString("bundle_title");
        }
        // Registering for sticky events delivers any pending EventsAbout to receive immediately,
        // on this thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only the types this fragment
        // subscribes to.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);

        // Nulling storePresenter is what makes a still-pending delayed refresh in onRefresh return
        // without requesting.
        if (storePresenter != null) {
            storePresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_all;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receive(CityAndTypeResult.EventsAbout eventsAbout) {
        // Each event replaces the language and, when no refresh or load is in progress, starts a
        // refresh so the list reloads under the new code.
        if (eventsAbout != null) {
            language = eventsAbout.getLanguage();
            refreshIfIdle();
        }
    }

    private void requestStores() {

        // keyword is never assigned here, so it is passed as null unless set elsewhere.
        storePresenter.loadStoresList(language, keyword, page, pageSize);
    }

    /**
     * 初始化presenter
     */
    @Override
    protected void initViews() {
        super.initViews();
        storePresenter = new DiscoverPresenter<>(new LoadCallback<List<StoreResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<StoreResult> result) {
                // Refresh results replace the list; load-more results are appended below the
                // existing entries.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh(true);
                    stores.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A short page marks the end: load-more is disabled and page stays put. Example
                // with pageSize 5: a refresh returns 5 items, so page becomes 2; the next load
                // returns 3, so page stays 2, the list holds 8 and load-more turns off.
                if (result.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                stores.addAll(result);
                // The wrapper is the adapter attached to the RecyclerView, so notifying it
                // refreshes both the empty view and the rows.
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                LoadingDialog.dismissAll();
                // Shows the error code, not the message text.
                ToastUtils.show(code);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

        collectPresenter = new DiscoverPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String msg) {
                // Only the single-argument failure acts: the last clicked store is tagged 20 and
                // posted as a sticky event for other subscribers.
                if (selectedStore != null) {
                    selectedStore.setTag(20);
                    EventBus.getDefault().postSticky(selectedStore);
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }

            @Override
            public void onSuccess(String result) {
                onCollectSuccess(result);
            }

            public void onCollectSuccess(String result) {
            }
        });

    }

    /**
     * Starts a refresh only when the layout is in RefreshState.None, so a running refresh or
     * load-more is not interrupted.
     */
    public void refreshIfIdle() {
        if (refreshLayout.getState() == RefreshState.None){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Builds the fragment with the title and language code that onCreate reads back under the same
     * keys.
     */
    public static StoresAllFragment newInstance(String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        bundle.putString("bundle_title", title);
        StoresAllFragment fragment = new StoresAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        recyclerView = view.findViewById(R.id.rv_main);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Holders are recycled, so each branch sets the visibility of every view it touches; a
        // urlType other than 0, 1 or 2 changes no visibility and keeps whatever the previous
        // binding left.
        storeAdapter = new RVCommonAdapter<StoreResult>(getActivity(), R.layout.item_stores_all, stores) {
            @Override
            protected void convert(ViewHolder holder, StoreResult store, int position) {

                GroupRadioButton iv_mark = (GroupRadioButton) holder.getView(R.id.iv_mark);
                ImageView iv_share = (ImageView) holder.getView(R.id.iv_share);

                // Type 0 uses the first layout with the play overlay hidden; type 1 uses the same
                // layout but shows the overlay and the duration text.
                if (store.getUrlType() == 0) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(store.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresAllFragment.this.getContext(), store.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    } else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    // Description row is hidden for an empty or null description so no blank line
                    // remains.
                    if(TextUtils.isEmpty(store.getStoryDepict())){
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc,store.getStoryDepict());
                    }
                    holder.setText(R.id.tv_name,store.getStoryTitle());

                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play).setVisibility(View.GONE);
                    holder.getView(R.id.view_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.GONE);

                } else if (store.getUrlType() == 1) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(store.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresAllFragment.this.getContext(), store.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    } else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if(TextUtils.isEmpty(store.getStoryDepict())){
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc,store.getStoryDepict());
                    }
                    holder.setText(R.id.tv_name,store.getStoryTitle());
                    holder.setText(R.id.tv_play_time, c_2.b(store.getDuration()));
                    holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.VISIBLE);

                } else if (store.getUrlType() == 2) {
                    holder.getView(R.id.cl_first).setVisibility(View.GONE);
                    holder.getView(R.id.cl_second).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(store.getCoverUrl())) {
                        holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresAllFragment.this.getContext(), store.getCoverUrl(), (ImageView) holder.getView(R.id.img_head));
                    } else {
                        holder.getView(R.id.img_head).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_second_title,store.getStoryTitle());
                    holder.setText(R.id.total, c_2.b(store.getDuration()));
                    holder.getView(R.id.seek_progress).setEnabled(false);
                }

                // Any positive isCollect counts as collected.
                if (store.getIsCollect() > 0) {
                    iv_mark.setChecked(true);
                } else {
                    iv_mark.setChecked(false);
                }
                iv_mark.setOnClickListener(view -> {
                    // Records the clicked store and its checked state at click time (1 checked, 0
                    // not) with the current language, so the collect callbacks and
                    // updateCollectState can match it later.
                    selectedStore = store;
                    if (iv_mark.isChecked()) {
                        selectedStore.setPosition(1);
                    } else {
                        selectedStore.setPosition(0);
                    }
                    selectedStore.setLanguages(language);
                    collectPresenter.collectStores(store.getId(), language);
                });

                // Built for every binding from the store id and current language; the check below
                // therefore always passes.
                String shareUrl = "https://share.example/app/StoryShare.html?id="+store.getId() + "&" +"languages=" + language;
                iv_share.setOnClickListener(view -> {
                    if(!TextUtils.isEmpty(shareUrl)){
                        // Integer.valueOf requires the store id to be a decimal int string,
                        // otherwise it throws NumberFormatException.
                        SharePopup.showSharePopup(StoresAllFragment.this.getContext(),store.getStoryTitle(),store.getCoverUrl(),Integer.valueOf(store.getId()),shareUrl);
                    }
                });
            }
        };
        storeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Opens the detail screen with the store id under "desc" plus the current language
                // and title.
                bundle.putString("desc", stores.get(position).getId());
                bundle.putInt("bundle_type", language);
                bundle.putString("bundle_title", title);
                openActivityWithBundle(StoresDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The EmptyWrapper, not storeAdapter, is set on the RecyclerView, so all change
        // notifications go through it.
        emptyWrapper = new EmptyWrapper<>(storeAdapter);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);

        // Remembers whether this bind started the automatic refresh, so the direct request at the
        // end runs only when it did not.
        boolean autoRefreshStarted = isFirstLoad;
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // page is still 1 until a full first page has loaded, so load-more just ends
                // without requesting anything.
                if (page == 1) {
                    layout.finishLoadMore(true);
                    return;
                }
                loadMode = 2;
                requestStores();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadMode = 1;
                // The request runs 200 ms later; finishRefresh is called right after sending it,
                // before any result arrives, and resetNoMoreData clears the no-more-data state for
                // the new list.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // storePresenter is null only after onDestroy, so the delayed task stops
                        // here if the fragment was destroyed during the delay.
                        if (storePresenter == null) return;  // the fragment was destroyed meanwhile
                        page = 1;
                        requestStores();
                        layout.finishRefresh();
                        layout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);

        // Runs on binds that did not start the automatic refresh; it reloads from the first page
        // and its success replaces the list.
        if (!autoRefreshStarted) {
            page = 1;
            loadMode = 1;
            requestStores();
        }
    }

    public void updateCollectState(StoreResult dataEvent){
        // Does nothing on a null event or an empty list.
        if(dataEvent == null || stores.size() <=0 )
            return;
        for (int i = 0; i <stores.size() ; i++) {
            // Only the first entry whose id equals the event's id is checked, and only when the
            // event carries the same language; the loop stops at that id whatever the language.
            if(stores.get(i).getId().equals(dataEvent.getId())){
                if(language == dataEvent.getLanguages()){
                    // A positive position marks the entry collected (1), otherwise not (0),
                    // matching the values set by the collect button.
                    if(dataEvent.getPosition() > 0){
                        stores.get(i).setIsCollect(1);
                    }else {
                        stores.get(i).setIsCollect(0);
                    }
                    if (emptyWrapper != null) {
                        Logger.e("SCH:ALLwrapper");
                        emptyWrapper.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }
}
