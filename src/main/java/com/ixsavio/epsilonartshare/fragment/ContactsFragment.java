/*
 * Shows one paged list of contacts for a single type, fetched through DiscoverPresenter and
 * reloaded by pull-to-refresh, by load-more and by sticky EventBus filter events. onCreate copies
 * the newInstance arguments into fields and registers for events. initViews builds the presenter,
 * whose callback merges each result into the shared contacts list. bindViews wires the
 * RecyclerView and refresh layout and starts the first refresh. pageIndex and loadType link the
 * refresh listener and the callback: a refresh restarts at page 1 and replaces the list, while a
 * load-more appends the next page.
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
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.ContactsResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment {

    /**
     * Next page to request; it is reset to 1 on refresh and advanced by onSuccess only after a
     * full page arrives.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int pageSize = 5;
    private RecyclerView recyclerView;
    private EmptyWrapper<ContactsResult> wrapperAdapter;
    /**
     * Backing list handed to the adapter by reference, so clearing or appending here changes what
     * the RecyclerView shows once notifyDataSetChanged runs.
     */
    private List<ContactsResult> contacts = new ArrayList<>();
    /**
     * Filter values sent with every request; searchValue and changeType are overwritten by each
     * sticky event, while type comes only from the arguments.
     */
    private String type, searchValue, changeType;
    private SmartRefreshLayout refreshLayout;
    private TextView depictView;
    private String desc;

    /**
     * Lets bindViews start the automatic refresh once per fragment instance, even if the view is
     * bound again.
     */
    private boolean firstLoad = true;
    private DiscoverPresenter<List<ContactsResult>> presenter;

    /**
     * 1 marks the pending request as a refresh and 2 as a load-more; the callback reads it to
     * choose between replacing and appending and to pick the matching finish call.
     */
    private int loadType = 1;
    /**
     * Stays null until an event for this fragment's type arrives; a sticky event posted earlier is
     * delivered on register in onCreate, before the first request.
     */
    private String cities;

    /**
     * Sends the current filters and page; the result comes back through the callback built in
     * initViews.
     */
    private void loadData() {
        presenter.loadContactsList(cities,type, changeType, searchValue, pageIndex, pageSize);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new DiscoverPresenter<>(new LoadCallback<List<ContactsResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();
            }

            @Override
            public void onSuccess(List<ContactsResult> contactsResults) {
                // On a refresh the old rows are dropped before appending, so page 1 replaces the
                // list.
                if (loadType == 1) {
                    refreshLayout.finishRefresh(true);
                    contacts.clear();
                } else
                    refreshLayout.finishLoadMore(true);

                // Example with pageSize 5: 5 rows keep load-more on and move pageIndex from 1 to
                // 2; 3 rows turn load-more off and leave pageIndex unchanged, so no further page
                // is requested.
                if (contactsResults.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    pageIndex++;
                }

                contacts.addAll(contactsResults);
                // The wrapper is created only in bindViews, and a result may arrive before that.
                if (wrapperAdapter != null)
                    wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, String code) {
                LoadingDialog.dismissAll();
                ToastUtils.show(msg);
                // Ends whichever indicator matches the request type; pageIndex was not advanced,
                // so a retried load-more asks for the same page.
                if (loadType == 1)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_about;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("bundle_type");
            searchValue = bundle.getString("bundle_search_value");
            List<CityAndTypeResult.ContactCityResult> citys = (List<CityAndTypeResult.ContactCityResult>) bundle.getSerializable("bundle_citys");
            desc = bundle.getString("bundle_desc");
            changeType = bundle.getString("bundle_change_type");
        }
        // Registering here delivers any sticky EventsAbout at once; refreshLayout is still null
        // then, so only the filter fields change and the first refresh in bindViews picks them up.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only EventsAbout, so later subscribers
        // get no replay.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter = null;
    }

    /**
     * Every instance takes the search and change values from each event, but only the one whose
     * type matches stores the cities and reloads.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void receive(CityAndTypeResult.EventsAbout eventsAbout) {
        if (eventsAbout != null) {
            searchValue = eventsAbout.getSearchValue();
            changeType = eventsAbout.getChangeType();
            if (TextUtils.equals(type, eventsAbout.getType())) {
                this.cities = eventsAbout.getCities();
                if(refreshLayout!=null)
                refreshLayout.autoRefresh();
            }
        }

    }


    /**
     * The city list is stored as Serializable, so a non-null list passed in must be a serializable
     * implementation such as ArrayList.
     */
    public static ContactsFragment newInstance(String type, String searchValue, List<CityAndTypeResult.ContactCityResult> citys, String desc, String changeType) {
        Bundle args = new Bundle();
        args.putString("bundle_type", type);
        args.putString("bundle_search_value", searchValue);
        args.putSerializable("bundle_citys", (Serializable) citys);
        args.putString("bundle_desc", desc);
        args.putString("bundle_change_type", changeType);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        depictView = view.findViewById(R.id.tv_depict);
        // A null or empty description hides the header text.
        if (TextUtils.isEmpty(desc)) {
            depictView.setVisibility(View.GONE);
        } else {
            depictView.setText(desc);
            depictView.setVisibility(View.VISIBLE);
        }
        recyclerView = view.findViewById(R.id.rv_main);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RVCommonAdapter<ContactsResult> adapter = new RVCommonAdapter<ContactsResult>(getActivity(), R.layout.item_contact_city, contacts) {
            @Override
            protected void convert(ViewHolder holder, ContactsResult data, int position) {
                // Rows without an image URL hide the image view, so a recycled row does not show
                // it with stale content.
                if (!TextUtils.isEmpty(data.getImgUrl())) {
                    holder.getView(R.id.img_pic).setVisibility(View.VISIBLE);
                    ImageLoader.load(ContactsFragment.this.getContext(), data.getImgUrl(), (ImageView) holder.getView(R.id.img_pic));
                } else {
                    holder.getView(R.id.img_pic).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, data.getContactName());
                holder.setText(R.id.tv_businessScope, data.getBusinessScope());
                holder.setText(R.id.tv_desc, data.getContactDepict());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks on positions the list no longer holds, for example after a
                // refresh has cleared it.
                if (contacts.size() > 0 && contacts.size() > position) {
                    Bundle bundle = new Bundle();
                    // The contact id travels under the description key, turned into text by
                    // concatenation.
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
        // The RecyclerView gets the wrapper rather than the inner adapter, so the notifications in
        // onSuccess go through the wrapper.
        wrapperAdapter = new EmptyWrapper<>(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(wrapperAdapter);

        // Each fragment auto-refreshes the first time its views are bound.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current pageIndex, which onSuccess already advanced after the last
                // full page.
                loadType = 2;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                loadType = 1;
                // The task runs 200 ms later; pageIndex is reset only then, just before the
                // request is sent.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null) return;  // the fragment was destroyed meanwhile
                        pageIndex = 1;
                        loadData();
                        // The indicator is closed right after the request is sent, and onSuccess
                        // closes it again when data arrives.
                        refreshlayout.finishRefresh();
                        // Clears the layout's no-more-data state so paging can start again from
                        // page 1.
                        refreshlayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        // With load-more enabled, scrolling to the end of the list triggers onLoadMore.
        refreshLayout.setEnableAutoLoadMore(true);
    }
}
