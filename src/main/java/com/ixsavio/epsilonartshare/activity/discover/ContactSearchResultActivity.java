/*
 * Lists contacts matching a keyword from the intent, page by page, in a pull-to-refresh list. A
 * refresh waits 500 ms, resets pageNumber to 1 and requests the first page, and load more requests
 * the current pageNumber. loadMode tells the shared callback whether to replace or append the
 * received page. pageNumber advances only after a full page arrives, and a short page turns load
 * more off. Tapping a row opens EventDetailActivity with that contact's id, name and image.
 */
package com.ixsavio.epsilonartshare.activity.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.result.ContactsResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchResultActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private DiscoverPresenter<List<ContactsResult>> contactPresenter;
    private String name = "", keyword = "";
    /**
     * pageNumber is the next page to request; pageSize is also the threshold that decides whether
     * more pages exist.
     */
    private int pageNumber = 1, pageSize = 5;
    private List<ContactsResult> contacts = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private boolean firstLoad = true;
    // 1 = refresh, 2 = load more
    private int loadMode = 1;
    private String area = "", category = "";
    private EmptyWrapper<ContactsResult> emptyWrapper;

    /**
     * name, area and category stay empty strings, so only the keyword narrows the search.
     */
    private void loadContacts() {
        contactPresenter.loadContactsList(name, area, category, keyword, pageNumber, pageSize);
    }

    @Override
    protected void onDestroy() {
        if (contactPresenter != null) {
            contactPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPreInflate() {
        contactPresenter = new DiscoverPresenter<>(new LoadCallback<List<ContactsResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(List<ContactsResult> data) {
                // A refresh clears the list before the new page is added, so old and new results
                // never mix.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    contacts.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // With pageSize 5, a page of 3 disables load more and keeps pageNumber; a page of
                // 5 enables it and moves pageNumber from 1 to 2.
                if (data.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    pageNumber++;
                }
                contacts.addAll(data);
                // The empty view is set only when a page comes back with no items; the wrapper
                // shows it when the list has nothing to display.
                if (data.size() == 0) {
                    emptyWrapper.setEmptyView(ViewUtils.createEmptyView(ContactSearchResultActivity.this, R.string.search_no_more));
                }
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Ends whichever gesture is running; load more finishes with false to mark the
                // failure, and pageNumber is unchanged so the same page is requested again.
                LoadingDialog.dismissAll();
                ToastUtils.show(errCode);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish(String message) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        recyclerView = findViewById(R.id.rv_main);
        refreshLayout = findViewById(R.id.refresh_layout);
        keyword = getIntent().getStringExtra("keyword");

        MultiItemTypeAdapter adapter = new RVCommonAdapter<ContactsResult>(this, R.layout.item_contact_city, contacts) {

            @Override
            protected void convert(ViewHolder holder, ContactsResult o, int position) {
                if (!TextUtils.isEmpty(o.getImgUrl())) {
                    holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                    ImageLoader.load(ContactSearchResultActivity.this, o.getImgUrl(), (ImageView) holder.getView(R.id.img_pic));
                } else {
                    holder.getView(R.id.img_pic).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, o.getContactName());
                holder.setText(R.id.tv_businessScope, o.getBusinessScope());
                holder.setText(R.id.tv_desc, o.getContactDepict());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against a tap on a position that no longer exists after the list was
                // cleared by a refresh.
                if (contacts.size() > 0 && contacts.size() > position) {
                    Bundle bundle = new Bundle();
                    // The id travels as a string under "bundle_desc", with the image under the key
                    // "copy link".
                    bundle.putString("bundle_desc", contacts.get(position).getId() + "");
                    bundle.putString("flag_visible", getString(R.string.address_book));
                    bundle.putString("copy link", contacts.get(position).getImgUrl());
                    bundle.putString("bundle_title", contacts.get(position).getContactName());
                    openActivityWithBundle(EventDetailActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The adapter is wrapped so the empty view can replace the rows; notifications go to
        // emptyWrapper, not to the inner adapter.
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
        // The first load goes through autoRefresh, which uses the same refresh path as a pull.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 2;
                loadContacts();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The page reset and the request run 500 ms after the pull starts; loadMode is set
                // at once so a response is treated as a refresh.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (contactPresenter == null) return;  // the activity was destroyed meanwhile
                        pageNumber = 1;
                        loadContacts();
                        // The refresh indicator ends as soon as the request is sent, and
                        // resetNoMoreData re-enables paging after an earlier last page.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 500);
            }
        });

        refreshLayout.setEnableOverScrollBounce(false);
        // Load more fires automatically when the list is scrolled to its end, as long as it is
        // still enabled.
        refreshLayout.setEnableAutoLoadMore(true);
    }
}
