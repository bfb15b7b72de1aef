/*
 * Shows the signed-in user's sold-interest transactions as a paged list with pull-to-refresh,
 * giving the unit price, total amount and share count of each sale. initViews creates a presenter
 * whose callback merges each returned page into the results list the adapter reads. bindViews
 * reads the user id, finds the views and wires refresh and load-more, and onLazyLoad asks for the
 * first page. Every request passes the user id, type 2, the current page and a page size of 6.
 * Tapping a row opens the artwork detail screen unless the record's state is 0.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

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
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class InterestsSoldFragment extends BaseFragment {

    /**
     * Set in initViews; onLazyLoad and the refresh listeners call it, so initViews must run before
     * them.
     */
    private UserPresenter<List<OrderResult>> presenter;

    private EmptyWrapper<OrderResult> emptyWrapper;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Scratch list that each row bind overwrites with that row's parsed image URLs.
     */
    private List<String> imageUrls;

    private List<OrderResult> results = new ArrayList<>();
    /**
     * Next page to fetch, counting from 1; a refresh resets it, and only a full page of 6 advances
     * it.
     */
    private int page = 1;
    /**
     * Read once in bindViews and sent with every page request.
     */
    private int userId;
    /**
     * 1 marks a refresh whose results replace the list, and 2 marks a load-more whose results are
     * appended.
     */
    private int loadType = 1;

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter = null;
        }
        super.onDestroy();
    }

    public static Fragment newInstance() {
        return new InterestsSoldFragment();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The constant 2 is passed unchanged at all three request sites.
        presenter.loadTransactionRecordsPaged(userId, 2, page, 6);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new UserPresenter<>(new LoadCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> object) {
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                    // Old rows are dropped only once refresh data has arrived, so a failed refresh
                    // keeps the current list.
                    results.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A page shorter than the page size means there is nothing more to load
                if (object.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    // Example: a first page of 6 moves page to 2 and keeps load-more on; a second
                    // page of 3 turns load-more off and leaves page at 2.
                    page++;
                }
                results.addAll(object);
                // Null until initRecyclerView has run; results still grows without it.
                if(emptyWrapper != null)
                    emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, String tag) {
                ToastUtils.show(msg);
                // page is not changed here, so retrying load-more asks again for the page that
                // failed.
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        userId = UserPrefs.getUserId();
        imageUrls = new ArrayList<>();

        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_main);

        initRecyclerView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadType = 2;
                presenter.loadTransactionRecordsPaged(userId, 2, page, 6);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadType = 1;
                page = 1;
                // Setting page to 1 before the call makes the refresh start from the first page.
                presenter.loadTransactionRecordsPaged(userId, 2, page, 6);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artworks_history;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacingAndEdge(30, true);
        recyclerView.addItemDecoration(decoration);
        MultiItemTypeAdapter<OrderResult> commonAdapter = new RVCommonAdapter<OrderResult>(getActivity(), R.layout.item_transation, results) {
            @Override
            protected void convert(ViewHolder holder, OrderResult orderResult, int position) {
                // The image field can hold several URLs in one string; only the first parsed URL
                // is loaded, and nothing is loaded when parsing yields none.
                imageUrls = StringUtils.parseStrings(orderResult.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.load(getContext(), imageUrls.get(0), holder.getView(R.id.iv_url));
                }
                String birthDeath = "";
                if (!TextUtils.isEmpty(orderResult.getBirthDeath())) {
                    // Wraps the birth and death value in full-width parentheses after the bold
                    // artist name; an empty value adds nothing.
                    birthDeath = "（" + orderResult.getBirthDeath() + "）";
                }
                // API 24 and later use the Html.fromHtml overload that takes a flag, and older
                // versions use the single-argument one; the other three fields are set the same
                // way in both branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.setText(R.id.tv_art_name, Html.fromHtml("<b>" + orderResult.getArtistName() + "</b>" + birthDeath, Html.FROM_HTML_MODE_LEGACY));
                    holder.setText(R.id.tv_name, orderResult.getName());
                    holder.setText(R.id.tv_no, orderResult.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, orderResult.getOrderTime());
                } else {
                    holder.setText(R.id.tv_art_name, Html.fromHtml("<b>" + orderResult.getArtistName() + "</b>" + birthDeath));
                    holder.setText(R.id.tv_name, orderResult.getName());
                    holder.setText(R.id.tv_no, orderResult.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, orderResult.getOrderTime());
                }

                // The unit price is the sale price divided by the share count, so a price of 9000
                // for 3 shares shows 3000 per share; tv_total shows the whole price.
                holder.setText(R.id.tv_price, TextFormatter.formatCurrency(Long.valueOf(orderResult.getPrice() / orderResult.getTotal())));
                holder.setText(R.id.tv_total, TextFormatter.formatCurrency(Long.valueOf(orderResult.getPrice())));
                holder.setText(R.id.tv_number, TextFormatter.formatIntGrouped(orderResult.getTotal()));
                // Labels are set on every bind, so the shared item_transation row carries this
                // screen's wording for the count and the total.
                holder.setText(R.id.tv_number_label, context.getString(R.string.numbers_of_shares_sold));
                holder.setText(R.id.tv_total_label, context.getString(R.string.total_amount_receive));
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside the list, such as a click while results is empty.
                if (results.size() > 0 && results.size() > position) {
                    // A record with state 0 only shows the art-sold message and does not open the
                    // detail screen.
                    if (results.get(position).getState() == 0) {
                        ToastUtils.show(getString(R.string.history_art_sold));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("artworkId", results.get(position).getArtworkId());
                    openActivityWithIntent(ArtDetailActivity.class, intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The empty view shows the shares-sold message while there are no rows; the wrapper is
        // what the list displays and what the callback notifies.
        emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(ViewUtils.createEmptyView(getActivity(), R.string.empty_shares_sold));
        recyclerView.setAdapter(
                emptyWrapper
        );
    }
}
