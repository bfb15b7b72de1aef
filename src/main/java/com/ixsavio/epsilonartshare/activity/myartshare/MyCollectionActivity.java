/*
 * Lists the artworks the user has collected in a two-column grid, with pull-to-refresh and
 * page-by-page loading. initViews builds the grid adapter over the shared artworks list, wraps it
 * in an EmptyWrapper that shows a placeholder when the list is empty, and wires the refresh
 * listener. initData then fetches page 1. Every request goes through the UserPresenter created in
 * onPreInflate. Its callback uses refreshType to decide whether to replace or extend the list, and
 * uses page to track what to fetch next. Tapping a cell opens ArtDetailActivity for that artwork's
 * id.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseToolbarActivity {

    /**
     * Created in onPreInflate; initData and the refresh listener assume it already exists.
     */
    private UserPresenter<List<ArtWorkListResult>> dataLoader;
    private EmptyWrapper<ArtWorkListResult> emptyWrapper;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Owned by this activity and handed to the adapter, so the callback edits it in place and then
     * notifies the wrapper instead of giving the adapter a new list.
     */
    private List<ArtWorkListResult> artworks;
    private List<String> imageUrls;

    private int userId;
    /**
     * The next page to request, starting at 1. It advances only after a full page arrives.
     */
    private int page;
    private int refreshType;//刷新类型 1:下拉刷新 2:上拉加载

    public MyCollectionActivity() {
        userId = 0;
        artworks = new ArrayList<>();
        page = 1;
        refreshType = 1;
    }

    @Override
    protected void onDestroy() {
        if (dataLoader != null) dataLoader = null;
        super.onDestroy();
    }

    @Override
    protected void onPreInflate() {

        dataLoader = new UserPresenter<>(new LoadCallback<List<ArtWorkListResult>>() {
            @Override
            public void onSuccess(List<ArtWorkListResult> artworkListResults) {
                // On a refresh, the old items are cleared only once new data is in hand, so the
                // list is replaced. On a load-more the old items stay and the new ones are
                // appended.
                if (refreshType == 1) {
                    refreshLayout.finishRefresh();
                    artworks.clear();
                } else
                    refreshLayout.finishLoadMore(true);

                // Six is the page size passed to loadCollections, and a shorter page means the end
                // has been reached. Example: page 1 returns 6 items, so page becomes 2 and
                // load-more stays on. Page 2 then returns 4 items, so load-more is turned off and
                // page stays at 2.
                if (artworkListResults.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                artworks.addAll(artworkListResults);
                // Notifies the wrapper, not the inner adapter, so the wrapper can switch between
                // the empty view and the grid.
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, String type) {
                ToastUtils.show(message);
                // A failed load-more passes false so the footer reports failure. Because page is
                // not advanced, the next attempt asks for the same page.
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

    private void initViews() {
        imageUrls = new ArrayList<>();
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_main);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setHorizontalSpacingAndReverse(15, true);
        decoration.setVerticalSpacingAndEdge(15, true);
        recyclerView.addItemDecoration(decoration);
        RVCommonAdapter adapter = new RVCommonAdapter<ArtWorkListResult>(this,
                R.layout.activity_my_collect_item, artworks) {

            @Override
            protected void convert(ViewHolder holder,
                                   ArtWorkListResult artwork,
                                   int postion) {

                // getImgUrl is split into a list by StringUtils.parseStrings. Only the first entry
                // is loaded, and an empty list skips the image load.
                imageUrls = StringUtils.parseStrings(artwork.getImgUrl());
                if (imageUrls.size() > 0)
                    ImageLoader.load(MyCollectionActivity.this, imageUrls.get(0), (ImageView)holder.getView(R.id.img_pic));
                holder.setText(R.id.tv_artist_name, artwork.getArtistName());
                holder.setText(R.id.tv_price, TextFormatter.formatCurrency(artwork.getCostPrice()));
                holder.setText(R.id.tv_shares, artwork.getMyShares() + "");
                // Float division gives the owned fraction. For example, 3 of 12 shares gives 0.25
                // for formatPercentValue, which is shown in parentheses.
                holder.setText(R.id.tv_percent, "(" + TextFormatter.formatPercentValue((float) artwork.getMyShares() / artwork.getTotal()) + ")");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent();
                // The position indexes artworks directly, and the tapped artwork's id is sent as
                // "artworkId".
                intent.putExtra("artworkId", artworks.get(position).getId());
                openActivityWithIntent(ArtDetailActivity.class, intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(ViewUtils.createEmptyView(
                this, R.string.empty_my_collection));
        recyclerView.setAdapter(emptyWrapper);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshType = 2;
                // Requests the page that was recorded by the last full result.
                dataLoader.loadCollections(userId, page, 6);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshType = 1;
                // A refresh restarts at page 1. The existing items stay on screen until the
                // success callback clears them.
                page = 1;
                dataLoader.loadCollections(userId, page, 6);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitleResId(R.string.my_collection);
        initLeftBack();

        initViews();

        // userId is read only here, so refresh and load-more keep using the id captured when the
        // screen started.
        userId = UserPrefs.getUserId();
        dataLoader.loadCollections(userId, page, 6);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

}
