/*
 * Shows a paged list of sold orders fetched through ArtworkPresenter.loadSalesRecord, six per
 * page, with pull-to-refresh, load-more and keyword search. A single params map is built in
 * initData. The refresh, load-more and search paths then edit that map in place, setting page and
 * adding or removing searchValue, before calling the presenter again. The shared callback reads
 * loadType to decide whether to finish a refresh, which replaces orders, or a load-more, which
 * appends to it. It advances page only after a full page. Rows are rendered from orders through an
 * EmptyWrapper, and tapping a row opens a detail screen chosen by art type.
 */
package com.ixsavio.epsilonartshare.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LotsSoldHistoryActivity extends BaseToolbarActivity {

    private TextView tvSearch;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyWrapper<OrderResult> emptyWrapper;
    /**
     * Created in onPreInflate, before initData issues the first request, and set to null in
     * onDestroy.
     */
    private ArtworkPresenter<List<OrderResult>> presenter;
    /**
     * Backing list shared with the row adapter. It is changed in place and the views are refreshed
     * through emptyWrapper, so the adapter keeps seeing this same list object.
     */
    private List<OrderResult> orders = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and by search, and is
     * incremented only when a response holds a full page of six.
     */
    private int page = 1;
    // 1 = refresh, 2 = load more
    private int loadType = 1;
    /**
     * Search text returned by SearchActivity. While it is empty, refresh and load-more remove
     * searchValue from the request.
     */
    private String keyword = "";
    /**
     * Request parameters reused by every call. The keys used are page, limit and searchValue.
     */
    private Map<String, Object> params;
    List<String> imageUrls;
    @Override
    protected void onPreInflate() {
        // One callback serves the first load, refresh, load-more and search, so the branch it
        // takes depends on loadType at the time the response arrives.
        presenter = new ArtworkPresenter<>(new LoadCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> result) {
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                    // On a refresh the old rows are dropped, so the new first page replaces them
                    // instead of being appended.
                    orders.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A page shorter than six is treated as the last one. Example: page 1 returns 6
                // items, so load-more stays on and page becomes 2. Page 2 then returns 4, so
                // load-more turns off and page stays at 2.
                if (result.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page += 1;
                }
                orders.addAll(result);
                // Notifying the wrapper rather than the inner adapter is what redraws the list
                // attached to the RecyclerView.
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFinish(String message) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String message, String code) {
                // The message is shown and the pending indicator is stopped, with false marking a
                // load-more as failed. page is left unchanged, so the next attempt asks for the
                // same page.
                ToastUtils.show(message);
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.artwork_sold_history);
        initLeftBack();
        initView();
        initRecyclerView();
        // The map is created after the views, but the listeners set up in initView only read it on
        // user action, after this line has run.
        params = new ArrayMap<>();
        params.put("page", page);
        // Must match the threshold of six in onSuccess, which detects the last page.
        params.put("limit", 6);
        presenter.loadSalesRecord(params);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_artwork_sold_history;
    }

    private void initView() {
          imageUrls = new ArrayList<>();
        tvSearch = (TextView) findViewById(R.id.tv_search);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        tvSearch.setOnClickListener(view -> {
            // Opens search with request code 101 and saleState 0. onActivityResult reacts to
            // result code 102.
            openActivityForResultWithIntent(SearchActivity.class, new Intent().putExtra("saleState", 0), 101);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadType = 2;
                if (TextUtils.isEmpty(keyword)) {
                    params.remove("searchValue");
                } else {
                    params.put("searchValue", keyword);
                }
                // Writes the current page, already advanced by onSuccess, back into the map so the
                // following page is fetched.
                if (params.size() > 0) {
                    for (String key : params.keySet()) {
                        if (params.containsKey("page")) {
                            params.put("page", page);
                        }
                    }
                }
                presenter.loadSalesRecord(params);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadType = 1;
                page = 1;
                // Rows are cleared at once so old results are not shown while the first page
                // loads.
                orders.clear();
                emptyWrapper.notifyDataSetChanged();
                if (TextUtils.isEmpty(keyword)) {
                    params.put("page", page);
                    params.remove("searchValue");
                } else {
                    params.put("page", page);
                    params.put("searchValue", keyword);
                }
                presenter.loadSalesRecord(params);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 102 carries the chosen keyword. The list restarts at page 1 with that
            // keyword as searchValue, and the search box then shows it.
            if (resultCode == 102) {
                page = 1;
                orders.clear();
                emptyWrapper.notifyDataSetChanged();
                keyword = data.getStringExtra("keyword");
                params.put("searchValue", keyword);
                params.put("page", page);
                presenter.loadSalesRecord(params);
                tvSearch.setText(keyword);
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(20);
        decoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(decoration);
        RVCommonAdapter<OrderResult> adapter = new RVCommonAdapter<OrderResult>(this, R.layout.item_transation_sold, orders) {
            @Override
            protected void convert(ViewHolder holder, OrderResult item, int position) {
                // imgUrl is parsed into a list of image addresses. Only the first one is shown,
                // and nothing is loaded when the list is empty.
                imageUrls = StringUtils.parseStrings(item.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.load(LotsSoldHistoryActivity.this, imageUrls.get(0), (ImageView) holder.getView(R.id.iv_url));
                }
                holder.setText(R.id.tv_name, TextFormatter.orderArtistLine(item));
                holder.setText(R.id.tv_no, item.getReferenceNo());
                holder.setText(R.id.tv_transation_time, item.getOrderTime());
                holder.setText(R.id.tv_price,  TextFormatter.formatCurrency(item.getPrice()));
                holder.setText(R.id.tv_price_label, R.string.final_selling_price_mark);
                holder.setText(R.id.tv_art_sold, item.getCostTime());
                // The shared row layout also has quantity and total fields. The sold history hides
                // them and shows the sold-time field instead.
                holder.setVisibility(R.id.tv_number_label, View.GONE);
                holder.setVisibility(R.id.tv_number, View.GONE);
                holder.setVisibility(R.id.tv_total_label, View.GONE);
                holder.setVisibility(R.id.tv_total, View.GONE);
                holder.setVisibility(R.id.tv_art_sold_label, View.VISIBLE);
                holder.setVisibility(R.id.tv_art_sold, View.VISIBLE);
                // Art type 2 shows the marker image. Other types use INVISIBLE, so the marker's
                // space is kept and rows stay aligned.
                if (item.getArtType() == 2) {
                    holder.setVisibility(R.id.iv_img, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_img, View.INVISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // Clicks on positions outside orders are ignored. Type 2 orders open
                // ArtDetailActivity and all others open ArtSaleOnlyDetailActivity, both with the
                // order id as artworkId.
                if (orders.size() > 0 && orders.size() > position) {
                    intent.putExtra("artworkId", orders.get(position).getId());
                    if (orders.get(position).getArtType() == 2) {
                        openActivityWithIntent(ArtDetailActivity.class, intent);
                    } else {
                        openActivityWithIntent(ArtSaleOnlyDetailActivity.class, intent);
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper, not the inner adapter, is attached to the list, so every change
        // notification in this class goes through emptyWrapper.
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setAdapter(emptyWrapper);

    }
}
