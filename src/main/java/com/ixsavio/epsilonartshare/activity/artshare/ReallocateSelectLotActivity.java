/*
 * Shows a paged two-column grid of artworks that the user can pick as the target lot for
 * reallocating shares, using the artwork id and share count passed in the launching intent.
 * Pull-to-refresh sets page back to 1 and replaces the list. Load-more appends to it, and the
 * shared success callback moves page forward only when a full page of pageSize items came back. A
 * keyword returned by SearchActivity with result code 102 is stored as the "searchValue" entry in
 * queryParams and used by later requests. Tapping an item records selectedPosition and opens a
 * confirm dialog; confirming asks for a password and then submits through selectLoader. On success
 * the screen shows the result dialog, posts a sticky EventArt, finishes
 * ReallocateInterestsActivity and closes itself.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.dialog.SelectLotConfirmDialog;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.SharesPresenter;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.EventArt;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReallocateSelectLotActivity extends BaseToolbarActivity implements SelectLotConfirmDialog.ConfirmListener {


    /**
     * Modes handed to SelectLotConfirmDialog: MODE_CHECK when an item is tapped, MODE_RESULT after
     * the reallocation succeeds.
     */
    private static final int MODE_CHECK = 0;
    private static final int MODE_RESULT = 1;

    /**
     * Tells the shared list callback whether a reply answers a refresh (replace the list) or a
     * load-more (append to it).
     */
    private static final int REFRESH_DOWN = 1;
    private static final int REFRESH_UP = 2;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView searchText;

    private SharesPresenter<List<ArtworkDetailsResult>> artworkLoader;
    private EmptyWrapper<ArtworkDetailsResult> adapter;
    private SharesPresenter<String> selectLoader;
    private List<ArtworkDetailsResult> artworks = new ArrayList<>();

    /**
     * Next page to request; it starts at 1 and is advanced only by a successful full-page reply.
     */
    private int page = 1;
    /**
     * A reply with fewer than this many items is taken as the end of the list.
     */
    private int pageSize = 6;
    private int refreshMode = REFRESH_DOWN;
    /**
     * Stays empty until a search returns; while it is empty the "searchValue" filter is removed
     * before each request.
     */
    private String keyword = "";

    /**
     * Shared by the first load, refresh, load-more and search; the code here only puts or removes
     * "searchValue".
     */
    private Map<String, String> queryParams;
    /**
     * -1 when the extra is missing, in which case the first load is skipped.
     */
    private int artworkId;
    /**
     * Index into artworks of the last tapped item; it is read again in onConfirm and in the
     * success callback.
     */
    private int selectedPosition;
    /**
     * -1 when the extra is missing; it is passed to both presenters and shown in the dialog as the
     * interest amount.
     */
    private int reallocateShares;



    private SelectLotConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reallocate_select_lot;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.reallocate_select_title);
        initLeftBack();
        initViews();
        // The extras are read after initViews because the listeners registered there run only
        // after user action.
        artworkId = getIntent().getIntExtra("artworkId", -1);
        reallocateShares = getIntent().getIntExtra("reallocateShares", -1);
        queryParams = new ArrayMap<>();
        // With no artwork id nothing is requested, and the grid stays empty until the user
        // refreshes.
        if (artworkId!=-1) {
            artworkLoader.reallocateList(queryParams, reallocateShares,page, pageSize, artworkId);
        }
    }

    @Override
    protected void onPreInflate() {
        // Callbacks for the list request; refreshMode decides whether a reply replaces or extends
        // artworks.
        artworkLoader = new SharesPresenter<>(new LoadCallback<List<ArtworkDetailsResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(List<ArtworkDetailsResult> artworkResults) {
                // A refresh clears the old items before the new first page is added; a load-more
                // keeps them and only ends its spinner.
                if (refreshMode == REFRESH_DOWN) {
                    refreshLayout.finishRefresh();
                    artworks.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                // Example: with pageSize 6, a reply of 6 items keeps load-more on and moves page
                // from 1 to 2, while a reply of 4 turns load-more off and leaves page unchanged.
                if (artworkResults.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                // The wrapper is notified rather than the inner adapter because the wrapper is
                // what the RecyclerView holds.
                artworks.addAll(artworkResults);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, String error) {
                ToastUtils.show(msg);
                if (refreshMode == REFRESH_DOWN) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
        // Callbacks for the reallocation request; the returned string is passed on but not read.
        selectLoader = new SharesPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String s) {
                finishWithResult(s);
            }
            // The result dialog uses selectedPosition, so it must run before anything changes
            // artworks. A sticky post keeps the EventArt available to subscribers that register
            // later, and then the interests screen and this one are both closed.
            public void finishWithResult(String result) {
                showConfirmDialog(artworks.get(selectedPosition), MODE_RESULT);
                EventBus.getDefault().postSticky(new EventArt(10, artworkId));
                ActivityStackManager.getInstance().finishActivity(ReallocateInterestsActivity.class);
                finish();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();

            }

            // Both failure overloads only show the message, so the screen stays open and the user
            // can confirm again.
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String msg, String error) {
                ToastUtils.show(msg);
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        searchText = (TextView) findViewById(R.id.tv_search);

        // No saleState extra is added, so SearchActivity uses its -1 default and returns the
        // keyword with result code 102.
        searchText.setOnClickListener(v -> {
            openActivityForResult(SearchActivity .class, 101);
        });

        MultiItemTypeAdapter<ArtworkDetailsResult> multiItemTypeAdapter = new RVCommonAdapter<ArtworkDetailsResult>(this
                , R.layout.activity_select_artwork_item, artworks) {

            @Override
            protected void convert(ViewHolder holder, ArtworkDetailsResult artworkResult, int position) {
                holder.setText(R.id.tv_artist_name, artworkResult.getArtistName());
                ImageView imageView = holder.getView(R.id.img_pic);
                ImageLoader.load(ReallocateSelectLotActivity.this, artworkResult.getImgUrl(), imageView);
            }
        };

        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped index is stored so onConfirm and the success callback can find the
                // same item.
                selectedPosition = position;
                showConfirmDialog(artworks.get(position), MODE_CHECK);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The EmptyWrapper sits around the item adapter so an empty view can be shown; the empty
        // view is set only after a search.
        adapter = new EmptyWrapper<>(multiItemTypeAdapter);
        // Two columns, with 13 horizontal and 20 vertical spacing that also applies to the outer
        // edges.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setHorizontalSpacing(13);
        decoration.setReverseOrder(true);
        decoration.setVerticalSpacing(20);
        decoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the page left by the last full reply and first syncs
                // "searchValue" with the current keyword.
                refreshMode = REFRESH_UP;
                if (TextUtils.isEmpty(keyword)) {
                    queryParams.remove("searchValue");
                } else {
                    queryParams.put("searchValue", keyword);
                }
                artworkLoader.reallocateList(queryParams, reallocateShares,page, pageSize, artworkId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1; the reply replaces the list in
                // onSuccess.
                refreshMode = REFRESH_DOWN;
                page = 1;
                if (TextUtils.isEmpty(keyword)) {
                    queryParams.remove("searchValue");
                } else {
                    queryParams.put("searchValue", keyword);
                }
                artworkLoader.reallocateList(queryParams, reallocateShares,page, pageSize, artworkId);
            }
        });
    }

    /**
     * Builds a new dialog on every call and keeps only the latest one in confirmDialog so
     * onDestroy can dismiss it.
     */
    private void showConfirmDialog(ArtworkDetailsResult artworkDetails, int mode) {
        confirmDialog = new SelectLotConfirmDialog(this, R.style.DialogTheme, mode, this);
        confirmDialog.setArtwork(artworkDetails);
        confirmDialog.setInterestAmount(reallocateShares);
        confirmDialog.show();
    }

    @Override
    public void onConfirm() {
        // The shares are reallocated only after the password dialog is passed
        DialogManager.showInputPassword(this, content -> selectLoader.reallocateShares(UserPrefs.getUserId(), artworkId, reallocateShares, artworks.get(selectedPosition).getId()));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 102:
                    page = 1;
                    artworks.clear();
                    keyword = data.getStringExtra("keyword");
                    queryParams.put("searchValue", keyword);
                    adapter.setEmptyView(ViewUtils.createEmptyView(this, R.string.empty_search_result));
                    artworkLoader.reallocateList(queryParams, reallocateShares,page, pageSize, artworkId);
                    searchText.setText(keyword);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (artworkLoader != null) {
            artworkLoader = null;
        }
        if (selectLoader != null) {
            selectLoader = null;
        }
        DialogManager.dismissInputPassword();
        super.onDestroy();
    }

}
