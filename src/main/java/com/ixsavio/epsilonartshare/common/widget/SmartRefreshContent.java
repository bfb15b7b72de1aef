/*
 * After the layout is attached to a window, swaps its content handler for a
 * SmartRefreshContentWrapper around the same content view. It then gives the new wrapper the
 * scroll boundary decider, the load-more-when-not-full setting, and the kernel together with any
 * fixed header and footer views.
 */
package com.ixsavio.epsilonartshare.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshContent extends SmartRefreshLayout {
    public SmartRefreshContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用自定义的内容包装替换默认的刷新内容
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The instanceof check stops a second attach from wrapping the wrapper again. Fixed header
        // and footer views are looked up only for positive ids; otherwise null is passed.
        if (mRefreshContent != null && !(mRefreshContent instanceof SmartRefreshContentWrapper)) {
            mRefreshContent = new SmartRefreshContentWrapper(mRefreshContent.getView());
            View fixedHeader = mFixedHeaderViewId > 0 ? findViewById(mFixedHeaderViewId) : null;
            View fixedFooter = mFixedFooterViewId > 0 ? findViewById(mFixedFooterViewId) : null;
            mRefreshContent.setScrollBoundaryDecider(mScrollBoundaryDecider);
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(mEnableLoadMoreWhenContentNotFull);
            mRefreshContent.setUpComponent(mKernel, fixedHeader, fixedFooter);
        }
    }
}
