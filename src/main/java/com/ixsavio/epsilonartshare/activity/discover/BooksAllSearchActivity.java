/*
 * Searches books by a keyword passed in the intent and lists the results in pages of five, with
 * pull-to-refresh and load-more. Every fetch goes through loadBooks. Its callback replaces the
 * list on a refresh, appends on a load-more, and turns load-more off once a page comes back short.
 * Each row shows the book's details, a save toggle that sends a collect request for that book, and
 * a share button. Tapping a row opens the book's detail screen and closes the search.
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
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper.EmptyWrapper;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.GroupRadioButton;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.SharePopup;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.DiscoverPresenter;
import com.ixsavio.epsilonartshare.result.BooksResult;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Discover books search page
 */
public class BooksAllSearchActivity extends BaseToolbarActivity {
    /**
     * Static, so it is shared by every instance in the process: only the first search screen
     * opened triggers autoRefresh, and later ones rely on the direct loadBooks call.
     */
    private static boolean needsAutoRefresh = true;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EmptyWrapper<List<BooksResult>> wrapperAdapter;
    /**
     * Its callback reads loadMode to decide whether a result replaces or extends the list.
     */
    private DiscoverPresenter<List<BooksResult>> listRequest;
    private DiscoverPresenter<String> collectRequest;
    private List<BooksResult> books = new ArrayList<>();

    /**
     * The book whose save toggle was last tapped; the collect callback reports on this book.
     */
    private BooksResult selectedBook;
    private int loadMode = 1; //1 refresh, 2 load more
    /**
     * The next page to request, starting at 1.
     */
    private int pageIndex = 1;
    private int pageSize = 5;

    private String keyword;
    private int searchType;
    /**
     * Read when the activity is constructed and put into every share link.
     */
    private int languageId = UserPrefs.getLanguage();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }

    @Override
    protected void onPreInflate() {
        listRequest = new DiscoverPresenter<>(new LoadCallback<List<BooksResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showLoading();
            }

            @Override
            public void onFailure(String errMsg) {
                LoadingDialog.dismissAll();

            }

            @Override
            public void onSuccess(List<BooksResult> t) {
                    // A refresh clears the old rows and resets the page count before the new ones
                    // are added. For example, a full refresh page of 5 leaves pageIndex at 2.
                    if (loadMode == 1) {
                        refreshLayout.finishRefresh(true);
                        books.clear();
                        pageIndex = 1;
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }

                    // A page shorter than pageSize means no more data: 5 items enable load-more
                    // and advance the page, while 3 items disable it and leave pageIndex as it is.
                    if (t.size() < pageSize) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        pageIndex++;
                    }
                    books.addAll(t);
                    // The wrapper can still be null if a response arrives before initViews has
                    // created it.
                    if (wrapperAdapter != null) {
                        wrapperAdapter.notifyDataSetChanged();
                    }
            }

            @Override
            public void onFailure(String code, String errMsg) {
                LoadingDialog.dismissAll();
                ToastUtils.show(code);
                // Stops whichever indicator the failed request started; a failed load-more is
                // marked unsuccessful.
                if (loadMode == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

        collectRequest = new DiscoverPresenter<>(new LoadCallback<String>() {
            @Override
            public void onFailure(String errMsg) {
                if (selectedBook != null) {
                    // Copies the checked state saved in position into the collect flag. Tag 27
                    // makes BooksActivity forward the sticky event to both of its pages.
                    selectedBook.setIsCollect(selectedBook.getPosition());
                    selectedBook.setTag(27);
                    EventBus.getDefault().postSticky(selectedBook);
                }
            }

            @Override
            public void onFailure(String code, String errMsg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String t) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initLeftBack();
        // keyword may be null when absent; searchType defaults to 0, which makes loadBooks send no
        // request.
        this.keyword = getIntent().getStringExtra("keyword");
        this.searchType = getIntent().getIntExtra("bundle_type", 0);

        recyclerView = findViewById(R.id.rv_main);
        refreshLayout = findViewById(R.id.refresh_layout);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // After this is cleared, the delayed refresh task checks for null and skips its fetch.
        if (listRequest != null) {
            listRequest = null;
        }
        if (collectRequest != null) {
            collectRequest = null;
        }
        super.onDestroy();
    }

    /**
     * Initialize page elements and events
     */
    private void initViews() {
        MultiItemTypeAdapter<BooksResult> adapter = new RVCommonAdapter<BooksResult>(this, R.layout.item_books_all, books) {
            @Override
            protected void convert(ViewHolder holder, BooksResult data, final int position) {
                GroupRadioButton cb = ((GroupRadioButton) holder.getView(R.id.iv_mark));
                ImageView shareImg = (ImageView) holder.getView(R.id.iv_share);

                // The cover view is hidden when there is no URL, so rows without covers collapse.
                if (!TextUtils.isEmpty(data.getCoverUrl())) {
                    holder.getView(R.id.img_head).setVisibility(View.VISIBLE);
                    ImageLoader.load(BooksAllSearchActivity.this, data.getCoverUrl(), (ImageView) holder.getView(R.id.img_head));
                } else {
                    holder.getView(R.id.img_head).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_price, TextFormatter.formatCurrency(data.getPrice()));
                holder.setText(R.id.tv_book_title, data.getTitle());
                holder.setText(R.id.tv_author, data.getAuthor());
                holder.setText(R.id.tv_name, data.getBookName());
                holder.setText(R.id.tv_author_age, data.getAuthorAge());
                holder.setText(R.id.tv_language, data.getLanguages());

                // newOld values 1, 2 and 3 choose a label; any other value sets no text here.
                if (data.getNewOld() == 1) {
                    holder.setText(R.id.tv_sales_type, getString(R.string.new_h));
                } else if (data.getNewOld() == 2) {
                    holder.setText(R.id.tv_sales_type, getString(R.string.second_hand));
                } else if (data.getNewOld() == 3) {
                    holder.setText(R.id.tv_sales_type, getString(R.string.books_e));
                }

                holder.setText(R.id.tv_desc, data.getDepict());
                // Any positive collect count shows as checked, and zero or less shows as
                // unchecked.
                if (data.getIsCollect() > 0) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }

                // The toggle has already flipped when this runs, so position records the new
                // state: 1 for checked, 0 for unchecked. The collect callback later reads it.
                cb.setOnClickListener(view -> {
                    selectedBook = data;
                    if (cb.isChecked()) {
                        selectedBook.setPosition(1);
                    } else {
                        selectedBook.setPosition(0);
                    }

                    collectRequest.collectBooks(data.getId());
                });

                // Share
                Logger.e("SCHSEARCH:" + data.toString());
                // Built once per bind from the book id and the stored language.
                String shareUrl = "https://app.example/share/bookShare.html?id=" + data.getId() + "&language=" + languageId;
                shareImg.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        SharePopup.showSharePopup(
                                BooksAllSearchActivity.this,
                                getString(R.string.books_label),
                                data.getCoverUrl(),
                                data.getId().intValue(),
                                shareUrl);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Opens the detail screen with the book id under "desc", then finishes this search
                // screen.
                bundle.putLong("desc", books.get(position).getId());
                openActivityWithBundle(BooksDetailActivity.class, bundle);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wraps the row adapter so an empty view can appear when there are no books.
        wrapperAdapter = new EmptyWrapper<List<BooksResult>>(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(10);
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(wrapperAdapter);

        // The flag is cleared before autoRefresh, so later instances skip this step.
        if (needsAutoRefresh) {
            needsAutoRefresh = false;
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the current pageIndex, which the previous full page already
                // advanced.
                loadMode = 2;
                loadBooks();
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                loadMode = 1;
                // Fetches after a 200 ms delay. Resetting pageIndex to 1 there makes the refresh
                // ask for the first page again.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listRequest == null) return;  // the activity was destroyed meanwhile
                        pageIndex = 1;
                        loadBooks();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(true);
        // Starts the first page fetch right away, whether or not autoRefresh ran above.
        loadBooks();
    }

    /***************************load event*************************************/

    private void loadBooks() {
        // Only search types 990 and 991 fetch results; the type id is always 0 and the keyword
        // filters them.
        if (this.searchType == 990 || this.searchType == 991) {
            listRequest.loadBooksList(0L, keyword, pageIndex, pageSize);
        }
    }
}
