package com.scwang.smartrefresh.layout.api;

import android.view.View;

// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): only the members this app calls.
public interface RefreshContent {
    View getView();

    /** The view inside the content that scrolls (the content itself if none does). */
    View getScrollableView();

    /** True when the content is at its top, so a pull down may start a refresh. */
    boolean canRefresh();

    /** True when the content is at its bottom, so a pull up or a scroll may start a load-more. */
    boolean canLoadMore();

    void setScrollBoundaryDecider(ScrollBoundaryDecider boundary);

    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter);
}
