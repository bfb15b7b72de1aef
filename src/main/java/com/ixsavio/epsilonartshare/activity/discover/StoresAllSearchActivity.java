/*
 * Shows store search results for a keyword in a pull-to-refresh list that loads in pages, with a
 * collect mark and a share button on each item. onPreInflate builds the DiscoverPresenter requests
 * and their callbacks, initData reads the keyword and bundle_type extras, and initViews sends the
 * first request, builds the adapter inside an EmptyWrapper and wires refresh and load-more. The
 * paging state loadMode, pageIndex and pageSize is shared by the refresh listener, requestData and
 * the success callbacks; loadMode decides whether a reply replaces or extends the stores list.
 * Requests go out only when bundle_type is 6 or 7, and collect taps publish the store's new state
 * on EventBus.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.StoreResult;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 搜索
 */
public class StoresAllSearchActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Lets an empty-list view show in place of the adapter; it is null until initViews creates it,
     * hence the null checks in the callbacks.
     */
    private EmptyWrapper<List<StoreResult>> emptyWrapper;

    private DiscoverPresenter<List<StoreResult>> listRequest;
    private DiscoverPresenter<String> collectRequest;
    private DiscoverPresenter<List<StoreResult>> searchRequest;

    /**
     * Store whose collect mark was tapped last; collectRequest's callback reads it to publish the
     * new state.
     */
    private StoreResult selectedStore;
    private List<StoreResult> stores = new ArrayList<>();

    /**
     * Taken from the bundle_type extra, default 0; only 6 and 7 let requestData send anything.
     */
    private int bundleType;
    private String keyword;

    /**
     * 1 means refresh, so a reply replaces the list; 2 means load more, so a reply is appended.
     * The refresh listener sets it before each request.
     */
    private int loadMode = 1;
    /**
     * Next page to ask for; it starts at 1 and advances after each reply that fills a whole page.
     */
    private int pageIndex = 1;
    /**
     * A reply with fewer items than this is taken as the last page and turns load more off.
     */
    private int pageSize = 5;

    /**
     * Static, so one flag is shared by every instance in the process, and only the first instance
     * opened calls autoRefresh.
     */
    private static boolean firstLoad = true;
    /**
     * Read once at construction; sent with searches and collects and placed in share links and
     * detail launches.
     */
    private int languageCode = UserPrefs.getLanguage();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }

    @Override
    protected void onPreInflate() {
        searchRequest = new DiscoverPresenter<List<StoreResult>>(new LoadCallback<List<StoreResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String message) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<StoreResult> stores) {
                // On refresh, old results are dropped and pageIndex is reset to 1 before the bump
                // below, so after a full first page the next load more asks for page 2.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    StoresAllSearchActivity.this.stores.clear();
                    pageIndex = 1;
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // E.g. with pageSize 5, a reply of 3 turns load more off and leaves pageIndex
                // alone, while a reply of 5 turns it on and moves pageIndex from 1 to 2.
                if (stores.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex++;
                }

                // Appends to the same list the adapter was built on, then notifies through the
                // wrapper so the empty view is redrawn as well.
                StoresAllSearchActivity.this.stores.addAll(stores);

                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            // Ends whichever indicator matches loadMode; pageIndex is not advanced, so the next
            // request asks for the same page again.
            @Override
            public void onFailure(String message, String code) {
                LoadingDialog.dismissAll();
                ToastUtils.show(message);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

        // Handles replies like searchRequest, except that a refresh here clears the list without
        // resetting pageIndex.
        listRequest = new DiscoverPresenter<List<StoreResult>>(new LoadCallback<List<StoreResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String message) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<StoreResult> stores) {
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    StoresAllSearchActivity.this.stores.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                if (stores.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex++;
                }

                StoresAllSearchActivity.this.stores.addAll(stores);

                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message, String code) {
                LoadingDialog.dismissAll();
                ToastUtils.show(message);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

        // The message that follows a success keeps the tapped store's new state for its next
        // bind and sends it through EventBus with tag 190, which StoresActivity.receive routes to
        // both tabs.
        collectRequest = new DiscoverPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFailure(String message) {
                Logger.d("STORES:" + message);
                if (selectedStore != null) {
                    // position holds 1 or 0 from the click handler; copied into isCollect, it
                    // decides whether convert draws this store as collected on its next bind.
                    selectedStore.setIsCollect(selectedStore.getPosition());
                    selectedStore.setTag(190);
                    EventBus.getDefault().postSticky(selectedStore);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String message, String code) {
            }
        });
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        // The extras must be read before initViews, because the first requestData call there
        // checks bundleType and sends keyword.
        this.initLeftBack();
        this.keyword = this.getIntent().getStringExtra("keyword");
        this.bundleType = this.getIntent().getIntExtra("bundle_type", 0);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_main);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        initViews();
    }

    private void initViews() {

        // Sent before the adapter and wrapper exist; a reply that arrives first still fills
        // stores, and the wrapper notification is skipped while it is null.
        requestData();
        final MultiItemTypeAdapter<StoreResult> adapter = new RVCommonAdapter<StoreResult>(this, R.layout.item_stores_all, stores) {
            @Override
            protected void convert(ViewHolder holder, StoreResult store, int position) {
                GroupRadioButton groupRadioButton = (GroupRadioButton) holder.getView(R.id.iv_mark);
                ImageView shareButton = (ImageView) holder.getView(R.id.iv_share);

                // urlType 0 and 1 use the first layout with cover, description and title; 0 hides
                // the play controls, 1 fills the play time, 2 uses the second layout with a
                // disabled seek bar, and any other value updates only the mark and listeners.
                if (store.getUrlType() == 0) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(store.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresAllSearchActivity.this, store.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    } else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(store.getStoryDepict())) {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, store.getStoryDepict());
                    }

                    holder.setText(R.id.tv_name, store.getStoryTitle());
                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play).setVisibility(View.GONE);
                    holder.getView(R.id.view_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.GONE);

                } else if (store.getUrlType() == 1) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(store.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresAllSearchActivity.this, store.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    } else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(store.getStoryDepict())) {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, store.getStoryDepict());
                    }

                    holder.setText(R.id.tv_name, store.getStoryTitle());
                    holder.setText(R.id.tv_play_time, cn.jzvd.w.c_2.b(store.getDuration()));

                } else if (store.getUrlType() == 2) {
                    holder.getView(R.id.cl_first).setVisibility(View.GONE);
                    holder.getView(R.id.cl_second).setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(store.getCoverUrl())) {
                        holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresAllSearchActivity.this, store.getCoverUrl(), (ImageView) holder.getView(R.id.img_head));
                    } else {
                        holder.getView(R.id.img_head).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_second_title, store.getStoryTitle());
                    holder.setText(R.id.total, cn.jzvd.w.c_2.b(store.getDuration()));
                    holder.getView(R.id.seek_progress).setEnabled(false);
                }

                // Any positive isCollect counts as collected; zero or below shows the mark
                // unchecked.
                if (store.getIsCollect() > 0) {
                    groupRadioButton.setChecked(true);
                } else {
                    groupRadioButton.setChecked(false);
                }

                // The mark's checked state when clicked becomes 1 or 0 in position for
                // collectRequest's callback; the request itself sends only the store id and
                // languageCode.
                groupRadioButton.setOnClickListener(v -> {
                    selectedStore = store;
                    if (groupRadioButton.isChecked()) {
                        selectedStore.setPosition(1);
                    } else {
                        selectedStore.setPosition(0);
                    }
                    store.setLanguages(languageCode);
                    collectRequest.collectStores(store.getId(), languageCode);
                });

                // Rebuilt on each bind from the store id and languageCode, so each row's share
                // button carries its own link.
                String shareUrl = "https://share.example/story/StoryShare.html?id=" + store.getId() + "&languages=" + languageCode;

                shareButton.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        // The store id must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException when share is tapped.
                        SharePopup.showSharePopup(StoresAllSearchActivity.this, StoresAllSearchActivity.this.getString(R.string.stories), store.getCoverUrl(), Integer.valueOf(store.getId()), shareUrl);
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the store id as desc and the language code as bundle_type to the detail
                // screen, then finishes, so going back from details does not return to these
                // results.
                Bundle extra = new Bundle();
                extra.putString("desc", stores.get(position).getId());
                extra.putInt("bundle_type", languageCode);

                openActivityWithBundle(StoresDetailActivity.class, extra);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        emptyWrapper = new EmptyWrapper<>(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        spaceItemDecoration.setVerticalSpacing(10);
        spaceItemDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(spaceItemDecoration);

        recyclerView.setAdapter(emptyWrapper);

        // 是否刷新
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load more reuses the pageIndex already advanced by the last full reply.
                loadMode = 2;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                loadMode = 1;
                // The request goes out 500 ms after the pull, with pageIndex reset to 1 first; the
                // indicator is finished and no-more-data cleared right after sending, without
                // waiting for the reply.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (searchRequest == null) return;  // the activity was destroyed meanwhile
                        pageIndex = 1;
                        requestData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 500L);
            }
        });

        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    private void requestData() {
        // Any other bundle type sends nothing, so the list and refresh indicators stay as they
        // are; each request uses the current pageIndex, which the success callback advances.
        if (bundleType == 6 || bundleType == 7) {
            searchRequest.loadStoresList(languageCode, keyword, pageIndex, pageSize);
        }
    }

    @Override
    protected void onDestroy() {
        // Setting searchRequest to null is what the delayed refresh runnable checks to skip its
        // request after this screen is destroyed.
        if (searchRequest != null) {
            searchRequest = null;
        }
        if (listRequest != null) {
            listRequest = null;
        }
        if (collectRequest != null) {
            collectRequest = null;
        }
        super.onDestroy();
    }

}
