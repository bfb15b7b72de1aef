package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): only the members this app calls.
public class RefreshContentWrapper implements RefreshContent {
    protected View mContentView;
    protected View mScrollableView;
    protected ScrollBoundaryDecider mBoundaryDecider;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;

    public RefreshContentWrapper(View view) {
        mContentView = view;
        mScrollableView = findScrollableView(view);
        if (mScrollableView == null) {
            mScrollableView = view;
        }
    }

    /** The first view, in tree order from the content down, that scrolls vertically. */
    private static View findScrollableView(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollableView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public View getScrollableView() {
        return mScrollableView;
    }

    @Override
    public boolean canRefresh() {
        if (mBoundaryDecider != null) {
            return mBoundaryDecider.canRefresh(mContentView);
        }
        return !mScrollableView.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore() {
        if (mBoundaryDecider != null) {
            return mBoundaryDecider.canLoadMore(mContentView);
        }
        // Content that does not fill the layout can scroll neither way.
        boolean full = mScrollableView.canScrollVertically(-1) || mScrollableView.canScrollVertically(1);
        return !mScrollableView.canScrollVertically(1) && (full || mEnableLoadMoreWhenContentNotFull);
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mBoundaryDecider = boundary;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        mEnableLoadMoreWhenContentNotFull = enable;
    }

    @Override
    public void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter) {
        // This stand-in moves the whole content view while pulling and has no header or footer
        // views, so there is nothing to set up.
    }
}
