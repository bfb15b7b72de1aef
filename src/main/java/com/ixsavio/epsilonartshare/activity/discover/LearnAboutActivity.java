/*
 * Shows learn-about categories in a two-column staggered grid, loaded in pages with
 * pull-to-refresh and load-more. items backs the adapter and must exist before initViews builds
 * it. loadMode and pageNum tie the refresh listener to the presenter callback, which clears or
 * appends tiles and advances the page. Tapping a tile opens LearnAboutDetailActivity with its id,
 * name and sub-types. The search icon opens SearchActivity for a result.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.artshare.SearchActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseNoToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.LearnAboutTypeResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LearnAboutActivity extends BaseNoToolbarActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EmptyWrapper<List<LearnAboutTypeResult>> emptyWrapper;
    private DiscoverPresenter<List<LearnAboutTypeResult>> loader;
    /**
     * Created in initData just before initViews, because the adapter keeps this reference and is
     * updated by mutating it.
     */
    List<LearnAboutTypeResult> items;
    private int loadMode = 1; // 1 代表下拉刷新，2 代表加载更多
    /**
     * 页数
     */
    private int pageNum = 1;
    /**
     * 每页显示最大行数
     */
    private int pageSize = 5;
    /**
     * Static, so only the first instance in the process calls autoRefresh.
     */
    private static boolean isFirstLoad = true;
    /**
     * Never assigned in this class, so it is sent to the presenter and forwarded to the detail
     * screen as null.
     */
    private String keyword;
    private TextView backButton;
    private TextView titleView;
    private ImageView searchButton;

    private void initViews() {
        MultiItemTypeAdapter typeAdapter = new RVCommonAdapter<LearnAboutTypeResult>(this,
                R.layout.item_learn_about, items) {
            @Override
            protected void convert(ViewHolder holder, LearnAboutTypeResult learnAboutResult, int position) {
                ImageLoader.load(LearnAboutActivity.this, learnAboutResult.getTypeImg(), (ImageView) holder.getView(R.id.img_pic));
                holder.setText(R.id.tv_name, learnAboutResult.getTypeName());
            }
        };
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // LearnAboutDetailActivity receives the id under "desc", the name under
                // "bundle_desc" and the sub-type list under "bundle_content".
                bundle.putString("desc", items.get(position).getId());
                bundle.putString("bundle_desc", items.get(position).getTypeName());
                bundle.putString("keyword", keyword);
                // The cast needs getTypes to return a list that is Serializable at run time,
                // otherwise a ClassCastException is thrown.
                bundle.putSerializable("bundle_content", (Serializable)items.get(position).getTypes());
                openActivityWithBundle(LearnAboutDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        emptyWrapper = new EmptyWrapper<>(typeAdapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(emptyWrapper);
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 2;
                // Load-more uses pageNum as last advanced by onSuccess.
                loader.loadLearnAboutType(keyword, pageNum, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // Runs after 2000 ms; the loader check skips it when the activity was destroyed in
                // between.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loader == null) return;  // the activity was destroyed meanwhile
                        // Reset here because onSuccess in refresh mode clears tiles but does not
                        // reset pageNum.
                        pageNum = 1;
                        loader.loadLearnAboutType(keyword, pageNum, pageSize);
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 2000);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableAutoLoadMore(true);
    }


    @Override
    protected void onPreInflate() {
        loader = new DiscoverPresenter<>(new LoadCallback<List<LearnAboutTypeResult>>() {
            @Override
            public void onSuccess(List<LearnAboutTypeResult> list) {
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    // Refresh mode drops the current tiles before the new page is appended.
                    items.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // Full pages advance pageNum and keep load-more on; with pageSize 5, a page of 4
                // turns load-more off until a later full page turns it back on.
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);// 如果设置为false，上拉就没反应
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    pageNum++;
                }
                items.addAll(list);
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, String refresh) {
                // Shows the message and ends the active gesture; false marks the load-more as
                // failed.
                ToastUtils.show(msg);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        backButton = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Extras must be present, since the bundle is read without a null check; a non-empty
        // "bundle_desc" becomes the title.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("bundle_desc");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        items = new ArrayList<>();
        initViews();
        // Initial page request; on the first launch in the process, autoRefresh also requests page
        // 1.
        loader.loadLearnAboutType(keyword, pageNum, pageSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_about;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                // The search screen gets saleState 5 and is started for a result with request code
                // 101.
                Intent intent = new Intent();
                intent.putExtra(
                        "saleState",
                        5);
                openActivityForResultWithIntent(SearchActivity.class, intent,
                        101);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Nulling the loader makes a pending delayed refresh return without requesting.
        if (loader != null) {
            loader = null;
        }
        super.onDestroy();
    }
}
