package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;

import com.ixsavio.banner.widget.region.LinearLayoutManagerWithSmoothScroller;

/**
 * The vertical list manager of the Discover lists: the smooth-scrolling one of the region list.
 */
public class MyLinearLayoutManager extends LinearLayoutManagerWithSmoothScroller {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
