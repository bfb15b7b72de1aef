/*
 * Shows the user's notices as a paged list with pull-to-refresh and load-more. Pages of 10 are
 * requested through noticeListPresenter, and loadMode tells its callback whether a page replaces
 * the list (refresh) or is appended (load more). pageIndex advances only when a full page arrives.
 * Tapping an item sends a read request, hides its unread mark, and then either opens a confirm
 * dialog for certain types or fetches details; the detail callback uses selectedPosition to find
 * the tapped notice. An EventBus message of type 16 triggers a refresh, and destroying the screen
 * posts a type 3 message.
 */
package com.ixsavio.epsilonartshare.activity.myartshare;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.DialogManager;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.util.ViewUtils;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.ixsavio.epsilonartshare.result.NoticeResult;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationActivity extends BaseToolbarActivity {
    private RecyclerView recyclerView;
    private EmptyWrapper<NoticeResult> emptyWrapper;
    private SmartRefreshLayout refreshLayout;
    private List<NoticeResult> notices = new ArrayList<>();
    /**
     * Static, so it stays false for every later instance in the same process; only the first
     * instance opened calls autoRefresh in initViews.
     */
    private static boolean isFirstLoad = true;
    private int userId = 0;
    /**
     * The 1-based page to request next: reset to 1 on refresh and incremented after each full page
     * of 10.
     */
    private int pageIndex = 1;
    private int loadMode = 1;  //加载模式，1代表刷新  2 代表加载更多
    private UserPresenter<List<NoticeResult>> noticeListPresenter;
    private UserPresenter<String> noticeReadPresenter;
    private UserPresenter<NoticeDetailsResult> noticeDetailPresenter;
    /**
     * Index into notices of the last tapped item, read when the detail response arrives rather
     * than stored with each request.
     */
    private int selectedPosition = 0;

    @Override
    protected void onPreInflate() {

        // One callback serves the initial load, refresh and load-more, so loadMode must be set
        // before each loadNotices call for it to finish the right indicator and decide whether to
        // clear notices.
        noticeListPresenter = new UserPresenter(new LoadCallback<List<NoticeResult>>() {
            @Override
            public void onFailure(String message, String code) {
                ToastUtils.show(message);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(List<NoticeResult> noticeResults) {
                // Example: a refresh returns 10 items, so notices is cleared and refilled,
                // load-more stays on, and pageIndex goes 1 to 2. A load-more then returns 4 items,
                // which are appended; load-more is disabled and pageIndex stays 2.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                    notices.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The threshold matches the page size of 10 passed to loadNotices; a shorter page
                // is treated as the last one.
                if (noticeResults.size() < 10) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex = pageIndex + 1;
                }
                notices.addAll(noticeResults);
                // The empty view is set whenever the returned page is empty, whatever the load
                // mode.
                if (noticeResults.size() == 0) {
                    View emptyView = ViewUtils.createEmptyView(NotificationActivity.this, R.string.empty_notifications);
                    emptyWrapper.setEmptyView(emptyView);
                }
                // The RecyclerView's adapter is the wrapper, so the wrapper is notified rather
                // than the inner adapter.
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {

            }


            @Override
            public void onComplete() {

            }
        });

        // Every result of the read request is ignored; the unread mark is hidden locally in the
        // click handler instead.
        noticeReadPresenter = new UserPresenter<>(new LoadCallback<String>() {

            @Override
            public void onFailure(String message, String code) {
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onComplete() {
            }
        });

        //获取推送详情
        noticeDetailPresenter = new UserPresenter<NoticeDetailsResult>(new LoadCallback<NoticeDetailsResult>() {
            @Override
            public void onFailure(String message, String code) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(NoticeDetailsResult detail) {
                // State 0 makes convert hide the unread mark on later binds; no notify follows
                // here, because the click handler already hid the visible mark.
                notices.get(selectedPosition).setState(0);
                String params = detail.getParams();
                // params holds a JSON string that Gson parses into ParamsInfo before the dialog is
                // shown; malformed JSON makes fromJson throw a JsonSyntaxException.
                NoticeDetailsResult.ParamsInfo info = new Gson().fromJson(params, NoticeDetailsResult.ParamsInfo.class);
                detail.setParamsInfo(info);
                DialogManager.showNotice(NotificationActivity.this, detail, null, null);
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.notifications);
        initLeftBack();
        initViews();
        // The initial load runs with the defaults pageIndex 1 and loadMode 1, so its result
        // replaces the list.
        userId = UserPrefs.getUserId();
        noticeListPresenter.loadNotices(userId, pageIndex, 10);
    }

    private void initViews() {
        // Registration is needed for receive to get events; it is undone at the end of onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        MultiItemTypeAdapter baseAdapter = new RVCommonAdapter<NoticeResult>(this, R.layout.activity_notification_item, notices) {
            @Override
            protected void convert(ViewHolder holder, NoticeResult noticeResult, int position) {
                holder.setText(R.id.tv_title, noticeResult.getTitle());
                holder.setText(R.id.tv_time, noticeResult.getPushTime());
                holder.setText(R.id.tv_content, noticeResult.getContent());
                // The important flag is a string: "1" shows the label, and any other value hides
                // it.
                if (noticeResult.getIsImportant().equals("1")) {
                    holder.getView(R.id.tv_inportant).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_inportant).setVisibility(View.GONE);
                }
                TextView tvMark = (TextView) holder.getView(R.id.tv_mark);
                // A positive state means unread. INVISIBLE keeps the mark's space, so rows don't
                // shift when it is hidden.
                if (noticeResult.getState() > 0) {
                    tvMark.setVisibility(View.VISIBLE);
                } else {
                    tvMark.setVisibility(View.INVISIBLE);
                }
            }
        };
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (notices.size() != 0 && notices.size() >= position) {
                    NoticeResult result = notices.get(position);
                    if (result != null) {
                        if (result.getId() != null) {
                            noticeReadPresenter.readNotices(result.getId());
                            if (notices.get(position).getState() > 0) {
                                view.findViewById(R.id.tv_mark).setVisibility(View.INVISIBLE);
                            }
                            selectedPosition = position;
                            // Example: type 20 or 75 opens the confirm dialog with that type,
                            // while type 74 or 5 loads details by id. Only the detail path reaches
                            // the detail callback that uses selectedPosition.
                            if (result != null && result.getType() > 12 && result.getType() < 74) {
                                DialogManager.showConfirm(NotificationActivity.this, result.getType());
                            } else if (result.getType() == 75) {
                                DialogManager.showConfirm(NotificationActivity.this, result.getType());
                            } else {
                                noticeDetailPresenter.loadNoticeDetails(result.getId());
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        emptyWrapper = new EmptyWrapper<>(baseAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // Spacing goes between items only; setIncludeEdge(false) leaves the outer edges without
        // it.
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
        if (isFirstLoad) {
            refreshLayout.autoRefresh();
            isFirstLoad = false;
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more reuses pageIndex, which the previous full page already advanced to the
                // next page.
                loadMode = 2;
                noticeListPresenter.loadNotices(userId, pageIndex, 10);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                loadMode = 1;
                // The reload runs 2000 ms later; during that delay onDestroy may null the
                // presenter, which the check inside guards against.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (noticeListPresenter == null) return;  // the activity was destroyed meanwhile
                        // Resetting to page 1 with loadMode 1 makes the success callback clear the
                        // list and refill it from the start.
                        pageIndex = 1;
                        noticeListPresenter.loadNotices(userId, pageIndex, 10);
                        // This ends the refresh indicator right after the request is sent; the
                        // success callback calls finishRefresh again when data arrives.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();//恢复没有更多数据的原始状态
                    }
                }, 2000);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenters are nulled so that a pending delayed refresh sees null and stops.
        if (noticeListPresenter != null) {
            noticeListPresenter = null;
        }
        if (noticeReadPresenter != null) {
            noticeReadPresenter = null;
        }
        if (noticeDetailPresenter != null) {
            noticeDetailPresenter = null;
        }
        DialogManager.dismissNotice();
        DialogManager.dismissConfirm();
        // Posted while still registered; receive reacts only to type 16, so this instance ignores
        // its own type 3 message.
        EventBus.getDefault().post(new MainEvent().setMsgType(3));
        EventBus.getDefault().unregister(this);

    }

    /**
     * 收到类型为 16 的事件时自动刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(MainEvent event) {
        // Type 16 calls autoRefresh, which runs onRefresh and its delayed reload from page 1.
        int msgType = event.getMsgType();
        if (msgType == 16) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

}
