/*
 * Shows a paged list of scholar items (articles, videos and audio) for one language and content
 * id, which are taken from the fragment arguments or from a sticky language event. A refresh
 * resets the page to 1 and replaces the list, while load-more appends the next page. Both kinds of
 * load go through one presenter, whose callback uses loadType to choose between replacing and
 * appending. Tapping a collect mark records the item in selectedResult and sends a collect
 * request. updateCollectState later writes the collected flag back to the matching row.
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
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.discover.ScholarDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.common.view.MyLinearLayoutManager;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.ScholarsResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScholarAllFragment extends BaseFragment {
    /**
     * The int saved under this key is read back as the list language.
     */
    private final static String KEY_STR = "bundle_type";
    private final static String KEY_STR_CONTENT = "bundle_content";
    private final static String KEY_STR_CAT = "bundle_title";
    /**
     * Static, so it is shared by every instance in the process: only the first instance to bind
     * its views starts with an animated auto refresh.
     */
    private static boolean isFirstLoad = true;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RVCommonAdapter<ScholarsResult> adapter;
    private EmptyWrapper<ScholarsResult> emptyWrapper;
    private List<ScholarsResult> scholars = new ArrayList<>();
    private DiscoverPresenter<List<ScholarsResult>> listRequest;
    /**
     * The next page to request; it only advances after a full page arrives, so it stays at 1 until
     * the first full page has loaded.
     */
    private int page = 1;
    private int pageSize = 5;
    private Long contentId;
    /**
     * 1 means refresh and 2 means load more; onSuccess uses it to decide whether to clear the list
     * before adding results.
     */
    private int loadType = 1;
    /**
     * Starts from the saved preference and is overwritten by the arguments or by a later language
     * event.
     */
    private int language = UserPrefs.getLanguage();

    private String keyword;
    private String title;
    private DiscoverPresenter<String> collectRequest;
    /**
     * The item whose collect mark was last tapped, kept so the failure callback can act on it.
     */
    private ScholarsResult selectedResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            language = bundle.getInt(KEY_STR);
            // Bundle.getLong returns 0 when the key is absent.
            contentId = bundle.getLong(KEY_STR_CONTENT);
            title = bundle.getString(KEY_STR_CAT);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, not only the language event this fragment
        // subscribes to.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Clearing listRequest lets a pending delayed refresh see null and skip its request after
        // destruction.
        if (listRequest != null) {
            listRequest = null;
        }
        if (collectRequest != null) {
            collectRequest = null;
        }
    }

    /**
     * 切换语言
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receive(CityAndTypeResult.EventsAbout eventsAbout) {
        if (eventsAbout != null) {
            // Delivered on the posting thread; it replaces both the language and the content id,
            // then refreshes unless a refresh or load is already running.
            language = eventsAbout.getLanguage();
            contentId = eventsAbout.getCurrentType();
            autoRefreshIfIdle();
        }
    }

    /**
     * Reads the current fields when called, so page, language and contentId must be set before it
     * runs.
     */
    private void requestScholars() {
        listRequest.loadScholarsList(contentId, language, keyword, page, pageSize);
    }

    @Override
    protected void initViews() {
        super.initViews();
        listRequest = new DiscoverPresenter<>(new LoadCallback<List<ScholarsResult>>() {
            @Override
            public void onSuccess(List<ScholarsResult> result) {
                // A refresh drops the old rows before the new page is added; load-more keeps them.
                if (loadType == 1) {
                    refreshLayout.finishRefresh(true);
                    scholars.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // With a pageSize of 5, a result of 5 rows turns load-more on and moves page from
                // 1 to 2. A result of 3 rows turns load-more off and leaves page unchanged.
                if (result.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                scholars.addAll(result);
                // Notifications go through the wrapper, which is the adapter actually attached to
                // the RecyclerView.
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg, String code) {
                LoadingDialog.dismissAll();
                ToastUtils.show(msg);
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }
        });
        // A raw callback, so onSuccess casts its result to String before passing it to onResult.
        collectRequest = new DiscoverPresenter<>(new LoadCallback() {
            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onSuccess(Object result) {
                onResult((String) result);
            }

            @Override
            public void onFailure(String msg) {
                // restore the collect mark when the request failed
                if (selectedResult != null) {
                    selectedResult.setTag(22);
                    EventBus.getDefault().post(selectedResult);
                }
            }

            @Override
            public void onComplete() {

            }

            public void onResult(String content) {

            }
        });
    }

    /**
     * Only starts a refresh when the layout is idle, so an ongoing refresh or load-more is never
     * restarted.
     */
    public void autoRefreshIfIdle() {
        if (refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh();
        }
    }

    public static ScholarAllFragment newInstance(String title, int type, Long contentId) {
        Bundle args = new Bundle();
        args.putInt(KEY_STR, type);
        args.putString(KEY_STR_CAT, title);
        // contentId is unboxed into a primitive long here, so it must not be null.
        args.putLong(KEY_STR_CONTENT, contentId);
        ScholarAllFragment fragment = new ScholarAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        recyclerView = view.findViewById(R.id.rv_main);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        // The urlType decides which of two row layouts is shown. Both article and video use the
        // first layout and differ only in the play overlay and duration; audio uses the second
        // layout.
        adapter = new RVCommonAdapter<ScholarsResult>(getActivity(), R.layout.item_stores_all, scholars) {
            @Override
            protected void convert(ViewHolder holder, final ScholarsResult item, int position) {
                GroupRadioButton mark = holder.getView(R.id.iv_mark);
                ImageView share = holder.getView(R.id.iv_share);
                final int urlType = item.getUrlType();//1 视频；2 音频;0 文章
                if (urlType == 0) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    // An empty cover URL hides the image instead of loading it.
                    if (!TextUtils.isEmpty(item.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(getContext(),item.getCoverUrl(),holder.getView(R.id.img_pic));
                    }else{
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(item.getScholarsDepict())) {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, item.getScholarsDepict());
                    }
                    holder.setText(R.id.tv_name, item.getScholarsTitle());
                    holder.getView(R.id.iv_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play).setVisibility(View.GONE);
                    holder.getView(R.id.view_play).setVisibility(View.GONE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.GONE);
                } else if (urlType == 1) {
                    holder.getView(R.id.cl_first).setVisibility(View.VISIBLE);
                    holder.getView(R.id.cl_second).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.getCoverUrl())) {
                        holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                        ImageLoader.load(getContext(),item.getCoverUrl(),holder.getView(R.id.img_pic));
                    }else{
                        holder.getView(R.id.img_pic).setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(item.getScholarsDepict())) {
                        holder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_desc, item.getScholarsDepict());
                    }
                    holder.setText(R.id.tv_name, item.getScholarsTitle());
                    holder.setText(R.id.tv_play_time, cn.jzvd.w.c_2.b(item.getDuration()));
                    holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_play).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_play_time).setVisibility(View.VISIBLE);
                } else if (urlType == 2) {
                    holder.getView(R.id.cl_first).setVisibility(View.GONE);
                    holder.getView(R.id.cl_second).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getCoverUrl())) {
                        holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                        ImageLoader.load(getContext(),item.getCoverUrl(),holder.getView(R.id.img_head));
                    }else{
                        holder.getView(R.id.img_head).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_second_title, item.getScholarsTitle());
                    holder.setText(R.id.total, cn.jzvd.w.c_2.b(item.getDuration()));
                    // The audio row's seek bar is display-only inside the list.
                    holder.getView(R.id.seek_progress).setEnabled(false);
                }
                // Any positive collect count shows the mark as checked; zero or less shows it
                // unchecked.
                if (item.getIsCollect() > 0) {
                    mark.setChecked(true);
                } else {
                    mark.setChecked(false);
                }

                // The mark's checked state is stored in the item's position field (1 for checked,
                // 0 for unchecked), together with the current language, so updateCollectState can
                // later read both from the same object.
                mark.setOnClickListener(v -> {
                    selectedResult = item;
                    if (mark.isChecked()) {
                        selectedResult.setPosition(1);
                    } else {
                        selectedResult.setPosition(0);
                    }
                    selectedResult.setLanguages(language);
                    collectRequest.collectScholars(item.getId(), language);
                });
                String shareUrl = "https://backend.gallery.example/app/scholarsShare.html?id=" + item.getId() + "&languages=" + language;
                share.setOnClickListener(v ->{
                    if (!TextUtils.isEmpty(shareUrl)) {
                        // The string id is parsed to an Integer here, so a non-numeric id throws
                        // NumberFormatException.
                        SharePopup.showSharePopup(getContext(), item.getScholarsTitle(), item.getCoverUrl(),Integer.valueOf(item.getId()),shareUrl);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the item id under "desc" plus the current language
                // and title.
                bundle.putString("desc", scholars.get(position).getId());
                bundle.putInt("bundle_type", language);
                bundle.putString("bundle_title", title);
                openActivityWithBundle(ScholarDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView receives the wrapper, not the adapter, so all notifications must go
        // through emptyWrapper.
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        itemDecoration.setVerticalSpacing(10);
        itemDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(emptyWrapper);
        // The flag is captured before it is cleared. The first instance loads through autoRefresh,
        // and every other instance issues a direct request at the end of this method, so each
        // instance loads only once.
        boolean autoRefreshing = isFirstLoad;
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While page is still 1, no full page has arrived, so there is nothing further to
                // fetch and load-more ends at once.
                if (page == 1) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                // Load-more appends the results and uses the page already advanced by the last
                // full result.
                loadType = 2;
                requestScholars();
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // loadType is set immediately, but the page reset and the request wait 200 ms.
                loadType = 1;
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listRequest == null) return;  // the fragment was destroyed meanwhile
                        page = 1;
                        requestScholars();
                        // The refresh animation ends as soon as the request is sent rather than
                        // when it returns; onSuccess finishes it again.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
        if (!autoRefreshing) {
            requestScholars();
        }
    }

    /**
     * Matches rows by string id and stops at the first match. The row's collect flag changes only
     * when the event's language equals this list's language. For example, an event with position 1
     * and the same language sets isCollect to 1, so the mark shows checked after the rebind.
     */
    public void updateCollectState(ScholarsResult result) {
        // Null input or an empty list leaves everything unchanged.
        if (result == null || scholars.size() <= 0) {
            return;
        }
        for (int i = 0; i < scholars.size(); i++) {
            if (scholars.get(i).getId().equals(result.getId())) {
                if (language == result.getLanguages()) {
                    if (result.getPosition() > 0) {
                        scholars.get(i).setIsCollect(1);
                    } else {
                        scholars.get(i).setIsCollect(0);
                    }
                    if (emptyWrapper != null) {
                        emptyWrapper.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_all;
    }
}
