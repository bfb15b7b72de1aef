/*
 * Shows the current user's purchased artworks as a paged list, fetched through
 * ArtworkPresenter.loadSalesRecord with a reused params map holding userId, page and limit.
 * bindViews builds the list and the refresh listeners and then fills params. onLazyLoad, which
 * sends the first request, therefore depends on bindViews and initViews having run. Each response
 * goes to the callback created in initViews, which uses loadMode to replace or append orders and
 * advances page when a full page of 6 arrives. Tapping a row opens one of two detail screens,
 * chosen by the artwork type.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LotsBoughtFragment extends BaseFragment {

    /**
     * Set to null in onDestroy, before the superclass call.
     */
    private ArtworkPresenter<List<OrderResult>> presenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;
    // 1 = refresh, 2 = load more
    private int loadMode = 1;
    /**
     * One map is reused for every request; only page is overwritten between calls.
     */
    private Map<String, Object> params;
    private EmptyWrapper<OrderResult> wrapper;
    /**
     * Backing list for the adapter: cleared on refresh and appended on load-more.
     */
    private List<OrderResult> orders = new ArrayList<>();
    /**
     * Reassigned in convert for each row, so it only holds the URLs of the row bound most
     * recently.
     */
    List<String> imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artworks_history;
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // Rows are spaced 30 apart, with edge spacing turned on.
        decoration.setVerticalSpacingAndEdge(30, true);
        recyclerView.addItemDecoration(decoration);
        MultiItemTypeAdapter<OrderResult> adapter = new RVCommonAdapter<OrderResult>(getActivity(),
                R.layout.item_transation, orders) {

            @Override
            protected void convert(ViewHolder holder, final OrderResult item, int position) {
                // imgUrl may hold several URLs; only the first is shown as the thumbnail, and
                // nothing is loaded when parsing yields none.
                imageUrls = StringUtils.parseStrings(item.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.load(LotsBoughtFragment.this.getContext(), imageUrls.get(0),
                            (ImageView) holder.getView(R.id.iv_url));
                }

                String birthDeath = "";
                // Birth and death text is wrapped in full-width parentheses after the bold artist
                // name; when it is empty, nothing is appended.
                if (!TextUtils.isEmpty(item.getBirthDeath())) {
                    birthDeath = "（" + item.getBirthDeath() + "）";
                }
                // Both branches set the same fields and differ only in the Html.fromHtml overload,
                // because the flags argument exists only from API 24 (N).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.setText(R.id.tv_art_name,
                            Html.fromHtml("<b>" + item.getArtistName() + "</b>"
                                    + birthDeath, Html.FROM_HTML_MODE_LEGACY));
                    holder.setText(R.id.tv_name, item.getName());
                    holder.setText(R.id.tv_no, item.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, item.getOrderTime());
                    holder.setText(R.id.tv_price,
                            Html.fromHtml(TextFormatter.formatCurrency(Long.valueOf(item.getPrice()))));
                    holder.setText(R.id.tv_price_label, context.getString(R.string.price_paid));
                } else {
                    holder.setText(R.id.tv_art_name,
                            Html.fromHtml("<b>" + item.getArtistName() + "</b>"
                                    + birthDeath));
                    holder.setText(R.id.tv_name, item.getName());
                    holder.setText(R.id.tv_no, item.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, item.getOrderTime());
                    holder.setText(R.id.tv_price,
                            Html.fromHtml(TextFormatter.formatCurrency(Long.valueOf(item.getPrice()))));
                    holder.setText(R.id.tv_price_label, context.getString(R.string.price_paid));
                }
                // The quantity and total fields of this item layout are hidden in the bought list.
                holder.getView(R.id.tv_number_label).setVisibility(View.GONE);
                holder.getView(R.id.tv_number).setVisibility(View.GONE);
                holder.getView(R.id.tv_total_label).setVisibility(View.GONE);
                holder.getView(R.id.tv_total).setVisibility(View.GONE);

                // Type 2 shows the shares icon; INVISIBLE rather than GONE keeps its space in the
                // row.
                final int type = item.getArtType();
                holder.setVisibility(R.id.iv_shares_pic, type == 2 ? View.VISIBLE : View.INVISIBLE);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores a click position that lies outside orders.
                if (orders.size() > 0 && orders.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("artworkId", orders.get(position).getId());
                    // The same type test as in convert picks the screen: type 2 opens
                    // ArtDetailActivity and any other type ArtSaleOnlyDetailActivity, each
                    // receiving the order's id as artworkId.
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
        wrapper = new EmptyWrapper<>(adapter);
        // Unlike the learn-about list, this list sets an explicit empty view with the
        // empty_artworks_bought text.
        wrapper.setEmptyView(ViewUtils.createEmptyView(getActivity(), R.string.empty_artworks_bought));
        recyclerView.setAdapter(wrapper);
    }

    public static Fragment newInstance() {
        return new LotsBoughtFragment();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Loads each time lazy loading fires, using the page currently stored in params; this
        // needs params from bindViews and presenter from initViews.
        presenter.loadSalesRecord(params);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new ArtworkPresenter<>(new LoadCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> data) {
                // A refresh replaces the list; a load-more appends to it.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    orders.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // 6 must match the limit put into params in bindViews. Example: page 1 returns 6
                // rows, so page becomes 2 and load-more stays on; a later page of 4 rows turns
                // load-more off without advancing page.
                if (data.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                orders.addAll(data);
                if (wrapper != null) {
                    wrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message, String code) {
                // On failure the orders already shown are kept; only the running indicator is
                // closed.
                ToastUtils.show(message);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            // The presenter's other two callbacks do nothing here.
            @Override
            public void onComplete() {}

            @Override
            public void onFailure(String message) {}
        });
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_main);
        imageUrls = new ArrayList<>();
        initList();
        // Both listeners write page into params before each request. params is created only at the
        // end of this method, but that still happens before any refresh or load-more gesture can
        // fire.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 2;
                // page already points past the last full page received.
                params.put("page", page);
                presenter.loadSalesRecord(params);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // Setting page back to 1 and writing it into params restarts from the first page;
                // because loadMode is 1, the response clears orders.
                page = 1;
                params.put("page", page);
                presenter.loadSalesRecord(params);
            }
        });
        int userId = UserPrefs.getUserId();
        // limit 6 is the page size that onSuccess also assumes, and page starts at 1.
        params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("limit", 6);
    }

}
