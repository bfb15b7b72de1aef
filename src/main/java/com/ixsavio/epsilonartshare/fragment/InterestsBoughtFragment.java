/*
 * Lists the current user's purchase records in pages of six, with pull-to-refresh and load-more.
 * The first page is requested in onLazyLoad through the presenter made in initViews; bindViews
 * reads the user id and builds the list first. The presenter callback replaces the list on refresh
 * (loadMode 1) or appends on load-more (loadMode 2), and moves page forward only after a full
 * page. Each row shows the first image, the artist line with optional life dates, the per-unit and
 * total amounts, and opens the artwork detail when clicked.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.OrderResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class InterestsBoughtFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private UserPresenter<List<OrderResult>> presenter;
    private List<OrderResult> orders = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on refresh and moved forward only after a full page of six.
     */
    private int page = 1;

    /**
     * 1 means the next response replaces the list, 2 means it is appended; set before each
     * request.
     */
    private int loadMode = 1;
    private EmptyWrapper<OrderResult> emptyWrapper;
    private int userId;
    /**
     * Scratch list reused by convert for the row being bound.
     */
    List<String> imageUrls;

    /**
     * Must run after recyclerView is found; it installs spacing, the row adapter over orders and
     * the empty-state wrapper.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacingAndEdge(30, true);
        recyclerView.addItemDecoration(decoration);
        MultiItemTypeAdapter adapter = new RVCommonAdapter<OrderResult>(getActivity(), R.layout.item_transation, orders) {
            @Override
            protected void convert(ViewHolder holder, OrderResult orderResult, int position) {
                // The image field may hold several URLs; only the first is shown, and an empty
                // result loads nothing.
                imageUrls = StringUtils.parseStrings(orderResult.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.load(InterestsBoughtFragment.this.getContext(), imageUrls.get(0), (ImageView) holder.getView(R.id.iv_url));
                }
                // Life dates are added after the bold artist name only when present.
                String birthDeath = "";
                if (!TextUtils.isEmpty(orderResult.getBirthDeath())) {
                    birthDeath = "（" + orderResult.getBirthDeath() + "）";
                }
                // From API 24 the flagged fromHtml form is used; both branches set the same
                // fields.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.setText(R.id.tv_art_name, Html.fromHtml("<b>" + orderResult.getArtistName() + "</b>" + birthDeath, Html.FROM_HTML_MODE_LEGACY));
                    holder.setText(R.id.tv_name, orderResult.getName());
                    holder.setText(R.id.tv_no, orderResult.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, orderResult.getOrderTime());
                    // The unit price is the total paid divided by the number of interests, e.g.
                    // 600 for 3 interests shows 200.
                    holder.setText(R.id.tv_price, TextFormatter.formatCurrency((orderResult.getPrice()/orderResult.getTotal())));
                    holder.setText(R.id.tv_total, TextFormatter.formatCurrency(orderResult.getPrice()));
                    holder.setText(R.id.tv_number, TextFormatter.formatIntGrouped(orderResult.getTotal()));
                    holder.setText(R.id.tv_number_label, context.getString(R.string.number_of_interests_2));
                    holder.setText(R.id.tv_total_label, context.getString(R.string.total_amount_paid));
                }else {
                    holder.setText(R.id.tv_art_name, Html.fromHtml("<b>" + orderResult.getArtistName() + "</b>" + birthDeath));
                    holder.setText(R.id.tv_name, orderResult.getName());
                    holder.setText(R.id.tv_no, orderResult.getReferenceNo());
                    holder.setText(R.id.tv_transation_time, orderResult.getOrderTime());
                    holder.setText(R.id.tv_price, TextFormatter.formatCurrency((orderResult.getPrice()/orderResult.getTotal())));
                    holder.setText(R.id.tv_total, TextFormatter.formatCurrency(orderResult.getPrice()));
                    holder.setText(R.id.tv_number, TextFormatter.formatIntGrouped(orderResult.getTotal()));
                    holder.setText(R.id.tv_number_label, context.getString(R.string.number_of_interests_2));
                    holder.setText(R.id.tv_total_label, context.getString(R.string.total_amount_paid));
                }
            }

        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside the loaded list and passes the artwork id to the
                // detail screen.
                if (orders.size() > 0 && orders.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("artworkId", orders.get(position).getArtworkId());
                    openActivityWithIntent(ArtDetailActivity.class, intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        emptyWrapper = new EmptyWrapper<OrderResult>(adapter);
        // Shown by the wrapper when orders is empty.
        emptyWrapper.setEmptyView(ViewUtils.createEmptyView(getActivity(), R.string.empty_shares_bought));
        recyclerView.setAdapter(emptyWrapper);


    }


    public static Fragment newInstance() {
        return new InterestsBoughtFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artworks_history;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * First load: it uses the current page, which is 1 until a full page arrives, and the
     * presenter from initViews.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        presenter.loadTransactionRecordsPaged(userId, 1, page, 6);

    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new UserPresenter<List<OrderResult>>(new LoadCallback<List<OrderResult>>() {
            @Override
            public void onSuccess(List<OrderResult> list) {
                // A refresh clears the old rows before the new page is added; load-more appends.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    orders.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                // Six is the page size used by every request here: 6 rows enable load-more and
                // move page from 1 to 2, while fewer disable it.
                if (list.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                orders.addAll(list);
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String msg, String code) {
                // Shows the message and stops whichever animation loadMode says is running.
                ToastUtils.show(msg);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        imageUrls = new ArrayList<>();
        // The user id is read once per view binding and reused by every request.
        userId = UserPrefs.getUserId();
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_main);
        initRecyclerView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page saved by the last full response and appends it.
                loadMode = 2;
                presenter.loadTransactionRecordsPaged(userId, 1, page, 6);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // Resets paging so the response starts the list again from the first page.
                page = 1;
                presenter.loadTransactionRecordsPaged(userId, 1, page, 6);
            }
        });


    }

}
