/*
 * Shows one category of events as a vertical list that fills page by page, with pull-to-refresh
 * and load-more. Filters (type, city, search text, date range) come first from the arguments built
 * by newInstance, and later from sticky EventBus messages that match this fragment's type.
 * initViews creates the presenter whose callback either replaces the list (loadMode 1) or appends
 * to it (loadMode 2), while bindViews registers for events, sets the date range, builds the
 * adapter and starts the first load. onDestroyView unregisters and drops the presenter, and a
 * pending delayed refresh checks for that.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.discover.EventDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.EventsResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Filter values passed to every loadEventList call; onCreate fills them from the arguments,
     * receive replaces them, and initDateRange turns the "today"/"tomorrow" label into real dates.
     */
    private String type;
    private String todayOr;
    private String city;
    private String searchValue;
    private String fromDate;
    private String untilDate;

    /**
     * Next page to request: it starts at 1 and moves forward only after a full page arrives, so a
     * value of 1 also tells onLoadMore that no further page can exist yet.
     */
    private int page = 1;
    private int pageSize = 5;

    private DiscoverPresenter<List<EventsResult>> presenter;
    private List<EventsResult> events = new ArrayList<>();

    /**
     * 1 means the next response replaces the list (refresh) and 2 means it is appended (load
     * more); it is set before each request and read in the presenter callbacks.
     */
    private int loadMode = 1;

    private EmptyWrapper<EventsResult> emptyWrapper;
    /**
     * Static, so every instance shares it: only the first bind in the process starts the automatic
     * refresh, and every later bind loads directly instead.
     */
    private static boolean firstAutoRefresh = true;
    /**
     * Per instance, so the default start date in bindViews is applied on the first bind of this
     * fragment only.
     */
    private boolean needsDefaultFromDate = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written by newInstance; with no arguments every filter stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("bundle_type");
            todayOr = arguments.getString("bundle_today_or");
            List<CityAndTypeResult.ContactCityResult> cities = (List<CityAndTypeResult.ContactCityResult>) arguments.getSerializable("bundle_citys");
            city = arguments.getString("bundle_city");
            fromDate = arguments.getString("bundle_from_date");
            untilDate = arguments.getString("bundle_until_date");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the sticky events of every subscriber, so an instance registering later does not
        // replay the last EventsAbout.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // A null presenter makes the delayed refresh runnable return without requesting.
            presenter = null;
        }
    }

    /**
     * Sticky, so the last posted EventsAbout is delivered inside register() in bindViews; until
     * refreshLayout is assigned it only updates the filter fields that the following load then
     * uses.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void receive(CityAndTypeResult.EventsAbout eventsAbout) {
        if (eventsAbout == null) return;
        // todayOr is taken from any message, but the other filters change only when the message's
        // type equals this fragment's type.
        todayOr = eventsAbout.getTodayOr();
        if (TextUtils.equals(type, eventsAbout.getType())) {
            city = eventsAbout.getCities();
            searchValue = eventsAbout.getSearchValue();
            fromDate = eventsAbout.getFromDate();
            untilDate = eventsAbout.getUntilDate();
            // With no explicit dates, initDateRange derives them from todayOr or falls back to
            // today onward.
            if (TextUtils.isEmpty(fromDate) && TextUtils.isEmpty(untilDate)) {
                initDateRange();
            }
            // Refreshes only after initViews has made the presenter and a layout is bound;
            // autoRefresh ends in onRefresh, which reloads page 1.
            if (presenter != null) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Matches todayOr against the localized "today" and "tomorrow" strings and replaces it with a
     * date, e.g. "today" becomes today + " 00:00:00", with the range ending at today + "
     * 23:59:59". Once converted, todayOr no longer matches either label, so later calls leave the
     * range alone; any other non-empty label changes nothing.
     */
    private void initDateRange() {
        if (!TextUtils.isEmpty(todayOr)) {
            if (todayOr.equals(getString(R.string.today))) {
                todayOr = AppUtils.getTodayDate(" 00:00:00");
                fromDate = todayOr;
                untilDate = AppUtils.getTodayDate(" 23:59:59");
            } else if (todayOr.equals(getString(R.string.tomorrow))) {
                todayOr = AppUtils.getTomorrowDate(" 00:00:00");
                fromDate = todayOr;
                untilDate = AppUtils.getTomorrowDate(" 23:59:59");
            }

        } else {
            // With no label and no dates, the range opens at the start of today and has an empty
            // end.
            if (TextUtils.isEmpty(fromDate) && TextUtils.isEmpty(untilDate)) {
                fromDate = AppUtils.getTodayDate(" 00:00:00");
                untilDate = "";
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new DiscoverPresenter<List<EventsResult>>(new LoadCallback<List<EventsResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<EventsResult> list) {
                // On refresh the old items are cleared before the new page is added; on load-more
                // the page is appended.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh(true);
                    events.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                // With pageSize 5, a list of 5 enables load-more and moves page from 1 to 2; a
                // list of 3 disables load-more and leaves page as it was.
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                events.addAll(list);
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(String msg, String code) {
                LoadingDialog.dismissAll();
                ToastUtils.show(msg);
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }

            }
        });
    }

    /**
     * Packs the filters into the arguments Bundle read back by onCreate; cities must be a
     * Serializable list, as the cast requires.
     */
    public static EventsFragment newInstance(String type, String todayOr,
                                             String fromDate, String untilDate,
                                             List<CityAndTypeResult.ContactCityResult> cities, String cityName) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_type", type);
        bundle.putString("bundle_today_or", todayOr);
        bundle.putSerializable("bundle_citys", (Serializable) cities);
        bundle.putString("bundle_city", cityName);
        bundle.putString("bundle_from_date", fromDate);
        bundle.putString("bundle_until_date", untilDate);

        EventsFragment fragment = new EventsFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Registered before the views are looked up, so a sticky event arriving now finds
        // refreshLayout unset on the first bind.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.rv_main);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        // After the date range is resolved, the first bind of this instance with an empty todayOr
        // sets fromDate to the start of today, even when the arguments supplied a start date.
        initDateRange();
        if (needsDefaultFromDate) {
            needsDefaultFromDate = false;
            if (TextUtils.isEmpty(todayOr)) {
                fromDate = AppUtils.getTodayDate(" 00:00:00");
            }
        }
        // First request, made directly rather than through the refresh listener, on binds that do
        // not start the automatic refresh below; it reloads from the first page.
        if (!firstAutoRefresh) {
            page = 1;
            loadMode = 1;
            presenter.loadEventList(city, type, fromDate, untilDate, searchValue, page, pageSize);
        }

        // The adapter holds the same events list that the callback fills, so notifying the wrapper
        // is enough to show new data.
        MultiItemTypeAdapter adapter = new RVCommonAdapter<EventsResult>(getActivity(), R.layout.item_event_city, events) {

            @Override
            protected void convert(ViewHolder holder, EventsResult eventsResult, int position) {
                if (!TextUtils.isEmpty(eventsResult.getImgUrl())) {
                    holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                    ImageLoader.load(EventsFragment.this.getContext(), eventsResult.getImgUrl(), (ImageView) holder.getView(R.id.img_pic));
                } else {
                    holder.getView(R.id.img_pic).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_title, eventsResult.getEventsTitle());
                // Only the first word of each date string is shown, e.g. the day part of a "date
                // time" value.
                holder.setText(R.id.tv_from, TextFormatter.firstWord(eventsResult.getFormDate()));
                holder.setText(R.id.tv_address, eventsResult.getEventsAddress());
                holder.setText(R.id.tv_until, TextFormatter.firstWord(eventsResult.getUntilDate()));
                holder.setText(R.id.tv_desc, eventsResult.getEventsDepict());

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks on positions outside the loaded list; the detail screen gets the
                // event id as text, plus its image URL and title.
                if (events.size() > 0 && events.size() > position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_desc", events.get(position).getId() + "");
                    bundle.putString("flag_visible", getString(R.string.event));
                    bundle.putString("copy link", events.get(position).getImgUrl());
                    bundle.putString("bundle_title", events.get(position).getEventsTitle());
                    openActivityWithBundle(EventDetailActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // All notifications go through this wrapper, which the callback reaches via the
        // emptyWrapper field.
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
        // Only the first bind in the process gets here; autoRefresh leads to onRefresh, which
        // performs the first load.
        if (firstAutoRefresh) {
            firstAutoRefresh = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // page is still 1 when no full page has arrived since the last refresh, so the
                // load-more spinner is closed without a request.
                if (page == 1) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                loadMode = 2;

                presenter.loadEventList(city, type, fromDate, untilDate, searchValue, page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                loadMode = 1;
                // The request runs 200 ms later on the layout's view; the refresh animation is
                // ended right after the request is sent, before any response.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null) return;  // the fragment's view was destroyed meanwhile
                        page = 1;
                        presenter.loadEventList(city, type, fromDate, untilDate, searchValue, page, pageSize);

                        refreshLayout.finishRefresh();
                        // Clears the no-more-data state left by an earlier short page, so
                        // load-more can run again.
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        // 是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);

    }

}
