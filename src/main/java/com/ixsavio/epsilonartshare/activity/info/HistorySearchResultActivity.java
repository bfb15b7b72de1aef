/*
 * Shows a paged, pull-to-refresh list of sold-artwork records that match a search keyword passed
 * in the launching intent. initData connects the refresh listener and the adapter, builds the
 * query map and starts the first load. It relies on historyPresenter having been created in
 * onPreInflate. Each result arrives in the presenter callback, which uses loadMode to decide
 * whether to replace or append to orderList, and moves currentPage forward only when a full page
 * came back. Tapping a row opens one of two detail screens, chosen by the record's art type.
 */
package com.ixsavio.epsilonartshare.activity.info;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistorySearchResultActivity extends BaseToolbarActivity {

    /**
     * Runs the sales-record requests; results come back through the LoadCallback built in
     * onPreInflate.
     */
    private ArtworkPresenter<List<OrderResult>> historyPresenter;
    /**
     * Shared by the adapter and the callback and changed in place, so the adapter sees new rows
     * once emptyWrapper is notified.
     */
    private List<OrderResult> orderList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyWrapper<OrderResult> emptyWrapper;
    /**
     * Next page to request: it starts at 1, a refresh resets it to 1, and it goes up only after a
     * full page.
     */
    private int currentPage = 1;
    /**
     * 1 means refresh (replace the list) and 2 means load more (append); it is set before each
     * request so onSuccess and onFailure know which indicator to close.
     */
    private int loadMode = 1;
    private String keyword = "";
    private Map<String, Object> queryParams;
    /**
     * Overwritten for every row bound, so it only holds the image list of the row bound last.
     */
    List<String> imageUrls;

    /**
     * Needs recyclerView to be set already, which initRefresh does, so initRefresh must run first.
     */
    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(20);
        decoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(decoration);
        // Reuses the item_transation row layout and, for every row, hides the quantity and total
        // fields and shows the sold field.
        MultiItemTypeAdapter adapter = new RVCommonAdapter<OrderResult>(this, R.layout.item_transation, orderList) {
            @Override
            protected void convert(ViewHolder holder, OrderResult orderResult, int position) {
                // Only the first parsed URL is shown; if the list is empty, no image load is
                // started for this row.
                imageUrls = StringUtils.parseStrings(orderResult.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.load(HistorySearchResultActivity.this, imageUrls.get(0), (ImageView) holder.getView(R.id.iv_url));
                }
                // Both branches set the same fields; the only difference is that the Html.fromHtml
                // overload taking a flag exists from API 24 (N) on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.setText(R.id.tv_name, orderResult.getName());
                    holder.setText(R.id.tv_no, orderResult.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, orderResult.getOrderTime());
                    holder.setText(R.id.tv_price, Html.fromHtml(TextFormatter.formatCurrency(orderResult.getPrice()), Html.FROM_HTML_MODE_LEGACY));
                    holder.setText(R.id.tv_price_label, R.string.final_selling_price);
                    holder.setText(R.id.tv_art_sold, orderResult.getCostTime());
                    holder.setVisibility(R.id.tv_number_label, View.GONE);
                    holder.setVisibility(R.id.tv_number, View.GONE);
                    holder.setVisibility(R.id.tv_total_label, View.GONE);
                    holder.setVisibility(R.id.tv_total, View.GONE);
                    holder.setVisibility(R.id.tv_art_sold_label, View.VISIBLE);
                    holder.setVisibility(R.id.tv_art_sold, View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_name, orderResult.getName());
                    holder.setText(R.id.tv_no, orderResult.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, orderResult.getOrderTime());
                    holder.setText(R.id.tv_price, Html.fromHtml(TextFormatter.formatCurrency(orderResult.getPrice())));
                    holder.setText(R.id.tv_price_label, R.string.final_selling_price);
                    holder.setText(R.id.tv_art_sold, orderResult.getCostTime());
                    holder.setVisibility(R.id.tv_number_label, View.GONE);
                    holder.setVisibility(R.id.tv_number, View.GONE);
                    holder.setVisibility(R.id.tv_total_label, View.GONE);
                    holder.setVisibility(R.id.tv_total, View.GONE);
                    holder.setVisibility(R.id.tv_art_sold_label, View.VISIBLE);
                    holder.setVisibility(R.id.tv_art_sold, View.VISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is checked against the list so that a click never indexes past
                // orderList, for example while the list is empty.
                if (orderList.size() > 0 && orderList.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("artworkId", orderList.get(position).getId());
                    // Art type 2 opens ArtDetailActivity and any other value opens
                    // ArtSaleOnlyDetailActivity; both get the record id as "artworkId".
                    if (orderList.get(position).getArtType() == 2) {
                        openActivityWithIntent(ArtDetailActivity.class, intent);
                    } else {
                        openActivityWithIntent(ArtSaleOnlyDetailActivity.class, intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long-click unconsumed.
                return false;
            }
        });
        // The wrapper shows the empty-result view while the list has no rows, so change notices go
        // to emptyWrapper, not to the inner adapter.
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(ViewUtils.createEmptyView(this, R.string.empty_search_result));
        recyclerView.setAdapter(emptyWrapper);
    }

    private void initRefresh() {
        imageUrls = new ArrayList<>();
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_main);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentPage already points at the next page; after a first page of 6 rows it is
                // 2.
                loadMode = 2;
                queryParams.put("page", currentPage);
                historyPresenter.loadSalesRecord(queryParams);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // A refresh always restarts from page 1, whatever was loaded before.
                currentPage = 1;
                queryParams.put("page", currentPage);
                historyPresenter.loadSalesRecord(queryParams);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (historyPresenter != null) {
            historyPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPreInflate() {
        historyPresenter = new ArtworkPresenter<>(new LoadCallback<List<OrderResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(List<OrderResult> data) {
                // On refresh the old rows are cleared before the new page is added, so results are
                // replaced, not stacked.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    orderList.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // a page shorter than the requested limit means there is nothing more to load
                if (data.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    currentPage++;
                }
                orderList.addAll(data);
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code) {
            }

            // Closes whichever indicator the request opened; currentPage is not changed, so the
            // next load-more asks for the same page again.
            @Override
            public void onFailure(String message, String code) {
                ToastUtils.show(message);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // Passing false marks the load-more as failed.
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The refresh setup runs before initViews because it finds the views that initViews uses.
        setTitleResId(R.string.artwork_sold_history);
        initLeftBack();
        initRefresh();
        initViews();
        keyword = getIntent().getStringExtra("keyword");
        // The listener later updates "page" in this same map, so "limit" and "searchValue" are
        // sent again on every request.
        queryParams = new ArrayMap<>();
        queryParams.put("page", currentPage);
        // Must match the 6 that onSuccess compares against, or paging would stop early or keep
        // asking for empty pages.
        queryParams.put("limit", 6);
        queryParams.put("searchValue", keyword);
        historyPresenter.loadSalesRecord(queryParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_search_result;
    }
}
