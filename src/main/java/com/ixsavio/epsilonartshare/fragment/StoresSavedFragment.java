/*
 * Shows a paged, pull-to-refresh list of the user's saved stores and lets the user unsave, share
 * or open each one. Pages of results from storesPresenter land in the shared stores list, which
 * backs both the item adapter and the EmptyWrapper set on the RecyclerView. loadMode and page tell
 * the success callback whether to replace or append results and which page to request next.
 * Unsaving removes the row locally first, then sends the toggle through collectPresenter.
 * removeStore and refreshIfIdle let outside code drop a store or trigger a reload.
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
import com.ixsavio.epsilonartshare.activity.discover.StoresDetailActivity;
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
import com.ixsavio.epsilonartshare.result.StoreResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoresSavedFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RVCommonAdapter<StoreResult> adapter;
    private EmptyWrapper<StoreResult> emptyWrapper;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page to request next; it is reset to 1 on refresh and advanced only when a full page
     * arrives.
     */
    private int page = 1;
    /**
     * A reply shorter than this means the last page was reached.
     */
    private int pageSize = 5;
    private int loadMode = 1;//刷新模式 1：下拉刷新 2：加载更多
    private String title;
    /**
     * Shared backing list for the adapter; every add, clear or remove must be followed by a notify
     * on emptyWrapper.
     */
    private List<StoreResult> stores = new ArrayList<>();
    /**
     * Static, so it is shared by every instance in the process: only the first bind ever starts an
     * automatic refresh, and later binds load directly.
     */
    private static boolean isFirstLoad = true;
    /**
     * Default used only when no arguments were set; with arguments but no "bundle_type" key,
     * Bundle.getInt yields 0.
     */
    private int language = UserPrefs.getLanguage();
    private DiscoverPresenter<List<StoreResult>> storesPresenter;
    private String keyword;
    private DiscoverPresenter<String> collectPresenter;
    /**
     * Store whose saved mark was last tapped; the collect failure callback reports it.
     */
    private StoreResult selectedStore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by newInstance, so both must stay in sync.
        Bundle extras = getArguments();
        if (extras != null) {
            language = extras.getInt("bundle_type");
            title = extras.getString("bundle_title");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_all;
    }

    @Override
    public void onDestroy() {
        // Nulling storesPresenter also tells the delayed refresh runnable that the fragment is
        // gone.
        if (storesPresenter != null) {
            storesPresenter = null;
        }
        if (collectPresenter!= null) {
            collectPresenter = null;
        }
        super.onDestroy();
    }

    private void loadStores() {
        // keyword is never assigned here, so it is passed as null unless set elsewhere.
        storesPresenter.loadUserStoresList(language,keyword,page,pageSize);
    }


    @Override
    protected void initViews() {
        super.initViews();
        storesPresenter = new DiscoverPresenter<>(new LoadCallback<List<StoreResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<StoreResult> data) {
                if (loadMode == 1) {
                    refreshLayout.finishRefresh(true);
                    stores.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                if (data.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                stores.addAll(data);

                // The wrapper exists only after bindViews, so a reply arriving earlier just fills
                // the list.
                if (emptyWrapper != null){
                    emptyWrapper.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(String msg, String data) {
                // Ends whichever gesture started the request, so the header or footer does not
                // stay spinning.
                LoadingDialog.dismissAll();
                ToastUtils.show(msg);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });


        //收藏切换的结果
        collectPresenter = new DiscoverPresenter<>(new LoadCallback<String>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(String data) {
                handleResult(data);
            }

            public void handleResult(String result) {

            }

            @Override
            public void onFailure(String msg, String data) {

            }

            @Override
            public void onFailure(String msg) {
                // Tag 21 marks the store before it is posted on the EventBus so subscribers can
                // tell this failure case apart.
                if (selectedStore != null) {
                    selectedStore.setTag(21);
                    EventBus.getDefault().post(selectedStore);
                }
            }
        });

    }

    /**
     * Starts a refresh only when no refresh or load-more is running, so an active request is not
     * interrupted.
     */
    public void refreshIfIdle(){
        if (refreshLayout.getState() == RefreshState.None){
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Builds the fragment with its title and language in arguments, which onCreate reads back.
     */
    public static StoresSavedFragment newInstance(String title,int language) {
        Bundle args = new Bundle();
        args.putInt("bundle_type",language);
        args.putString("bundle_title",title);
        StoresSavedFragment fragment = new StoresSavedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        recyclerView = view.findViewById(R.id.rv_main);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        adapter = new RVCommonAdapter<StoreResult>(getActivity(), R.layout.item_stores_all, stores) {
            @Override
            protected void convert(com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder holder, StoreResult data, int position) {
               GroupRadioButton iv_mark = (GroupRadioButton) holder.getView(R.id.iv_mark);
               ImageView iv_share = (ImageView) holder.getView(R.id.iv_share);
                // urlType 0 uses the first layout with cover and description but no play overlay;
                // 1 uses the same layout and also shows the play overlay and duration; 2 switches
                // to the second layout. Any other value changes neither layout's visibility, so a
                // recycled row keeps the state it was last bound with.
                if (data.getUrlType() == 0) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    // An empty cover URL hides the image instead of loading it, and the same rule
                    // hides an empty description.
                    if(!TextUtils.isEmpty(data.getCoverUrl())){
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresSavedFragment.this.getContext(),data.getCoverUrl(),(ImageView) holder.getView(R.id.img_pic));
                    }else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(data.getStoryDepict())){
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, data.getStoryDepict());
                    }else {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_name,data.getStoryTitle());
                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play).setVisibility(View.GONE);
                    holder.getView(R.id.view_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.GONE);
                } else if (data.getUrlType() == 1) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(data.getCoverUrl())){
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresSavedFragment.this.getContext(),data.getCoverUrl(),(ImageView) holder.getView(R.id.img_pic));
                    }else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(data.getStoryDepict())){
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, data.getStoryDepict());
                    }else {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_name,data.getStoryTitle());
                    holder.setText(R.id.tv_play_time, cn.jzvd.w.c_2.b(data.getDuration().intValue()));
                    holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.VISIBLE);
                }else if (data.getUrlType() == 2){
                    holder.getView(R.id.cl_first).setVisibility(View.GONE);
                    holder.getView(R.id.cl_second).setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(data.getCoverUrl())){
                        holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                        ImageLoader.load(StoresSavedFragment.this.getContext(),data.getCoverUrl(),(ImageView) holder.getView(R.id.img_head));
                    }else {
                        holder.getView(R.id.img_head).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_second_title,data.getStoryTitle());

                    holder.setText(R.id.total, cn.jzvd.w.c_2.b(data.getDuration().intValue()));
                    // The progress bar in this layout only displays the duration and cannot be
                    // dragged.
                    holder.getView(R.id.seek_progress).setEnabled(false);
                }
                // A positive isCollect count shows the row as saved; checked state is set on every
                // bind because rows are recycled.
                if(data.getIsCollect() > 0 ){
                    iv_mark.setChecked(true);
                }else {
                    iv_mark.setChecked(false);
                }

                iv_mark.setOnClickListener(v ->{
                    // Looks the item up again at click time because rows may have shifted; a store
                    // already removed is ignored.
                    int index = stores.indexOf(data);
                    if (index < 0) {
                        return;
                    }
                    selectedStore = data;
                    if (iv_mark.isChecked()){
                        // position carries the mark's checked state at the time of the click (1
                        // checked, 0 not) for later use by the failure event.
                        selectedStore.setPosition(1);
                    }else {
                        selectedStore.setPosition(0);
                    }

                    // The row is removed before the server answers; only a failure with a single
                    // message reposts the store via EventBus.
                    stores.remove(index);
                    if (emptyWrapper!=null){
                        emptyWrapper.notifyDataSetChanged();
                    }

                    collectPresenter.collectStores(data.getId(),data.getLanguages());
                });

                String url = "https://share.example/app/StoryShare.html?id="+data.getId()+"&languages="+data.getLanguages();
                iv_share.setOnClickListener(v ->{
                    if (!TextUtils.isEmpty(url)) {
                        // Integer.valueOf throws NumberFormatException if the store id is not
                        // numeric.
                        SharePopup.showSharePopup(StoresSavedFragment.this.getContext(), data.getStoryTitle(), data.getCoverUrl(), Integer.valueOf(data.getId()), url);
                    }

                });
            }
        };

        //RecyclerView 点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position comes from the adapter and is used directly as an index into stores.
                bundle.putString("desc", stores.get(position).getId());
                bundle.putString("bundle_title", title);
                // The detail screen gets the store's own languages value, not this fragment's
                // language.
                bundle.putInt("bundle_type", stores.get(position).getLanguages());
                openActivityWithBundle(StoresDetailActivity.class,bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The empty wrapper is the adapter actually set on the list, so it must be created before
        // setAdapter and is the one notified after data changes.
        emptyWrapper = new EmptyWrapper<>(adapter);

        //设置线性布局样式
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setAdapter(emptyWrapper);



        // Remembered before the flag is cleared so the direct load at the end runs only when no
        // automatic refresh was started.
        boolean autoRefreshStarted = isFirstLoad;
        if (isFirstLoad){
            isFirstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is still 1 until a full first page has arrived, so there is nothing further
                // to load and the footer is closed at once.
                if (page == 1) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                loadMode = 2;
                loadStores();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // The request is delayed 200 ms after the pull; the callback is skipped if
                // onDestroy has already nulled the presenter.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (storesPresenter == null) return;  // the fragment was destroyed meanwhile
                        page = 1;
                        //请求数据
                        loadStores();
                        //如果没有请求到数据我们也要关掉刷新界面
                        refreshLayout.finishRefresh();
                        // Re-enables load-more after a previous short page marked the end of the
                        // data.
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        //关闭回弹
        refreshLayout.setEnableOverScrollBounce(false);
        // Lets load-more start on its own when the list is scrolled to the bottom.
        refreshLayout.setEnableAutoLoadMore(true);

        // Runs on binds that did not start the automatic refresh; it reloads from the first page.
        if (!autoRefreshStarted) {
            // Sets refresh mode so the success callback clears old rows instead of appending.
            page = 1;
            loadMode = 1;
            loadStores();
        }
    }

    /**
     * Drops every row matching both id and languages; if none matched, or the list was empty or
     * the store null, a full refresh is started when idle.
     */
    public void removeStore(StoreResult store) {
        boolean found = false;
        if(store!=null &&stores.size()>0){
            for (int i = 0; i < stores.size(); i++) {
                if(stores.get(i).getId().equals(store.getId()) && stores.get(i).getLanguages().equals( store.getLanguages())){
                    // Before bindViews creates the wrapper, a match is still counted as found but
                    // the row is not removed.
                    if (emptyWrapper!=null){
                        stores.remove(i);
                        emptyWrapper.notifyDataSetChanged();
                    }
                    found = true;

                }
            }
        }

        if(!found){
            refreshIfIdle();
        }
    }
}
