/*
 * Shows the user's saved scholar items as a paged list with pull-to-refresh and load-more, and
 * lets the user open, share or unmark each item. initViews builds two DiscoverPresenter loaders.
 * One fetches list pages, and its callback replaces or extends the shared results list depending
 * on loadType. The other sends the collect request after an item has already been dropped from the
 * list. bindViews builds the adapter over that same results list, wraps it in an EmptyWrapper, and
 * wires the refresh layout so that refresh and load-more set page and loadType before calling
 * loadData. Outside code can call removeResult to drop an entry by id and language, or
 * refreshIfIdle to reload.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.discover.ScholarDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.common.view.MyLinearLayoutManager;
import com.ixsavio.epsilonartshare.result.ScholarsResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.w.c_2;

public class ScholarSavedFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EmptyWrapper<ScholarsResult> emptyWrapper;
    /**
     * Starts from UserPrefs and is replaced by the "bundle_type" argument in onCreate when
     * arguments exist; loadData sends it with each list request.
     */
    private int language = UserPrefs.getLanguage();
    private DiscoverPresenter<List<ScholarsResult>> scholarsLoader;
    private DiscoverPresenter<String> collectLoader;
    private String title;
    private RVCommonAdapter<ScholarsResult> adapter;
    /**
     * The next page to request. It is reset to 1 on refresh and advanced only after a full page
     * arrives: with pageSize 5, a refresh returning 5 items makes it 2, and a later load-more
     * returning 3 leaves it at 2.
     */
    private int page = 1;
    private int pageSize = 5;
    private int loadType = 1; // 1 为 刷新；2 为加载更多
    /**
     * The single list backing the adapter. onSuccess, the mark-button click and removeResult
     * change it, and each then calls notifyDataSetChanged on emptyWrapper when it exists.
     */
    private List<ScholarsResult> results = new ArrayList<>();
    private String keyword;
    /**
     * The last item whose mark button was clicked; the collect failure callback reads it.
     */
    private ScholarsResult selectedResult;
    /**
     * Static, so it is shared by every instance in the process. Only the first bind of any
     * instance starts the automatic refresh; later binds load through the direct call at the end
     * of bindViews.
     */
    private static boolean isFirstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments written by newInstance set language and title; without arguments, language
        // keeps its UserPrefs value and title stays null.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            language = bundle.getInt("bundle_type");
            title = bundle.getString("bundle_title");
        }

    }

    @Override
    public void onDestroy() {
        if (scholarsLoader != null) {
            scholarsLoader = null;
        }
        if (collectLoader != null) {
            collectLoader = null;
        }
        super.onDestroy();
    }

    /**
     * keyword is never assigned in this class, so it goes out as null. The answer arrives in the
     * scholarsLoader callback built in initViews.
     */
    private void loadData() {
        scholarsLoader.loadUserScholarsList(language, keyword, page, pageSize);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Refreshes only when nothing is loaded, so returning to a filled page keeps its list and
        // scroll state.
        if (results.size() == 0) {
            refreshIfIdle();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        scholarsLoader = new DiscoverPresenter<List<ScholarsResult>>(new LoadCallback<List<ScholarsResult>>() {

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<ScholarsResult> datas) {
                // On refresh, old items are cleared before adding, so results then holds exactly
                // the first page.
                if (loadType == 1) {
                    refreshLayout.finishRefresh(true);
                    results.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                // A page shorter than pageSize means there is no more data: 3 of 5 items disables
                // load-more and keeps page as it is.
                if (datas.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }

                results.addAll(datas);
                // emptyWrapper is created in bindViews, so it can still be null if an answer comes
                // before the views are bound.
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String value, String extra) {
                LoadingDialog.dismissAll();
                ToastUtils.show(value);
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
        collectLoader = new DiscoverPresenter<String>(new LoadCallback() {

            @Override
            public void onFailure(String value, String extra) {

            }
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String value) {
                // Tags the clicked item and posts it as a sticky EventBus event, so a subscriber
                // that registers later still receives it.
                if (selectedResult != null) {
                    selectedResult.setTag(23);
                    EventBus.getDefault().postSticky(selectedResult);
                }
            }

            @Override
            public void onSuccess(Object datas) {
                // The result is cast to String and passed to onCollectDone, whose body is empty.
                onCollectDone((String) datas);
            }

            public void onCollectDone(String datas) {

            }
        });
    }

    public void refreshIfIdle() {
        // Starts a refresh only when the layout is idle, so a refresh or load-more already running
        // is not restarted. autoRefresh leads to the onRefresh listener set in bindViews.
        if (refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The two keys written here are the ones onCreate reads back.
     */
    public static ScholarSavedFragment newInstance(String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        bundle.putString("bundle_title", title);

        ScholarSavedFragment fragment = new ScholarSavedFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_all;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);

        // The adapter reads results directly, so any change to that list shows after a notify on
        // emptyWrapper.
        adapter = new RVCommonAdapter<ScholarsResult>(getActivity(), R.layout.item_stores_all, results) {
            @Override
            protected void convert(ViewHolder holder, final ScholarsResult result, final int position) {
                final GroupRadioButton buttonCollect = holder.getView(R.id.iv_mark);
                final ImageView shareV = holder.getView(R.id.iv_share);
                // Types 0 and 1 use the first block and type 2 the second; any other type changes
                // neither block's visibility.
                if (result.getUrlType() == 0) { // 图片
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    // The cover view is hidden rather than left blank when there is no cover URL.
                    if (!TextUtils.isEmpty(result.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(ScholarSavedFragment.this.getContext(), result.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    } else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(result.getScholarsDepict())) {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, result.getScholarsDepict());
                    } else {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_name, result.getScholarsTitle());
                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play).setVisibility(View.GONE);
                    holder.getView(R.id.view_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.GONE);
                } else if (result.getUrlType() == 1) {  // 视频
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(result.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(ScholarSavedFragment.this.getContext(), result.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    } else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(result.getScholarsDepict())) {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, result.getScholarsDepict());
                    } else {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_name, result.getScholarsTitle());
                    holder.setText(R.id.tv_play_time, c_2.b(result.getDuration().intValue()));
                    holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.VISIBLE);
                } else if (result.getUrlType() == 2) { // 音频
                    holder.getView(R.id.cl_first).setVisibility(View.GONE);
                    holder.getView(R.id.cl_second).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(result.getCoverUrl())) {
                        holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                        ImageLoader.load(ScholarSavedFragment.this.getContext(), result.getCoverUrl(), (ImageView) holder.getView(R.id.img_head));
                    } else {
                        holder.getView(R.id.img_head).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_second_title, result.getScholarsTitle());
                    holder.setText(R.id.total, c_2.b(result.getDuration().intValue()));
                    // The progress bar in the list row only shows the audio length and is not
                    // draggable.
                    holder.getView(R.id.seek_progress).setEnabled(false);
                }

                // An isCollect above 0 shows the mark button as checked.
                if (result.getIsCollect() > 0) {
                    buttonCollect.setChecked(true);
                } else {
                    buttonCollect.setChecked(false);
                }
                // 分享链接
                final String url = "https://backend.share.example/app/scholarsShare.html?id=" + result.getId()
                        + "&languages=" + result.getLanguages();
                // result.getId() must be numeric text, because Integer.valueOf parses it for the
                // share popup and throws on anything else.
                shareV.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(url)) {
                        SharePopup.showSharePopup(ScholarSavedFragment.this.getContext(), result.getScholarsTitle(), result.getCoverUrl(),
                                Integer.valueOf(result.getId()), url);
                    }
                });

                buttonCollect.setOnClickListener(v -> {
                    // The index is looked up at click time because earlier removals shift the
                    // bound positions. A row whose item is already gone from results does nothing.
                    int index = results.indexOf(result);
                    if (index < 0) {
                        return;
                    }
                    selectedResult = result;
                    // The button's checked state at click time is stored on the item as 1 or 0
                    // through setPosition.
                    if (buttonCollect.isChecked()) {
                        selectedResult.setPosition(1);
                    } else {
                        selectedResult.setPosition(0);
                    }
                    // The item leaves the list at once, using its current index in the list,
                    // before the collect request answers. selectedResult keeps it so
                    // the failure callback can still reach it.
                    results.remove(index);
                    if (emptyWrapper != null) {
                        emptyWrapper.notifyDataSetChanged();
                    }
                    // The request is sent after the local removal, so the list does not wait for
                    // the server.
                    collectLoader.collectScholars(result.getId(), result.getLanguages());
                });


            }
        };
        // position indexes results directly. The detail screen gets the item id under "desc", this
        // fragment's title, and the item's own language.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("desc", results.get(position).getId());
                bundle.putString("bundle_title", title);
                bundle.putInt("bundle_type", results.get(position).getLanguages());
                openActivityWithBundle(ScholarDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The RecyclerView uses this wrapper, so all change notifications go through it rather
        // than through the inner adapter.
        emptyWrapper = new EmptyWrapper<>(adapter);

        // recyclerView
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Items are separated by a vertical space of 10, with no space added at the list edges.
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);

        // The flag is captured before isFirstLoad is cleared, so the direct load at the end runs
        // only when no automatic refresh was started here.
        boolean autoRefreshStarted = isFirstLoad;
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshLayout.autoRefresh();
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page 1 means no full page has loaded yet, so load-more just closes its indicator
                // without a request.
                if (page == 1) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                loadType = 2;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadType = 1;
                // The request runs 200 ms later. The runnable sets page back to 1 itself and ends
                // the refresh indicator right after sending; onSuccess finishes it again when data
                // arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scholarsLoader == null) return;  // the fragment was destroyed meanwhile
                        page = 1;
                        loadData();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        // Turns off the bounce when the list is overscrolled and lets load-more start by itself
        // when the user reaches the end of the list.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
        // Relies on scholarsLoader already being built in initViews. Otherwise this call has no
        // loader to use. Runs on binds that did not start the automatic refresh, from the first page.
        if (!autoRefreshStarted) {
            page = 1;
            loadType = 1;
            loadData();
        }
    }

    /**
     * An entry matches when both its id and its languages equal the given result's. For example,
     * id "7" with languages 1 removes only the entry with that same pair. If no entry matches, or
     * the argument is null, the list is reloaded through refreshIfIdle instead.
     */
    public void removeResult(ScholarsResult result) {
        boolean found = false;
        if (result != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i ++) {
                if (results.get(i).getId().equals(result.getId()) && results.get(i).getLanguages().equals(result.getLanguages())) {
                    // found is set even when emptyWrapper is null, so that case neither removes the
                    // entry nor refreshes.
                    found = true;
                    if (emptyWrapper != null) {
                        results.remove(i);
                        emptyWrapper.notifyDataSetChanged();
                    }
                }
            }
        }
        if (!found) {
            refreshIfIdle();
        }
    }
}
