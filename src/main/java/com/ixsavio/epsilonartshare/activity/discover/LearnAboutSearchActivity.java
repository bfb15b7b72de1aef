/*
 * Lists learn-about results for a keyword from the intent in a paged, pull-to-refresh list, and
 * opens EventDetailActivity for a tapped item. onPreInflate creates the presenter, whose callback
 * applies each page. initData binds the views, builds the adapter inside an EmptyWrapper, wires
 * refresh and load-more, and requests the first page. loadMode and pageIndex are shared by the
 * listeners and the callback: each listener sets loadMode before calling the presenter, and
 * onSuccess uses it to replace or append rows and then advances pageIndex. onDestroy nulls the
 * presenter so a pending delayed refresh does nothing.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.EventsResult;
import com.ixsavio.epsilonartshare.result.LearnAboutResult;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LearnAboutSearchActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DiscoverPresenter<List<LearnAboutResult>> presenter;
    private EmptyWrapper<EventsResult> wrapperAdapter;
    List<LearnAboutResult> learnAboutList;
    /**
     * pageIndex is the next page to request; a page shorter than pageSize is taken as the last
     * one.
     */
    private int pageIndex = 1, pageSize = 5;
    private String keyword,typeId;
    /**
     * Static, so it is shared by every instance in the process: only the first instance ever
     * created triggers autoRefresh.
     */
    private static boolean firstLoad = true;
    /**
     * 1 means the pending response is a refresh and replaces the list; 2 means a load-more and is
     * appended.
     */
    private int loadMode = 1;
    private TextView depictView;
    private String title;
    private String depict;


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPreInflate() {
        presenter = new DiscoverPresenter<>(new LoadCallback<List<LearnAboutResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(List<LearnAboutResult> learnAboutResultList) {
                // A refresh result discards the old rows before the new ones are added, so the
                // list never mixes an old first page with a new one.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    learnAboutList.clear();
                    pageIndex = 1;
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // Worked case with pageSize 5: a full page of 5 keeps load-more on and moves
                // pageIndex from 1 to 2; a following page of 3 turns load-more off and leaves
                // pageIndex at 2.
                if(learnAboutResultList.size()< pageSize){
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex++;
                }
                learnAboutList.addAll(learnAboutResultList);
                if (learnAboutResultList.size() == 0) {
                    wrapperAdapter.setEmptyView(ViewUtils.createEmptyView(LearnAboutSearchActivity.this, R.string.search_no_more));
                }
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // This overload only closes the loading dialog and leaves the refresh or load-more
                // indicator running.
                LoadingDialog.dismissAll();
            }

            @Override
            public void onFailure(String msg, String goLogin) {
                LoadingDialog.dismissAll();
                ToastUtils.show(msg);
                // The failure goes to whichever indicator loadMode says is active, with
                // finishLoadMore(false) marking the load as failed.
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
        keyword =getIntent().getStringExtra("keyword");
        recyclerView = findViewById(R.id.rv_main);
        refreshLayout = findViewById(R.id.refresh_layout);
        depictView = findViewById(R.id.tv_depict);
        // The description line is shown only when depict holds text.
        if(TextUtils.isEmpty(depict)){
            depictView.setVisibility(View.GONE);
        }else {
            depictView.setText(depict);
            depictView.setVisibility(View.VISIBLE);
        }
        learnAboutList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("bundle_title", "");
        }
        title=getString(R.string.learn_about);
        MultiItemTypeAdapter adapter = new RVCommonAdapter<LearnAboutResult>(this, R.layout.item_learn_about_list, learnAboutList) {
            @Override
            protected void convert(ViewHolder holder, LearnAboutResult event, int position) {
                // Visibility is set on both branches because holders are recycled: a view hidden
                // for one row must be shown again for the next row that has an image.
                if(!TextUtils.isEmpty(event.getImgUrl())){
                    holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                    ImageLoader.load(LearnAboutSearchActivity.this,event.getImgUrl(),(ImageView)holder.getView(R.id.img_pic));
                }else {
                    holder.getView(R.id.img_pic).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name,event.getLearnName());
                holder.setText(R.id.tv_addr, event.getAddress());
                holder.setText(R.id.tv_detail_addr,event.getAddressDetail());
                holder.setText(R.id.tv_depict, event.getDepict());
                holder.setText(R.id.tv_depict_detail, event.getDepictDetail());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is checked against the list, not the wrapper, so a click beyond the
                // loaded rows opens nothing.
                if (learnAboutList.size() > 0 && learnAboutList.size() > position ) {
                    Bundle bundle = new Bundle();
                    // The row's id travels under the "bundle_desc" key and its name under
                    // "bundle_title" for the detail screen to read.
                    bundle.putString("bundle_desc", learnAboutList.get(position).getId());
                    bundle.putString("flag_visible", title);
                    bundle.putString("copy link", learnAboutList.get(position).getImgUrl());
                    bundle.putString("bundle_title", learnAboutList.get(position).getLearnName());
                    openActivityWithBundle(EventDetailActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        wrapperAdapter = new EmptyWrapper<>(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        itemDecoration.setVerticalSpacing(10);
        itemDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(wrapperAdapter);
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadMode must be set before the request so that onSuccess appends this page
                // instead of replacing the list.
                loadMode = 2;
                presenter.loadLearnAboutList(typeId,keyword, pageIndex, pageSize);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                loadMode = 1;
                // The request is posted to run 500 ms later on the refresh layout's view, and
                // pageIndex is reset inside the runnable so the reload always asks for page 1.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null) return;  // the activity was destroyed meanwhile
                        pageIndex = 1;
                        presenter.loadLearnAboutList(typeId,keyword, pageIndex, pageSize);
                        // finishRefresh and resetNoMoreData run right after the request is issued,
                        // not when it answers; onSuccess calls finishRefresh again when the rows
                        // arrive.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 500);

            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
        // This explicit load runs on every creation, independently of the one-time autoRefresh
        // above.
        presenter.loadLearnAboutList(typeId,keyword, pageIndex, pageSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_about;
    }

}
