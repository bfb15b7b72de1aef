/*
 * Shows learn-about categories matching a keyword from the intent in a two-column staggered grid
 * with pull-to-refresh and paging, and opens LearnAboutDetailActivity with a tapped category's
 * sub-types. onPreInflate creates the presenter and its callback. initData reads the keyword,
 * creates the list and requests the first page, and initViews builds the adapter and the refresh
 * listeners. The callback and listeners share loadMode and pageIndex: listeners set loadMode
 * before each request, and onSuccess uses it to replace or append rows and to decide whether more
 * pages exist.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.LearnAboutTypeResult;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LearnMainSearchActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DiscoverPresenter<List<LearnAboutTypeResult>> presenter;
    private EmptyWrapper<List<LearnAboutTypeResult>> wrapperAdapter;
    List<LearnAboutTypeResult> learnTypeList ;
    private int loadMode = 1;
    private int pageIndex = 1, pageSize = 5;
    private static boolean firstLoad = true;
    private String keyword;

    private void initViews() {
        // Rows are bound straight from learnTypeList, so any change to that list shows after
        // notifyDataSetChanged on the wrapper.
        MultiItemTypeAdapter adapter = new RVCommonAdapter<LearnAboutTypeResult>(this, R.layout.item_learn_about, learnTypeList) {
            @Override
            protected void convert(ViewHolder holder, LearnAboutTypeResult learnAboutTypeResult, int position) {

                ImageLoader.load(LearnMainSearchActivity.this, learnAboutTypeResult.getTypeImg(), (ImageView) holder.getView(R.id.img_pic));
                holder.setText(R.id.tv_name, learnAboutTypeResult.getTypeName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                    // These keys match what LearnAboutDetailActivity reads: the type name under
                    // "bundle_desc" becomes its title, and the sub-type list under
                    // "bundle_content" becomes its tabs.
                    bundle.putString("desc",learnTypeList.get(position).getId());
                    bundle.putString("bundle_desc", learnTypeList.get(position).getTypeName());
                    // The detail screen skips building its pager when this list is empty.
                    bundle.putSerializable("bundle_content", (Serializable) learnTypeList.get(position).getTypes());
                    openActivityWithBundle(LearnAboutDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        wrapperAdapter = new EmptyWrapper<>(adapter);
        // Two columns laid out vertically; the staggered manager lets items of different heights
        // pack without aligning rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(wrapperAdapter);
        // firstLoad is static, so only the first instance created in the process triggers
        // autoRefresh here.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Setting loadMode to 2 first makes onSuccess append the page at pageIndex.
                loadMode = 2;
                presenter.loadLearnAboutType(keyword, pageIndex, pageSize);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                loadMode = 1;
                // The reload is posted 2000 ms later on the refresh layout's view; finishRefresh
                // and resetNoMoreData then run as soon as the request is issued, with onSuccess
                // finishing the refresh again when rows arrive.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null) return;  // the activity was destroyed meanwhile
                        pageIndex = 1;
                        presenter.loadLearnAboutType(keyword, pageIndex, pageSize);
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 2000);

            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void onDestroy() {
        // Only the presenter reference is dropped; the delayed refresh runnable checks for null,
        // so it does not use the presenter after this.
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPreInflate() {
        presenter = new DiscoverPresenter<>(new LoadCallback<List<LearnAboutTypeResult>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<LearnAboutTypeResult> result) {
                // With pageSize 5, a refresh that returns 5 categories leaves pageIndex at 2 with
                // load-more enabled; a later load-more that returns 2 disables load-more and
                // pageIndex stays 2.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    learnTypeList.clear();
                    pageIndex = 1;
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                if(result.size()< pageSize){
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex++;
                }
                learnTypeList.addAll(result);
                if (result.size() == 0) {
                    wrapperAdapter.setEmptyView(ViewUtils.createEmptyView(LearnMainSearchActivity.this, R.string.search_no_more));
                }
                wrapperAdapter.notifyDataSetChanged();
            }

            // This overload does nothing, leaving any refresh or load-more indicator running; only
            // the two-argument overload reports the failure and finishes the indicator.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFailure(String msg, String goLogin) {
                ToastUtils.show(msg);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        keyword = getIntent().getStringExtra("keyword");
        recyclerView = findViewById(R.id.rv_main);
        refreshLayout = findViewById(R.id.refresh_layout);
        learnTypeList =new ArrayList<>();
        // The first request goes out before initViews, but onSuccess needs wrapperAdapter, which
        // initViews creates; learnTypeList, created just above, must also exist before any
        // response.
        presenter.loadLearnAboutType(keyword, pageIndex, pageSize);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }

}
