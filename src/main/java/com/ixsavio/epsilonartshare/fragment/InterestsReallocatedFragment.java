/*
 * Shows the signed-in user's reallocation records as a paged list with pull-to-refresh, each row
 * pairing a source artwork with a target ("aims") artwork and the counts moved and remaining.
 * initViews creates a presenter whose callback merges each returned page into the results list
 * that the adapter reads. bindViews finds the views, builds the list and records the request
 * params, and onLazyLoad asks for the first page. Refresh and load-more use the same presenter
 * call, and loadType and page tell the callback whether to replace or append. Tapping a row opens
 * the artwork detail screen.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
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
import com.ixsavio.epsilonartshare.result.OrderResult2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InterestsReallocatedFragment extends BaseFragment {

    /**
     * Created in initViews and called by onLazyLoad and both refresh listeners, so initViews has
     * to run before any of them.
     */
    private UserPresenter<List<OrderResult2>> presenter;
    /**
     * Built in bindViews from the stored user id and reused unchanged for every page request.
     */
    private Map<String, Object> params;

    private EmptyWrapper emptyWrapper;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Backing list shared by reference with the adapter, so the callback changes it in place and
     * then notifies the wrapper instead of replacing it.
     */
    private List<OrderResult2> results = new ArrayList<>();
    /**
     * Next page to request, counting from 1; a refresh resets it to 1, and it only moves forward
     * after a full page arrives.
     */
    private int page = 1;
    /**
     * 1 means the pending request is a refresh, which replaces the list; 2 means load-more, which
     * appends. The callback reads it to pick which refresh-layout animation to finish.
     */
    private int loadType = 1;

    public static Fragment newInstance() {
        return new InterestsReallocatedFragment();
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Loads the first page with a page size of 6, the same size the callback uses to decide
        // whether more pages exist.
        presenter.loadTransactionRecords(params, page, 6);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new UserPresenter<>(new LoadCallback<List<OrderResult2>>() {
            @Override
            public void onSuccess(List<OrderResult2> object) {
                // Only a refresh clears the old rows, and only once new data is in hand, so a
                // failed refresh leaves the previous list showing.
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                    results.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A page shorter than the page size means there is nothing more to load
                if (object.size() < 6) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    // Example: page 1 returns 6 rows, so page becomes 2 and load-more stays on; if
                    // page 2 then returns 4 rows, load-more is turned off and page stays at 2.
                    page++;
                }
                results.addAll(object);
                // The wrapper is null until initRecyclerView runs, so a response that arrives
                // earlier only fills the list.
                if(emptyWrapper != null)
                    emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, String tag) {
                ToastUtils.show(msg);
                // Finishing the matching animation stops the spinner; finishLoadMore(false)
                // reports the load as failed, and page is left unchanged so a retry asks for the
                // same page.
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
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_main);

        initRecyclerView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current page value, which the last full page has already advanced.
                loadType = 2;
                presenter.loadTransactionRecords(params, page, 6);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadType = 1;
                // Resetting page before the call makes a refresh always fetch from the first page.
                page = 1;
                presenter.loadTransactionRecords(params, page, 6);
            }
        });

        int userId = UserPrefs.getUserId();
        params = new ArrayMap<>();
        params.put("userId", userId);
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
        // Row binder: the "_1" views show the source artwork and the "_2" views show the target
        // through the aims getters. Counts go through String.valueOf because the int overload of
        // setText takes a string resource id, as the label lines use it.
        MultiItemTypeAdapter<OrderResult2> commonAdapter = new RVCommonAdapter<OrderResult2>(getActivity(), R.layout.item_transation_2, results) {
            @Override
            protected void convert(ViewHolder holder, OrderResult2 orderResult, int position) {
                ImageLoader.load(getContext(), orderResult.getImgUrl(), holder.getView(R.id.iv_url_1));
                ImageLoader.load(getContext(), orderResult.getAimsImgUrl(), holder.getView(R.id.iv_url_2));
                holder.setText(R.id.tv_artist_name_1, orderResult.getArtistName());
                holder.setText(R.id.tv_artist_name_2, orderResult.getAimsArtistName());
                holder.setText(R.id.tv_art_name_1, orderResult.getArtName());
                holder.setText(R.id.tv_art_name_2, orderResult.getAimsArtName());
                holder.setText(R.id.tv_no_label_1, getString(R.string.lot_reference_2, orderResult.getArtNum()));
                holder.setText(R.id.tv_no_label_2, getString(R.string.lot_reference_2, orderResult.getAimsArtNum()));
                holder.setText(R.id.tv_number_label, R.string.number_of_interests_reallocated);
                holder.setText(R.id.tv_number, String.valueOf(orderResult.getTotal()));
                holder.setText(R.id.tv_total_label, R.string.remaining_interests);
                holder.setText(R.id.tv_total, String.valueOf(orderResult.getRemain()));
                holder.setText(R.id.tv_transation_time, orderResult.getReallocationTime());
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside the list, such as a click while results is empty.
                if (results.size() > 0 && results.size() > position) {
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

        // The wrapper shows the empty view with the shares-reallocated message while results has
        // no rows; the list shows the wrapper, and the callback notifies the wrapper.
        emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(ViewUtils.createEmptyView(getActivity(), R.string.empty_shares_reallocated));
        recyclerView.setAdapter(
                emptyWrapper
        );
    }
}
