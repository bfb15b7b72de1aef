/*
 * Places fixed header views before, and footer views after, the rows of a wrapped adapter.
 * Positions run as headers, then inner rows, then footers. The private position tests decide, for
 * each callback, whether to serve a header or footer here or to forward to the inner adapter with
 * the header count subtracted. Headers and footers use their sparse array keys as view types, are
 * never bound, and span the full width in grid and staggered layouts.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.utils.SpanUtils;

/**
 * 添加头部和底部
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;
    /**
     * Keys double as view types, so they must differ from every type the inner adapter returns; a
     * key present in both arrays is built as a header.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    //对不同位置类型的识别
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // A header's index equals its position, so the key at that index is its type.
            return headerViews.keyAt(position);
        }

        if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 inner rows, position 7 is footer index 0.
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    //对跨距的调整
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanUtils.adjustSpanSize(innerAdapter, recyclerView, new SpanUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position) {
                // Decided by view type: any type present as a header or footer key spans every
                // column.
                int viewType = getItemViewType(position);
                if (headerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (footerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (spanSizeLookup != null) {
                    return spanSizeLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    //对item数据的绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Example: with 2 headers, wrapper position 3 binds inner row 1.
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    //对ViewHolder的创建
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The stored view instance itself becomes the holder's item view.
            return ViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    //强制所有头部和底部位全部跨距
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // The layout position tells whether this holder is a header or footer before it is flagged
        // full span.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            SpanUtils.setFullSpan(holder);
        }
    }

    /**
     * 描述：判断是否在底部
     */
    private boolean isFooterPosition(int position) {
        // Everything from the first footer index on counts, including positions past the end.
        return position >= (getHeaderCount() + getInnerItemCount());
    }

    /**
     * 描述：判断是否在头部
     */
    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /**
     * 描述：获取底部View的数量
     */
    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * 描述：获取头部View的数量
     */
    public int getHeaderCount() {
        return headerViews.size();
    }
}
