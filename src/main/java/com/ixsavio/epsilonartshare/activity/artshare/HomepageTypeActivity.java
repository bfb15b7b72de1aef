/*
 * Shows a two-column grid of artworks for one homepage category, loaded page by page through
 * ArtworkPresenter with six items per page. initData reads the category extras, builds the views
 * and adapter, then loadData reads the saved sort, resets to page one and sends the first request.
 * loadState tells the shared onSuccess and onError callbacks whether a reply answers a refresh
 * (1), which replaces the list, or a load-more (2), which appends to it. The presenter is built in
 * onPreInflate and nulled in onDestroy, and that null is how the delayed refresh task knows to
 * stop.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.LanguageItem;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.util.SortPreferences;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.ArtworkPresenter;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HomepageTypeActivity extends BaseToolbarActivity {

    /**
     * Backing list for the adapter; cleared only when a refresh reply arrives and appended to on
     * every success.
     */
    private List<ArtWorkListResult> artworks = new ArrayList<>();

    private TextView sortNameView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private EmptyWrapper<ArtWorkListResult> emptyWrapper;

    private int typeId;
    private int homeType;
    private String title;
    private int userId;
    private int page = 1;
    /**
     * Scratch list reused across binds; each bind overwrites it with the parsed image URLs of that
     * item.
     */
    private List<String> imageUrls;
    private LanguageItem currentSort;
    /**
     * 1 means the pending request is a refresh from page one, 2 means a load-more; onSuccess and
     * onError branch on it.
     */
    private int loadState = 1;
    /**
     * Static, so it is shared by every instance in the process: only the first loadData call since
     * the process started triggers autoRefresh, and later calls rely on the direct request at the
     * end of loadData.
     */
    private static boolean firstLoad = true;
    private ArtworkPresenter<List<ArtWorkListResult>> artListRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result, such as from the sort screen opened by the sort label, reloads
        // from page one so that a new sort takes effect.
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (artListRequest != null) {
            // Nulling the presenter lets the two-second refresh task see that the activity is gone
            // and skip its request.
            artListRequest = null;
        }
        super.onDestroy();
    }


    private void initAdapter() {
        MultiItemTypeAdapter adapter = new RVCommonAdapter<ArtWorkListResult>(this, R.layout.item_hp_art_02, artworks) {
            @Override
            protected void convert(ViewHolder holder, ArtWorkListResult resp, int position) {
                // Only the first image URL is shown; nothing is loaded when the parsed list is
                // empty.
                imageUrls = StringUtils.parseStrings(resp.getImgUrl());
                if (imageUrls.size() > 0) {
                    ImageLoader.loadNoAnimate(HomepageTypeActivity.this, imageUrls.get(0), (ImageView) holder.getView(R.id.iv_pic));
                }
                holder.setText(R.id.tv_artist_name, resp.getArtistName());
                // Type 2 items show the mark; every other type hides it but keeps its space in the
                // layout.
                holder.setVisibility(R.id.img_mark, resp.getType() == 2 ? View.VISIBLE : View.INVISIBLE);
                // Bidding fields are filled only for home types 5 and -2; for other types the
                // bidding views keep their layout visibility.
                if (HomepageTypeActivity.this.homeType == 5 || HomepageTypeActivity.this.homeType == -2) {
                    // The countdown is a string of whole seconds. Example: "7384" gives 123
                    // minutes, which shows as 2 hours and 3 minutes left.
                    int countdownSeconds = Integer.parseInt(resp.getCountdown());
                    if (countdownSeconds > 0) {
                        int minutes = (countdownSeconds / 60);
                        int hours = (minutes / 60);
                        int limitMinutes = minutes % 60;
                        holder.setText(R.id.tv_bidding_time, HomepageTypeActivity.this.getString(R.string.hours_minutes_left, String.valueOf(hours), String.valueOf(limitMinutes)));
                    } else {
                        holder.setText(R.id.tv_bidding_time, "");
                    }
                    holder.setVisibility(R.id.tv_bidding_time, View.VISIBLE);
                    holder.setText(R.id.tv_bidding_sum, TextFormatter.formatCurrency(resp.getCurrentPrice()));
                    holder.setVisibility(R.id.tv_bidding_sum, View.VISIBLE);
                    // Shows the highest-bidder note only when the item's user id matches the
                    // logged-in user.
                    if (resp.getUserId() == UserPrefs.getUserId()) {
                        holder.setText(R.id.tv_bidding_info, R.string.you_are_the_highest_bidder);
                        holder.setVisibility(R.id.tv_bidding_info, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_bidding_info, View.INVISIBLE);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.putExtra("artworkId", artworks.get(position).getId());
                // Type 1 items open the sale-only detail screen; all other types open the general
                // detail screen.
                if (artworks.get(position).getType() == 1) {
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
        // The wrapper, not the inner adapter, is set on the RecyclerView, so it is the one
        // notified after data changes.
        emptyWrapper = new EmptyWrapper<>(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(20);
        decoration.setHorizontalSpacingAndReverse(15, true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
        emptyWrapper.notifyDataSetChanged();
    }

    private void loadData() {
        // The sort is read again on every load, so a change saved by the sort screen is picked up
        // here.
        currentSort = SortPreferences.getInstance().getCurrentSort(this);
        sortNameView.setText(currentSort.getName());
        // Resetting state and page first makes the request at the end of this method, and the
        // reply to it, behave as a refresh.
        loadState = 1;
        page = 1;
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
        // The listener is set again on each call, which replaces the previous one rather than
        // adding another.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points at the next page, because onSuccess advances it after each
                // full page.
                loadState = 2;
                artListRequest.loadHomepageType(userId, typeId, homeType, currentSort.getId(), currentSort.getSelected(), page, 6);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh request waits two seconds before it is sent.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (artListRequest == null) return;  // the activity was destroyed meanwhile
                        loadState = 1;
                        page = 1;
                        artListRequest.loadHomepageType(userId, typeId, homeType, currentSort.getId(), currentSort.getSelected(), page, 6);
                    }
                }, 2 * 1000);
            }
        });
        // loadData requests page one directly, whether or not autoRefresh also started a refresh.
        artListRequest.loadHomepageType(userId, typeId, homeType, currentSort.getId(), currentSort.getSelected(), page, 6);
    }

    @Override
    protected void onPreInflate() {
        // loadData and the refresh listener call this presenter, so it must exist before initData
        // runs.
        artListRequest = new ArtworkPresenter<>(new LoadCallback<List<ArtWorkListResult>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<ArtWorkListResult> resps) {
                // A refresh reply replaces the list; a load-more reply is appended to it.
                if (loadState == 1) {
                    refreshLayout.finishRefresh(true);
                    artworks.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A short page means the end was reached. Example: page 1 returns 6 items, so
                // load-more stays on and page becomes 2; page 2 returns 4, so load-more is
                // switched off and page stays 2.
                if (resps.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                artworks.addAll(resps);
                // Guards against a reply that arrives before initAdapter has built the wrapper.
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error, String code) {
                ToastUtils.show(error);
                // Ends whichever indicator is running so the spinner stops; the list itself is
                // left unchanged.
                if (loadState == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    protected void initViews() {
        imageUrls = new ArrayList<>();

        sortNameView = findViewById(R.id.tv_sort_name);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_main);

        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);

        sortNameView.setOnClickListener(v -> {
            // The result of this request reaches onActivityResult, which reloads the list with the
            // new sort.
            openActivityForResult(SortActivity.class, 0x65);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        typeId = getIntent().getIntExtra("typeId", -1);
        homeType = getIntent().getIntExtra("homeType", -1);
        title = getIntent().getStringExtra("title");
        // The user id is read once here and sent with every list request.
        userId = UserPrefs.getUserId();

        setTitleText(title);

        // Order matters: the views must exist before initAdapter binds the RecyclerView and before
        // loadData sets the sort label and the listener.
        initViews();
        initAdapter();
        loadData();
    }
}
