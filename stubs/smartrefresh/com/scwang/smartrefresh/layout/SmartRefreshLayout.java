package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): only the members this app calls.
// It holds one content view. Pulling the content down past a threshold refreshes; pulling it up at its
// bottom, or scrolling a RecyclerView content to its end, loads more. It draws no header or footer.
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected RefreshContent mRefreshContent;
    // Not used by this stand-in; subclasses pass it on to their content.
    protected RefreshKernel mKernel;
    protected ScrollBoundaryDecider mScrollBoundaryDecider;
    protected int mFixedHeaderViewId;
    protected int mFixedFooterViewId;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;

    protected RefreshState mState = RefreshState.None;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;

    private final int mTouchSlop;
    private final int mTriggerHeight;
    private float mTouchY;
    private RecyclerView mWatchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null && getChildCount() > 0) {
            mRefreshContent = new RefreshContentWrapper(getChildAt(0));
            mRefreshContent.setScrollBoundaryDecider(mScrollBoundaryDecider);
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(mEnableLoadMoreWhenContentNotFull);
            mRefreshContent.setUpComponent(mKernel, null, null);
        }
        if (mRefreshContent != null && mWatchedList == null
                && mRefreshContent.getScrollableView() instanceof RecyclerView) {
            mWatchedList = (RecyclerView) mRefreshContent.getScrollableView();
            mWatchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Auto load-more: the list was scrolled down to its end.
                    if (dy > 0 && mEnableAutoLoadMore && canStartLoadMore()) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(event.getY() - mTouchY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mTouchY;
                if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad || startPull(dy)) {
                    // The content follows the finger at half its speed, only in the pull's direction.
                    float offset = mState == RefreshState.PullDownToRefresh ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    moveSpinner(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = Math.abs(mRefreshContent == null ? 0 : mRefreshContent.getView().getTranslationY());
                if (mState == RefreshState.PullDownToRefresh) {
                    if (pulled >= mTriggerHeight) {
                        startRefresh();
                    } else {
                        mState = RefreshState.None;
                        moveSpinner(0);
                    }
                } else if (mState == RefreshState.PullUpToLoad) {
                    moveSpinner(0);
                    mState = RefreshState.None;
                    if (pulled >= mTriggerHeight) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger moved past the touch slop toward a boundary the content is at. */
    private boolean startPull(float dy) {
        if (mState != RefreshState.None || mRefreshContent == null) {
            return false;
        }
        if (dy > mTouchSlop && mRefreshContent.canRefresh()) {
            mState = RefreshState.PullDownToRefresh;
            return true;
        }
        if (dy < -mTouchSlop && canStartLoadMore()) {
            mState = RefreshState.PullUpToLoad;
            return true;
        }
        return false;
    }

    private void moveSpinner(float offset) {
        if (mRefreshContent != null) {
            mRefreshContent.getView().setTranslationY(offset);
        }
    }

    private boolean canStartLoadMore() {
        return mState == RefreshState.None && mEnableLoadMore && mLoadMoreListener != null
                && mRefreshContent != null && mRefreshContent.canLoadMore();
    }

    private void startRefresh() {
        mState = RefreshState.Refreshing;
        moveSpinner(mTriggerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        mState = RefreshState.Loading;
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        // Like the library, the refresh starts on a later pass of the main loop, so a listener set
        // right after this call is the one that is called.
        mState = RefreshState.Refreshing;
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends a running refresh; without a header there is no success or failure text to show. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            moveSpinner(0);
        }
        return this;
    }

    /** Ends a running load-more; after a failure (false) the next scroll to the end tries again. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
        }
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    /** This stand-in has no no-more-data state (the app ends paging with setEnableLoadMore(false)), so nothing is left to reset. */
    @Override
    public RefreshLayout resetNoMoreData() {
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** This stand-in never bounces, so there is nothing to turn on or off. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** As in the library, setting a load-more listener turns load-more on unless the app set it itself. */
    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }
}
