/*
 * Shows a paged, pull-to-refresh list of scholar search results for the keyword passed in the
 * intent, and lets the user collect, share or open each entry. initData reads the intent extras
 * and finds the views, then initViews builds the adapter over the shared results list, wraps it in
 * an EmptyWrapper and calls loadPage. loadPage asks scholarsPresenter for page `page` of
 * `pageSize` items. Its callback either replaces results (loadMode 1, refresh) or appends to them
 * (loadMode 2, load more), then advances page and turns load more on or off. Collect taps go
 * through collectPresenter, whose callback posts the updated item on EventBus.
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
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.ScholarsResult;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ScholarsAllSearchActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Loads search results into results; its callback advances page and finishes the refresh or
     * load-more indicator.
     */
    private DiscoverPresenter<List<ScholarsResult>> scholarsPresenter;
    /**
     * Built with the same kind of callback as scholarsPresenter, except that a refresh clears
     * results without resetting page.
     */
    private DiscoverPresenter<List<ScholarsResult>> featuredPresenter;
    /**
     * Sends collect requests for the item stored in selectedResult.
     */
    private DiscoverPresenter<String> collectPresenter;

    private String keyword;
    /**
     * Backing list of the adapter; the callbacks change it in place and then notify emptyWrapper,
     * so it must stay the same list object.
     */
    private List<ScholarsResult> results = new ArrayList<>();
    /**
     * Item whose collect mark was tapped last; collectPresenter's callback reads it later.
     */
    private ScholarsResult selectedResult;

    /**
     * loadMode is 1 for a refresh and 2 for a load more, and the callbacks use it to choose
     * between clearing and appending. page is the next page to request, starting at 1.
     */
    private int bundleType, loadMode = 1, page = 1, pageSize = 5;
    private EmptyWrapper<List<ScholarsResult>> emptyWrapper;
    // Auto refresh only the first time this screen is shown in the process
    private static boolean firstLoad = true;
    /**
     * Read once when the activity is created, then sent with every list, collect and share request
     * and passed to the detail screen.
     */
    private int languages = UserPrefs.getLanguage();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }

    @Override
    protected void onDestroy() {
        // Nulling the presenters lets the delayed refresh runnable see that the screen is gone and
        // skip its request.
        if (scholarsPresenter != null) scholarsPresenter = null;
        if (featuredPresenter != null) featuredPresenter = null;
        if (collectPresenter != null) collectPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onPreInflate() {
        // On a refresh, results is cleared and page reset to 1 before appending. After that, a
        // full page enables load more and bumps page. Example with pageSize 5: a refresh returns 5
        // items, so page goes 1 to 2 and load more stays on. A following load more returns 3
        // items, so load more is disabled and page stays 2.
        scholarsPresenter = new DiscoverPresenter<>(new LoadCallback<List<ScholarsResult>>() {

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onError(String errMsg, String retCode) {
                LoadingDialog.dismissAll();
                ToastUtils.show(errMsg);
                // Ends whichever indicator the current mode started; a load more is finished as
                // failed.
                if (loadMode == 1)  refreshLayout.finishRefresh();
                else refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(List<ScholarsResult> scholars) {
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    results.clear();
                    page = 1;
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                if (scholars.size() < pageSize) refreshLayout.setEnableLoadMore(false) ;
                else {
                    refreshLayout.setEnableLoadMore(true) ;
                    page ++ ;
                }
                results.addAll(scholars);
                // emptyWrapper is null until initViews has run, so a callback arriving earlier
                // only fills results.
                if (emptyWrapper != null) emptyWrapper.notifyDataSetChanged();
            }
        });

        featuredPresenter = new DiscoverPresenter<>(new LoadCallback<List<ScholarsResult>>() {

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onError(String errMsg, String retCode) {
                LoadingDialog.dismissAll();
                ToastUtils.show(errMsg);
                if (loadMode == 1)  refreshLayout.finishRefresh();
                else refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(List<ScholarsResult> featured) {
                // Unlike the scholars callback, a refresh here does not reset page, so page keeps
                // counting up from its previous value.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh(true);
                    results.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                if (featured.size() < pageSize) refreshLayout.setEnableLoadMore(false) ;
                else {
                    refreshLayout.setEnableLoadMore(true) ;
                    page ++ ;
                }
                results.addAll(featured);
                if (emptyWrapper != null) emptyWrapper.notifyDataSetChanged();
            }
        });

        // Raw LoadCallback, so onSuccess receives an Object and casts it to String.
        collectPresenter = new DiscoverPresenter<>(new LoadCallback() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String msg) {
                // The message that follows a successful collect request keeps the last clicked
                // item's new state, tags it with 24 and posts it on the default EventBus.
                if (selectedResult != null) {
                    selectedResult.setIsCollect(selectedResult.getPosition());
                    selectedResult.setTag(24);
                    EventBus.getDefault().postSticky(selectedResult);
                }
            }

            @Override
            public void onError(String errMsg, String retCode) {
            }

            @Override
            public void onSuccess(Object object) {
                handleResult((String) object);
            }

            public void handleResult(String result) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // bundle_type defaults to 0 when absent, and then loadPage sends no request.
        initLeftBack();

        keyword = getIntent().getStringExtra("keyword");
        bundleType = getIntent().getIntExtra("bundle_type", 0);

        // fragment_sample must contain rv_main and refresh_layout for initViews to work.
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        initViews();
    }

    private void initViews() {
        // Binds each result into item_stores_all using one of three layouts chosen by urlType.
        MultiItemTypeAdapter recyclerViewAdapter = new RVCommonAdapter<ScholarsResult>(this, R.layout.item_stores_all, results) {
            @Override
            protected void convert(ViewHolder holder, ScholarsResult result, int position) {
                GroupRadioButton mark = (GroupRadioButton) holder.getView(R.id.iv_mark);
                ImageView share = (ImageView) holder.getView(R.id.iv_share);

                // urlType 0 uses the card layout with image, title and description, with the play
                // overlay hidden.
                if (result.getUrlType()==0){
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(result.getCoverUrl())){
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(ScholarsAllSearchActivity.this,result.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    }else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(result.getScholarsDepict())){
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc,result.getScholarsDepict());
                    }
                    holder.setText(R.id.tv_name,result.getScholarsTitle());

                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play).setVisibility(View.GONE);
                    holder.getView(R.id.view_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.GONE);
                }else if (result.getUrlType()==1){
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(result.getCoverUrl())){
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(ScholarsAllSearchActivity.this,result.getCoverUrl(), (ImageView) holder.getView(R.id.img_pic));
                    }else {
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(result.getScholarsDepict())){
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    }else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc,result.getScholarsDepict());
                    }
                    holder.setText(R.id.tv_name,result.getScholarsTitle());
                    // urlType 1 uses the same card and fills tv_play_time from the duration via
                    // cn.jzvd.w.c_2.b.
                    holder.setText(R.id.tv_play_time, cn.jzvd.w.c_2.b(result.getDuration().intValue()));
                }else if (result.getUrlType()==2){
                    // urlType 2 switches to the second layout, and its seek bar is disabled so it
                    // only displays. For any other urlType no branch runs, so the views keep the
                    // visibility left by this holder's previous bind.
                    holder.getView(R.id.cl_first).setVisibility(View.GONE);
                    holder.getView(R.id.cl_second).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(result.getCoverUrl())){
                        holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                        ImageLoader.load(ScholarsAllSearchActivity.this,result.getCoverUrl(), (ImageView) holder.getView(R.id.img_head));
                    }else {
                        holder.getView(R.id.img_head).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_second_title,result.getScholarsTitle());
                    holder.setText(R.id.total, cn.jzvd.w.c_2.b(result.getDuration().intValue()));
                   holder.getView(R.id. seek_progress).setEnabled(false);

                }
                // Any positive isCollect shows the mark as checked; zero or negative shows it
                // unchecked.
                if (result.getIsCollect()>0) {
                    mark.setChecked(true);
                } else {
                    mark.setChecked(false);
                }

                // position holds the mark state read at tap time (1 checked, 0 unchecked).
                // collectPresenter's onFailure later copies it into isCollect.
                mark.setOnClickListener(v -> {
                    selectedResult = result;
                    if (mark.isChecked()) selectedResult.setPosition(1);
                    else selectedResult.setPosition(0);
                    selectedResult.setLanguages(languages);
                    collectPresenter.collectScholars(result.getId(),languages);
                });

                Logger.e("SCHSEARCH:" + result.toString());
                // Share page address carries the item id and the current language.
                String url = "https://share.gallery.example/gallery/scholarsShare.html?id=" + result.getId() + "&languages="+languages;

                share.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(url)) {
                        SharePopup.showSharePopup( ScholarsAllSearchActivity.this, getString(R.string.stories), result.getCoverUrl(), Integer.valueOf(result.getId()), url);
                    }
                });
            }
        };

        // Opens the detail screen with the id under the "desc" key and the language under
        // "bundle_type", then finishes this list so back does not return to it.
        recyclerViewAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("desc", results.get(position).getId());
                bundle.putInt("bundle_type", languages);
                openActivityWithBundle(ScholarDetailActivity.class, bundle);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The RecyclerView shows emptyWrapper, which every callback notifies after changing
        // results.
        emptyWrapper = new EmptyWrapper<>(recyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // Spacing of 10 between items, with none before the first item or after the last.
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);

        // firstLoad is static, so later instances in the same process skip the auto refresh and
        // rely on the direct loadPage call below.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current value of page right away; after a full page, page already
                // points at the next one.
                loadMode = 2;
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refresh) {
                loadMode = 1;
                // Waits 500 ms before requesting page 1. The indicator is finished right after the
                // request is sent, and the no-more-data state is cleared so load more can run
                // again.
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scholarsPresenter == null) return;  // the activity was destroyed meanwhile
                        page = 1;
                        loadPage();
                        refresh.finishRefresh();
                        refresh.resetNoMoreData();
                    }
                }, 500);
            }
        });

        refreshLayout.setEnableOverScrollBounce(false);
        // Load more also fires automatically when the list is scrolled to the bottom, not only on
        // a pull.
        refreshLayout.setEnableAutoLoadMore(true);

        // Initial request, sent on every creation with loadMode still 1, so its result replaces
        // the list.
        loadPage();
    }

    private void loadPage() {
        // Only bundle types 8 and 9 send a request; any other type leaves the list unchanged. The
        // first argument is always 0L.
        if (bundleType == 8 || bundleType == 9) {
            scholarsPresenter.loadScholarsList(0L, languages,  keyword, page, pageSize);
        }
    }
}
