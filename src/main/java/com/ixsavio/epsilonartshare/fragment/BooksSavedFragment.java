/*
 * Shows the user's own saved books in a paged, pull-to-refresh list. Tapping a star removes that
 * row at once and sends the star request. initViews builds the list presenter and the star
 * presenter; bindViews builds the adapter and the refresh listener, then sends a first page
 * request. The listener and the list callback share page, loadType and books: the listener sets
 * page and loadType before each request, and the callback reads them to replace or extend the
 * rows. removeCollected drops a row by id, or refreshes the list when no row has that id.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BooksSavedFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance in the process. Only the first instance to bind
     * starts an autoRefresh; a direct request follows it at the end of bindViews anyway.
     */
    private static boolean firstLoad = true;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The next page to request. It is reset to 1 on refresh and goes up only when a full page
     * comes back, so it stays 1 until a full page has loaded.
     */
    private int page = 1;
    /**
     * A response shorter than this many rows is taken as the last page.
     */
    private int pageSize = 5;
    /**
     * The last book whose star was tapped, read by the star presenter's failure callback.
     */
    private BooksResult selectedBook;
    /**
     * 1 means a refresh that replaces the rows, 2 means a load-more that appends them. It is set
     * by the listener and read by the callback.
     */
    private int loadType = 1;
    private String keyword;
    /**
     * The adapter's backing list. It is changed in place by refreshes, star taps and
     * removeCollected.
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
            args.getString("bundle_title");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delayed refresh runnable checks booksRequest for null, so a refresh scheduled before
        // destruction sends nothing.
        if (booksRequest != null) {
            booksRequest = null;
        }
        if (collectRequest != null) {
            collectRequest = null;
        }
    }

    /**
     * Unlike the type list, this sends no type filter. It needs booksRequest, so initViews must
     * have run first.
     */
    private void loadData() {
        booksRequest.loadUserBooksList(keyword, page, pageSize);

    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        if (books.size() == 0) {
            autoRefreshIfIdle();
        }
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
                // A refresh also sets page back to 1 before counting the page just received. For
                // example, page 1 with 5 rows leaves page at 2.
                if (loadType == 1) {
                    refreshLayout.finishRefresh(true);
                    books.clear();
                    page = 1;
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // With pageSize 5, a response of 5 rows enables load-more and increments page. A
                // response of 4 or fewer turns load-more off and leaves page as it is.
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
                // Tags the removed book with 26 and posts it on the bus with its checked flag in
                // position. The type list uses 25 for the same post.
                if (selectedBook != null) {
                    selectedBook.setTag(26);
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
     * Stores only the title key; this fragment takes no type.
     */
    public static BooksSavedFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("bundle_title", type);
        BooksSavedFragment fragment = new BooksSavedFragment();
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
                // The cover view is hidden when there is no URL.
                if (!TextUtils.isEmpty(item.getCoverUrl())) {
                    holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                    ImageLoader.load(BooksSavedFragment.this.getContext(), item.getCoverUrl(), (ImageView) holder.getView(R.id.img_head));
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

                // The row is found by its current index, so a second tap before the rows rebind
                // removes nothing more.
                starBtn.setOnClickListener(v -> {
                    int index = books.indexOf(item);
                    if (index < 0) {
                        return;
                    }
                    selectedBook = item;
                    if (starBtn.isChecked()) {
                        selectedBook.setPosition(1);
                    } else {
                        selectedBook.setPosition(0);
                    }
                    // The row is removed before the request is sent, so the list shrinks at once
                    // whatever the server answers.
                    books.remove(index);
                    if (emptyWrapper != null) {
                        emptyWrapper.notifyDataSetChanged();
                    }
                    collectRequest.collectBooks(item.getId());
                });

                // The share link is built from the book id and the language captured at
                // construction, every time the row binds.
                String shareUrl = "https://backend.bookshare.example/app/bookShare.html?id=" + item.getId() + "&language=" + language;
                shareBtn.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        SharePopup.showSharePopup(BooksSavedFragment.this.getContext(), item.getBookName(), item.getCoverUrl(), item.getId().intValue(), shareUrl);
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
        // Ten units of space between rows, with none at the outer edges.
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(emptyWrapper);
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
                        // callback closes it again when the rows arrive.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);

            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        // Scrolling to the bottom triggers onLoadMore without the user pulling.
        refreshLayout.setEnableAutoLoadMore(true);
        // Runs on every bind, including the one that just started autoRefresh, and uses whatever
        // page and loadType currently hold.
        loadData();
    }

    /**
     * Removes the first row whose id matches the event. When no row matches, including a null
     * event or an empty list, it reloads instead. For example, an id that is missing from three
     * rows leads to autoRefreshIfIdle.
     */
    public void removeCollected(BooksResult event) {
        boolean found = false;
        if (event != null && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).getId().equals(event.getId())) {
                    found = true;
                    // When the wrapper does not exist yet, the row is found but kept. found is
                    // still true, so no refresh follows either.
                    if (emptyWrapper != null) {
                        books.remove(i);
                        emptyWrapper.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        if (!found) {
            autoRefreshIfIdle();
        }
    }

}
