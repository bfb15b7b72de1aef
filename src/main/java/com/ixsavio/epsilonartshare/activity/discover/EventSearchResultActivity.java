/*
 * Shows a paged list of events for the keyword passed as the "keyword" extra, with pull-to-refresh
 * and load-more. The list results backs the adapter, which is wrapped in an EmptyWrapper so an
 * empty page can show a placeholder. pageNum and loadMode are shared between the refresh listener
 * and the presenter callback: each request first records in loadMode whether it is a refresh or a
 * load-more. onSuccess then uses loadMode to clear or append and to advance pageNum. Tapping a row
 * opens EventDetailActivity with the extras that screen reads.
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
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.EventsResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class EventSearchResultActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EmptyWrapper<EventsResult> emptyWrapper;
    /**
     * Set to null in onDestroy; the delayed refresh checks this and skips its request after
     * destruction.
     */
    private DiscoverPresenter<List<EventsResult>> loader;
    /**
     * 地点大类
     */
    private String category = "";
    /**
     * 排序方式 p
     */
    private String sortType = "";
    /**
     * 城市 p
     */
    private String city = "";
    /**
     * 页数
     */
    private int pageNum = 1;
    /**
     * 每页显示最大行数
     */
    private int pageSize = 5;
    private String keyword;
    /**
     * Shared by reference with the adapter, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<EventsResult> results = new ArrayList<>();
    private int loadMode = 1; // 1 代表下拉刷新，2 代表加载更多
    /**
     * Static, so only the first instance in the process calls autoRefresh; later openings rely on
     * the direct request in initData.
     */
    private static boolean isFirstLoad = true;
    /**
     * Like category, sortType and city, this is never reassigned here, so every request sends
     * these filters as empty strings.
     */
    private String area = "";

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        MultiItemTypeAdapter typeAdapter = new RVCommonAdapter<EventsResult>(this,
                R.layout.item_event_city, results) {
            @Override
            protected void convert(ViewHolder holder, EventsResult eventsResult, int position) {
                // The picture view is set to GONE when the image URL is empty, so rows without an
                // image take no space for it.
                if (!TextUtils.isEmpty(eventsResult.getImgUrl())) {
                    holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                    ImageLoader.load(EventSearchResultActivity.this, eventsResult.getImgUrl(), (ImageView) holder.getView(R.id.img_pic));
                } else {
                    holder.getView(R.id.img_pic).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_title, eventsResult.getEventsTitle());
                holder.setText(R.id.tv_from, TextFormatter.firstWord(eventsResult.getFormDate()));
                holder.setText(R.id.tv_address, eventsResult.getEventsAddress());
                holder.setText(R.id.tv_until, TextFormatter.firstWord(eventsResult.getUntilDate()));
                holder.setText(R.id.tv_desc, eventsResult.getEventsDepict());
            }
        };
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Bounds check ignores a click on a position the current list no longer holds, for
                // example after a refresh cleared it.
                if (results.size() > 0 && results.size() > position) {
                    Bundle bundle = new Bundle();
                    // These keys match what EventDetailActivity reads: the id becomes its request
                    // and share id, and the event string makes it request event detail.
                    bundle.putString("bundle_desc", results.get(position).getId() + "");
                    bundle.putString("flag_visible", getString(R.string.event));
                    bundle.putString("copy link", results.get(position).getImgUrl());
                    bundle.putString("bundle_title", results.get(position).getEventsTitle());
                    openActivityWithBundle(EventDetailActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        emptyWrapper = new EmptyWrapper<>(typeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more uses the current pageNum, which onSuccess already advanced after the
                // last full page.
                loadMode = 2;
                loader.loadEventList(city, area, category, sortType, keyword, pageNum, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The request runs after 500 ms on the layout's handler; finishRefresh is called
                // right after issuing it and again in onSuccess.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loader == null) return;  // the activity was destroyed meanwhile
                        // Reset before the request so page 1 is fetched; onSuccess also resets it
                        // in refresh mode.
                        pageNum = 1;
                        loader.loadEventList(city, area, category, sortType, keyword, pageNum, pageSize);
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 500);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableAutoLoadMore(true);
    }


    @Override
    protected void onPreInflate() {
        loader = new DiscoverPresenter<>(new LoadCallback<List<EventsResult>>() {
            @Override
            public void onSuccess(List<EventsResult> pageResults) {
                // Refresh mode drops old rows and sets pageNum back to 1 before the page is
                // counted.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    EventSearchResultActivity.this.results.clear();
                    pageNum = 1;
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A short page ends paging; with pageSize 5, a first page of 5 rows moves pageNum
                // to 2 and keeps load-more on, while a following page of 3 is appended and turns
                // load-more off without advancing.
                if (pageResults.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);// 如果设置为false，上拉就没反应
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    pageNum++;
                }
                EventSearchResultActivity.this.results.addAll(pageResults);
                // The placeholder is set only when the returned page itself is empty.
                if (pageResults.size() == 0) {
                    emptyWrapper.setEmptyView(ViewUtils.createEmptyView(EventSearchResultActivity.this, R.string.search_no_more));
                }
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, String refresh) {
                // Failures close any loading dialog, show the message and end whichever gesture
                // was active; false marks the load-more as failed.
                LoadingDialog.dismissAll();
                ToastUtils.show(msg);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        // Null when the caller passed no keyword; it is sent to the presenter as given.
        keyword = getIntent().getStringExtra("keyword");// 接收了keyword
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        initViews();
        // Initial request for page 1; on the first launch in the process, autoRefresh in initViews
        // also requests a page.
        loader.loadEventList(city, area, category, sortType, keyword, pageNum, pageSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }

}
