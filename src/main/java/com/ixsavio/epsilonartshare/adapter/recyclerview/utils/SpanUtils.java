/*
 * Helpers that make chosen rows span the whole grid. adjustSpanSize replaces a GridLayoutManager's
 * span lookup with one that hands each position, the layout manager and the lookup that was there
 * before to a callback. setFullSpan covers StaggeredGridLayoutManager by flagging a holder's
 * layout params.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 跨距辅助对象
 */
public class SpanUtils {
    public static void adjustSpanSize(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        // The wrapped adapter is attached first, so any lookup it installs is the one captured
        // below and passed to the callback as the fallback.
        adapter.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Captured once; the new lookup keeps using this instance even if the adapter replaces
            // it later.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (callback.getSpanSize(gridLayoutManager, spanSizeLookup, position));
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * Makes the item span the full width of a staggered grid.
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Without layout params there is nothing to flag, so the call does nothing.
        if (layoutParams == null) {
            return;
        }
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public interface SpanSizeCallback {
        /**
         * 切入点
         */
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position);
    }
}
