/*
 * Shows the user's art interests that are listed for sale, with pull-to-refresh, paged loading and
 * a button to modify each listing. Requests go through a SharesPresenter built in onPreInflate and
 * take a parameter map, created in initData, that holds userId, page and limit. Only the "page"
 * entry changes after that. The callback uses refreshType and pageSize to replace or extend the
 * shared deals list and to decide whether more pages exist. The modify button opens
 * ModifyInterestsActivity for a result, and a result code of 102 reloads the list from page 1.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ModifyInterestsActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.request.SharesPresenter;
import com.ixsavio.epsilonartshare.result.DealResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInterestsForSaleActivity extends BaseToolbarActivity {

    private SharesPresenter<List<DealResult>> dataLoader;
    private EmptyWrapper<DealResult> emptyWrapper;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private List<DealResult> deals;
    /**
     * Created in initData, after initViews installs the listeners that update it. The presenter
     * receives only this map, so its "page" entry must be updated before every request; the page
     * field alone has no effect.
     */
    private Map<String, Integer> params;

    private int page;
    /**
     * Sent as "limit" and compared with each result's size to detect the last page.
     */
    private int pageSize;
    private int refreshType;//刷新类型 1:下拉刷新 2:上拉加载

    public MyInterestsForSaleActivity() {
        deals = new ArrayList<>();
        page = 1;
        pageSize = 6;
        refreshType = 1;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so any screen returning 102 causes a reload. The list
        // restarts at page 1 and is replaced on success.
        if (resultCode == 102) {
            refreshType = 1;
            page = 1;
            // page is copied into params because the presenter only sees the map.
            params.put("page", page);
            dataLoader.loadMyShareForSell(params);
        }
    }

    @Override
    protected void onDestroy() {
        if (dataLoader != null) dataLoader = null;
        super.onDestroy();
    }

    @Override
    protected void onPreInflate() {

        dataLoader = new SharesPresenter<>(new LoadCallback<List<DealResult>>() {
            @Override
            public void onSuccess(List<DealResult> dealResultList) {
                // A refresh clears the old deals only once new data has arrived. A load-more keeps
                // them and appends the new page.
                if (refreshType == 1) {
                    refreshLayout.finishRefresh();
                    deals.clear();
                } else
                    refreshLayout.finishLoadMore(true);

                // Example with pageSize 6: a full page of 6 moves page from 1 to 2 and keeps
                // load-more on. A page of 2 turns load-more off and leaves page unchanged.
                if (dealResultList.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                deals.addAll(dealResultList);
                // Notifying the wrapper lets it choose between the empty view and the rows.
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, String type) {
                // On failure, page stays the same, so retrying a load-more asks for the same page.
                // false marks the load-more as failed.
                ToastUtils.show(message);
                if (refreshType == 1)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    protected void initViews() {

        refreshLayout = findViewById(R.id.refresh_layout);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(decoration);
        RVCommonAdapter adapter = new RVCommonAdapter<DealResult>(this, R.layout.activity_myshare_item, deals) {

            @Override
            protected void convert(ViewHolder holder, DealResult dealResult, int position) {

                ImageLoader.load(MyInterestsForSaleActivity.this,
                        dealResult.getLimitImgUrl(), ((ImageView) holder.getView(R.id.iv_pic)));
                // Birth and death text is wrapped in full-width parentheses and appended after the
                // bold artist name. When it is empty, nothing is appended.
                String birth_death = "";
                if (!TextUtils.isEmpty(dealResult.getBirthDeath()))
                    birth_death = "（" + dealResult.getBirthDeath() + "）";

                // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists from API 24
                // (N), and older devices use the one-argument form. Both branches set the same
                // four texts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.setText(R.id.tv_name, Html.fromHtml("<b>" + dealResult.getArtistName() + "</b>"
                            + birth_death, Html.FROM_HTML_MODE_LEGACY));
                    // The lot reference is built from a string resource that takes the reference
                    // number as its argument.
                    holder.setText(R.id.tv_no, getString(R.string.lot_reference_2, dealResult.getReferenceNo()));
                    holder.setText(R.id.tv_share, Html.fromHtml("<b>" + dealResult.getTotal()
                            + "</b> " + getString(R.string.interests), Html.FROM_HTML_MODE_LEGACY));
                    holder.setText(R.id.tv_price, Html.fromHtml("<b>" + TextFormatter.formatCurrency(dealResult.getUnitPrice())
                            + "</b> " + getString(R.string.per_interest), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.setText(R.id.tv_name, Html.fromHtml("<b>" + dealResult.getArtistName() + "</b>"
                            + birth_death));
                    holder.setText(R.id.tv_no, getString(R.string.lot_reference_2, dealResult.getReferenceNo()));
                    holder.setText(R.id.tv_share, Html.fromHtml("<b>" + dealResult.getTotal()
                            + "</b> " + getString(R.string.interests)));
                    holder.setText(R.id.tv_price, Html.fromHtml("<b>" + TextFormatter.formatCurrency(dealResult.getUnitPrice())
                            + "</b> " + getString(R.string.per_interest)));
                }
                // The tapped deal is sent as a Serializable extra, and the screen is opened with
                // request code 100. Coming back with result code 102 triggers the reload in
                // onActivityResult.
                holder.setOnClickListener(R.id.btn_modify, view -> {

                    Intent intent = new Intent();
                    //dealResult要传序列化
                    intent.putExtra("dealResult", (Serializable) deals.get(position));
                    openActivityForResultWithIntent(ModifyInterestsActivity.class, intent, 100);
                });

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // A row tap opens the artwork itself, keyed by the deal's artworkId rather than by
                // the deal.
                intent.putExtra("artworkId", deals.get(position).getArtworkId());
                openActivityWithIntent(ArtDetailActivity.class, intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(ViewUtils.createEmptyView(
                this, R.string.empty_my_shares_for_sale));
        recyclerView.setAdapter(emptyWrapper);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshType = 2;
                // A load-more sends the page that was advanced by the last full result.
                params.put("page", page);
                dataLoader.loadMyShareForSell(params);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshType = 1;
                page = 1;
                params.put("page", page);
                dataLoader.loadMyShareForSell(params);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitleResId(R.string.my_interests_for_sale_capital);
        initLeftBack();
        initViews();

        // Holds the three request parameters. userId is fixed here for the life of the screen.
        params = new ArrayMap<>();
        params.put("userId", UserPrefs.getUserId());
        params.put("page", page);
        params.put("limit", pageSize);
        // This first load relies on dataLoader from onPreInflate, and on initViews having set
        // refreshLayout and emptyWrapper, which the callback uses.
        dataLoader.loadMyShareForSell(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myshare_for_sale;
    }

}
