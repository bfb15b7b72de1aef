/*
 * Lists artworks that match the "keyword" extra in a paged two-column grid, using
 * ArtworkPresenter.searchHome with the user id, a fixed 1, the keyword, the page and a page size
 * of 6. A refresh sets page back to 1 and replaces the list, and a load-more appends to it. The
 * success callback moves page forward only after a full page. Tapping a cell opens one of two
 * detail screens depending on the artwork type, and a result with request code 100 and result code
 * 200 reloads from page 1.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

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
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseToolbarActivity {
    private static final int REFRESH_DOWN = 1;
    private static final int REFRESH_UP = 2;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private ArtworkPresenter<List<ArtWorkListResult>> artworkLoader;
    /**
     * Its callbacks are all empty, so its replies change nothing on screen.
     */
    private ArtworkPresenter<String> imageLoader;
    private EmptyWrapper<ArtWorkListResult> adapter;

    /**
     * Backing list shared by the adapter and the paging callback.
     */
    private List<ArtWorkListResult> artworks = new ArrayList<>();
    /**
     * Overwritten each time a cell is bound, so it only holds the image list of the last bound
     * item.
     */
    private List<String> imageUrls;

    /**
     * Next page to request; starts at 1.
     */
    private int page = 1;
    /**
     * Null when the intent has no "keyword" extra; it is passed unchanged to every search request.
     */
    private String keyword;
    /**
     * Starts as REFRESH_DOWN, so the first reply replaces the list just like a refresh.
     */
    private int refreshMode = REFRESH_DOWN;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        keyword = getIntent().getStringExtra("keyword");
        initViews();
        // initViews must run first because the callback uses refreshLayout and adapter.
        artworkLoader.searchHome(UserPrefs.getUserId(), 1, keyword, page, 6);
    }

    @Override
    protected void onPreInflate() {
        artworkLoader = new ArtworkPresenter<>(new LoadCallback<List<ArtWorkListResult>>() {


            @Override
            public void onSuccess(List<ArtWorkListResult> artWorkListResults) {
                // A refresh clears the old items before adding the new first page; a load-more
                // only ends its spinner and appends.
                if (refreshMode == REFRESH_DOWN) {
                    refreshLayout.finishRefresh();
                    artworks.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                // The 6 here must match the page size passed to every searchHome call. Example: 6
                // items keep load-more on and move page from 1 to 2, while 3 items turn it off.
                if (artWorkListResults.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }

                artworks.addAll(artWorkListResults);
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(String msg, String error) {
                // page is left unchanged, so the next pull asks for the same page again.
                ToastUtils.show(msg);
                if (refreshMode == REFRESH_DOWN) {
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

        imageLoader = new ArtworkPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFailure(String msg, String error) {

            }

            @Override
            public void onSuccess(String imageUrl) {

            }
        });
    }

    private void initViews() {
        imageUrls = new ArrayList<>();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv);

        MultiItemTypeAdapter<ArtWorkListResult> multiItemTypeAdapter = new RVCommonAdapter<ArtWorkListResult>(SearchResultActivity.this, R.layout.item_search_new
                , artworks) {

            @Override
            protected void convert(ViewHolder holder, ArtWorkListResult artworkResult, int position) {
                // getImgUrl() is parsed into a list and only its first URL is loaded; an empty
                // list leaves the image view as it was.
                imageUrls = StringUtils.parseStrings(artworkResult.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.load(SearchResultActivity.this, imageUrls.get(0), (ImageView) holder.getView(R.id.iv_pic));
                }
                holder.setText(R.id.tv_artist_name, artworkResult.getArtistName());
                // INVISIBLE rather than GONE keeps the layout the same whether or not the mark
                // shows.
                holder.setVisibility(R.id.img_mark, artworkResult.getType()==2 ? View.VISIBLE : View.INVISIBLE);
            }
        };

        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.putExtra("artworkId", artworks.get(position).getId());
                // Type 1 opens ArtSaleOnlyDetailActivity and any other type opens
                // ArtDetailActivity, both with the artwork id.
                if (artworks.get(position).getType()==1){
                    openActivityWithIntent(ArtSaleOnlyDetailActivity.class, intent);
                } else {
                    openActivityWithIntent(ArtDetailActivity.class, intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // 15 vertical spacing including edges and 13 horizontal spacing in reverse order.
        decoration.setVerticalSpacingAndEdge(15, true);
        decoration.setHorizontalSpacingAndReverse(13, true);
        recyclerView.addItemDecoration(decoration);
        adapter = new EmptyWrapper<>(multiItemTypeAdapter);
        // The empty view is set before the wrapper is attached, so an empty reply shows the
        // no-matching-lot message.
        adapter.setEmptyView(ViewUtils.createEmptyView(this, R.string.no_lot_corresponding_to));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the page left by the last full reply.
                refreshMode = REFRESH_UP;
                artworkLoader.searchHome(UserPrefs.getUserId(), 1, keyword, page, 6);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMode = REFRESH_DOWN;
                page = 1;
                artworkLoader.searchHome(UserPrefs.getUserId(), 1, keyword, page, 6);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair triggers a reload; it resets paging so the reply replaces
        // the list.
        if (requestCode == 100 && resultCode == 200) {
            refreshMode = REFRESH_DOWN;
            page = 1;
            artworkLoader.searchHome(UserPrefs.getUserId(), 1, keyword, page, 6);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter references before the base teardown.
        if (artworkLoader != null) {
            artworkLoader = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        super.onDestroy();
    }
}
