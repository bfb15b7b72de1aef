/*
 * Shows a paged, pull-to-refresh list of books filtered by a type id, with a star toggle and a
 * share button on each row. onCreate takes the type from the arguments and registers on EventBus,
 * so sticky type events can change the filter and start a refresh. initViews builds the list
 * presenter and the star presenter. bindViews builds the adapter and the refresh listener, then
 * sends the first page request. The listener and the list callback share page, loadType and books:
 * the listener sets page and loadType before each request, and the callback reads them to replace
 * or extend the rows.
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
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.discover.BooksDetailActivity;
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
import com.ixsavio.epsilonartshare.result.BooksResult;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BooksAllFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance in the process. Only the first instance to bind
     * starts with an animated autoRefresh; every later instance sends its first request directly
     * at the end of bindViews.
     */
    private static boolean firstLoad = true;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The next page to request. It is reset to 1 before a refresh and goes up only when a full
     * page comes back, so it stays 1 until at least one full page has loaded.
     */
    private int page = 1;
    /**
     * A response shorter than this many rows is taken as the last page.
     */
    private int pageSize = 5;
    /**
     * The filter sent with every list request. It comes from the arguments first and is later
     * replaced by sticky EventsAbout events.
     */
    private Long currentType;
    /**
     * The last book whose star was tapped, read by the star presenter's failure callback.
     */
    private BooksResult selectedBook;
    /**
     * 1 means a refresh that replaces the rows, 2 means a load-more that appends them. The
     * listener sets it before the request is sent, and the callback reads it when the response
     * arrives.
     */
    private int loadType = 1;
    private String keyword;
    /**
     * The adapter's backing list. It is cleared and refilled in place, so the adapter sees the new
     * rows without being rebuilt.
     */
    private List<BooksResult> books = new ArrayList<>();
    private EmptyWrapper<BooksResult> emptyWrapper;
    private DiscoverPresenter<List<BooksResult>> booksRequest;
    private DiscoverPresenter<String> collectRequest;
    private RVCommonAdapter<BooksResult> adapter;
    /**
     * Read once when the fragment is constructed and used in every share link.
     */
    private int language = UserPrefs.getLanguage();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getLong returns 0 when the key is missing, so the type then becomes 0 rather
            // than null.
            currentType = args.getLong("bundle_content");
            args.getString("bundle_title");
        }
        // Registering here means a sticky EventsAbout that was already posted is delivered
        // straight away, and later ones arrive as they are posted.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the sticky events of every type on the default bus, not only EventsAbout, before
        // unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // The delayed refresh runnable checks booksRequest for null, so a refresh scheduled before
        // destruction sends nothing.
        if (booksRequest != null) {
            booksRequest = null;
        }
        if (collectRequest != null) {
            collectRequest = null;
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void receive(CityAndTypeResult.EventsAbout data) {
        if (data != null) {
            currentType = data.getCurrentType();
            autoRefreshIfIdle();
        }
    }


    /**
     * Needs booksRequest to exist, so initViews must have run first. The response goes to the
     * callback built in initViews.
     */
    private void loadData() {
        booksRequest.loadBooksList(currentType, keyword, page, pageSize);

    }

    @Override
    protected void initViews() {
        super.initViews();
        booksRequest = new DiscoverPresenter<>(new LoadCallback<List<BooksResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onSuccess(List<BooksResult> result) {
                // A refresh first closes the header and empties the list; a load-more only closes
                // the footer and keeps the current rows.
                if (loadType == 1) {
                    refreshLayout.finishRefresh(true);
                    books.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // With pageSize 5, a first page of 5 rows enables load-more and moves page to 2.
                // If the next response has 3 rows, load-more is turned off and page stays at 2.
                if (result.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    page++;
                }
                books.addAll(result);
                if (emptyWrapper != null) {
                    emptyWrapper.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissAll();

            }

            @Override
            public void onFailure(String code, String msg) {
                LoadingDialog.dismissAll();
                // Only the code is shown to the user; msg is not displayed.
                ToastUtils.show(code);
                if (loadType == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
        // Uses a raw callback. The success result is cast to String, so any other result type
        // throws ClassCastException.
        collectRequest = new DiscoverPresenter<>(new LoadCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                onCollectSuccess((String) result);

            }

            public void onCollectSuccess(String result) {

            }

            @Override
            public void onFailure(String msg) {
                // Tags the tapped book with 25 and posts it on the bus, carrying the checked flag
                // in its position. The saved list posts the same way with 26.
                if (selectedBook != null) {
                    selectedBook.setTag(25);
                    EventBus.getDefault().post(selectedBook);
                }

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });


    }

    /**
     * Does nothing unless the layout is idle. autoRefresh goes through onRefresh in the listener
     * set in bindViews.
     */
    public void autoRefreshIfIdle() {
        if (refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_all;
    }


    /**
     * The two keys are the ones onCreate reads. putLong takes a primitive long, so a null value
     * throws when it is unboxed.
     */
    public static BooksAllFragment newInstance(String type, Long value) {
        Bundle args = new Bundle();
        args.putString("bundle_title", type);
        args.putLong("bundle_content", value);
        BooksAllFragment fragment = new BooksAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        adapter = new RVCommonAdapter<BooksResult>(getActivity(), R.layout.item_books_all, books) {
            @Override
            protected void convert(ViewHolder holder, final BooksResult item, int position) {
                final GroupRadioButton starBtn = holder.getView(R.id.iv_mark);
                final ImageView shareBtn = holder.getView(R.id.iv_share);
                // The cover view is hidden when there is no URL, so rows without a cover take no
                // space for it.
                if (!TextUtils.isEmpty(item.getCoverUrl())) {
                    holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                    ImageLoader.load(BooksAllFragment.this.getContext(), item.getCoverUrl(), (ImageView) holder.getView(R.id.img_head));
                } else {
                    holder.getView(R.id.img_head).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_price, TextFormatter.formatCurrency(item.getPrice()));
                holder.setText(R.id.tv_book_title, item.getTitle());
                holder.setText(R.id.tv_author, item.getAuthor());
                holder.setText(R.id.tv_name, item.getBookName());
                holder.setText(R.id.tv_author_age, item.getAuthorAge());
                holder.setText(R.id.tv_language, item.getLanguages());
                // 1, 2 and 3 pick the new_h, second_hand and books_e strings; any other value
                // leaves the label unchanged.
                if (item.getNewOld() == 1) {
                    holder.setText(R.id.tv_sales_type, getString(R.string.new_h));
                } else if (item.getNewOld() == 2) {
                    holder.setText(R.id.tv_sales_type, getString(R.string.second_hand));
                } else if (item.getNewOld() == 3) {
                    holder.setText(R.id.tv_sales_type, getString(R.string.books_e));
                }
                holder.setText(R.id.tv_desc, item.getDepict());
                // Any isCollect above 0 shows the star as checked.
                if (item.getIsCollect()>0) {
                    starBtn.setChecked(true);
                } else {
                    starBtn.setChecked(false);
                }

                // The tap does not change isCollect itself. It records 1 or 0 in the book's
                // position from the current checked state, and updateCollect later copies that
                // flag into isCollect by id.
                starBtn.setOnClickListener(v -> {
                    selectedBook = item;
                    if (starBtn.isChecked()) {
                        selectedBook.setPosition(1);
                    } else {
                        selectedBook.setPosition(0);
                    }
                    collectRequest.collectBooks(item.getId());
                });

                // The share link is built from the book id and the language captured at
                // construction, every time the row binds.
                String shareUrl = "https://backend.bookshare.example/app/bookShare.html?id=" + item.getId() + "&language=" + language;
                shareBtn.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        SharePopup.showSharePopup(BooksAllFragment.this.getContext(), item.getBookName(), item.getCoverUrl(), item.getId().intValue(), shareUrl);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the book id under the key "desc".
                bundle.putLong("desc", books.get(position).getId());
                openActivityWithBundle(BooksDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Rows are notified through this wrapper, not through the adapter directly.
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        // Ten units of space between rows, with none before the first row or after the last.
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
        // Saved before the flag is cleared, so the end of this method knows whether this instance
        // started the autoRefresh.
        boolean refreshStarted = firstLoad;
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is still 1 when no full page has arrived, so the footer is closed without
                // sending a request.
                if (page == 1) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                loadType = 2;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // loadType is set at once, but page is reset and the request is sent only after a
                // 200 ms delay.
                loadType = 1;
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (booksRequest == null) return;  // the fragment was destroyed meanwhile
                        page = 1;
                        loadData();
                        // The header is closed as soon as the request is sent. The success
                        // callback then calls finishRefresh(true) again when the rows arrive.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);

            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        // Scrolling to the bottom triggers onLoadMore without the user pulling.
        refreshLayout.setEnableAutoLoadMore(true);
        // Sends a first-page refresh request with the current type on every bind that did not
        // start the first-load autoRefresh above.
        if (!refreshStarted) {
            page = 1;
            loadType = 1;
            loadData();
        }
    }
    /**
     * Finds the first row with the same id, sets its isCollect from the event's position flag
     * (above 0 becomes 1, otherwise 0) and redraws the list. A null event, an empty list or an
     * unknown id changes nothing.
     */
    public void updateCollect(BooksResult event) {
        if (event != null && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).getId().equals(event.getId())) {
                    if (event.getPosition() > 0) {
                        books.get(i).setIsCollect(1);
                    } else {
                        books.get(i).setIsCollect(0);
                    }

                    if (emptyWrapper != null) {
                        emptyWrapper.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

}
