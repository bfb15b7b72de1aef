/*
 * Shows a paged list of learn-about entries for one type, fetched through a DiscoverPresenter into
 * a RecyclerView inside a SmartRefreshLayout. onCreate reads the arguments that newInstance
 * stored. initViews must create the presenter before bindViews, which sends the first page
 * request, builds the adapter and wires refresh and load-more. Every response goes to one
 * callback, which uses loadMode to decide whether to replace or append items and whether to
 * advance page. A sticky EventBus event whose type matches swaps in a new search value and starts
 * a refresh.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.discover.EventDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.LearnAboutResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnAboutFragment extends BaseFragment {
    // shared by all instances: only the first one refreshes automatically when its views are bound
    private static boolean firstLoad = true;
    /**
     * Created in initViews and set to null in onDestroy; the delayed refresh runnable checks for
     * null to detect that the fragment was destroyed.
     */
    private DiscoverPresenter<List<LearnAboutResult>> listPresenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyWrapper<LearnAboutResult> emptyWrapper;
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a full page arrives.
     */
    private int page = 1;
    /**
     * Page size sent with each request and also the threshold onSuccess uses to decide whether
     * more pages exist.
     */
    private int pageSize = 5;
    private String type, searchValue, desc, title;
    // 1 = refresh, 2 = load more
    private int loadMode = 1;
    private TextView descView;
    /**
     * Backing list shared with the adapter; it is created in bindViews, so onLazyLoad and
     * onSuccess rely on bindViews having run first.
     */
    List<LearnAboutResult> items;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_about;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four strings stay null, and a null type then matches only events
        // whose type is also null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("bundle_type");
            searchValue = bundle.getString("bundle_search_value");
            desc = bundle.getString("bundle_desc");
            title = bundle.getString("bundle_title");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only this subscriber's type, so
        // subscribers that register later will not receive them either.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (listPresenter != null) {
            listPresenter = null;
        }
    }

    /**
     * Because the subscription is sticky, an event posted earlier is delivered during register()
     * in bindViews, on the thread that registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receive(CityAndTypeResult.EventsAbout about) {
        if (about != null && TextUtils.equals(type, about.getType())) {
            searchValue = about.getSearchValue();
            // When the event arrives during register(), refreshLayout is not assigned yet, so only
            // searchValue changes and the first request in bindViews uses it.
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Only an empty list triggers a refresh, so a page that already has data keeps it when it
        // becomes visible again.
        if (items.size() == 0) {
            autoRefreshIfIdle();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        listPresenter = new DiscoverPresenter<>(new LoadCallback<List<LearnAboutResult>>() {
            // onComplete and the one-argument onFailure only show or dismiss the loading dialog;
            // list state is handled in onSuccess and the two-argument onFailure.
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String message) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<LearnAboutResult> data) {
                // A refresh replaces the list, so old items are cleared before appending; a
                // load-more keeps them.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh(true);
                    items.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A short page marks the end. Example: with pageSize 5, a response of 5 items
                // moves page from 1 to 2 and keeps load-more on; a response of 3 turns load-more
                // off and leaves page unchanged.
                if (data.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                items.addAll(data);
                // The wrapper is notified because it, not the inner adapter, is the adapter
                // attached to the RecyclerView.
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message, String errorCode) {
                LoadingDialog.dismissAll();
                ToastUtils.show(message);
                // loadMode tells which indicator is still running, so only that one is closed.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    public void autoRefreshIfIdle() {
        // Does nothing while a refresh or load-more is already in progress.
        if (refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * These argument keys must match the ones onCreate reads.
     */
    public static LearnAboutFragment newInstance(String type, String searchValue, String desc, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_type", type);
        bundle.putString("bundle_search_value", searchValue);
        bundle.putString("bundle_desc", desc);
        bundle.putString("bundle_title", title);
        LearnAboutFragment fragment = new LearnAboutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Registration happens before refreshLayout is assigned; receive handles a sticky event
        // that arrives at this point.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.rv_main);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        descView = view.findViewById(R.id.tv_depict);
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }
        items = new ArrayList<>();
        // Asks for page 1 while loadMode is still 1, so the response clears and fills items like a
        // refresh. listPresenter must already have been created by initViews.
        listPresenter.loadLearnAboutList(type, searchValue, page, pageSize);
        MultiItemTypeAdapter<LearnAboutResult> adapter = new RVCommonAdapter<LearnAboutResult>(getActivity(),
                R.layout.item_learn_about_list, items) {
            @Override
            protected void convert(ViewHolder holder, final LearnAboutResult item, int position) {
                // Visibility is set in both branches because a recycled holder keeps the state of
                // the item it showed before.
                if (!TextUtils.isEmpty(item.getImgUrl())) {
                    holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                    ImageLoader.load(LearnAboutFragment.this.getContext(), item.getImgUrl(),
                            (ImageView) holder.getView(R.id.img_pic));
                } else {
                    holder.getView(R.id.img_pic).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, item.getLearnName());
                holder.setText(R.id.tv_addr, item.getAddress());
                holder.setText(R.id.tv_depict, item.getDepict());
                holder.setText(R.id.tv_depict_detail, item.getDepictDetail());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores a click position that lies outside the current list.
                if (items.size() > 0 && items.size() > position) {
                    Bundle args = new Bundle();
                    // Keys do not follow the values: the entry id goes under bundle_desc and the
                    // fragment title under flag_visible, so whatever reads this bundle must use
                    // these exact keys.
                    args.putString("bundle_desc", items.get(position).getId());
                    args.putString("flag_visible", title);
                    args.putString("copy link", items.get(position).getImgUrl());
                    args.putString("bundle_title", items.get(position).getLearnName());
                    openActivityWithBundle(EventDetailActivity.class, args);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Unlike the bought-lots list, no empty view is set on this wrapper.
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // Rows are spaced 10 apart, with edge spacing turned off.
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
        // The flag is static and never set back, so only the first instance ever bound gets this
        // immediate refresh; later instances rely on onLazyLoad or a matching event.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The last full response already advanced page, so this asks for the next one.
                loadMode = 2;
                listPresenter.loadLearnAboutList(type, searchValue, page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The reload runs 200 ms later, and the fragment may be destroyed by then, which
                // the null check inside detects.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listPresenter == null) return;  // the fragment was destroyed meanwhile
                        page = 1;
                        listPresenter.loadLearnAboutList(type, searchValue, page, pageSize);
                        // The header closes as soon as the request is sent, not when data arrives;
                        // onSuccess calls finishRefresh again when the response comes, and
                        // resetNoMoreData clears any earlier end-of-list state.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        // Lets the layout call onLoadMore by itself when the list is scrolled to the bottom.
        refreshLayout.setEnableAutoLoadMore(true);
    }

}
