/*
 * A vertical, non-reversed LinearLayoutManager whose smooth scrolls use a custom scroller. The
 * scroller moves at a density-based speed and stops with the target row aligned to the top of the
 * list.
 */
package com.ixsavio.banner.widget.region;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Each call creates a new scroller, targets it at the position and starts it;
        // startSmoothScroll stops any smooth scroll already running.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void scrollToPosition(int position) {

    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the outer manager gives the scroller the direction toward a target
            // that is not yet laid out.
            return LinearLayoutManagerWithSmoothScroller.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        // This returns the milliseconds it takes to
        // scroll one pixel.
        @Override
        protected float calculateSpeedPerPixel
        (DisplayMetrics displayMetrics) {
            // With densityDpi 480 this is 1/240 ms per pixel, so scrolling 2400 pixels takes about
            // 10 ms.
            return 2f / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START ends the scroll with the target row's top edge aligned to the list's
            // top edge.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
