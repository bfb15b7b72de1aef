/*
 * Wraps another adapter and, when a placeholder is configured and the wrapped adapter has no
 * items, shows a single placeholder row instead. Every callback checks isEmpty first. In that
 * state it reports one item with its own view type, skips binding, builds the holder from the
 * placeholder and makes the row span the full grid; otherwise it forwards to the wrapped adapter
 * unchanged.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.utils.SpanUtils;

public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter innerAdapter;
    //数据为空时显示的视图，为null时使用emptyLayoutId布局
    private View emptyView;
    private int emptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    private boolean isEmpty() {
        //设置了空视图或空布局，且内部适配器中数据是空的
        return (emptyView != null || emptyLayoutId != 0) && innerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 1;
        } else {
            return innerAdapter.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            // This is a fixed type for the placeholder row, so the wrapped adapter must not return
            // the same value.
            return Integer.MAX_VALUE - 1;
        }
        return innerAdapter.getItemViewType(position);
    }

    //跨距
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // isEmpty is evaluated on every lookup, so the span follows the data: with 0 inner items
        // the one row covers every column, otherwise the earlier lookup decides, or 1 if there was
        // none.
        SpanUtils.adjustSpanSize(innerAdapter, recyclerView, (layoutManager, spanSizeLookup, position) -> {
                    if (isEmpty()) {
                        return layoutManager.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
        );
    }

    //对下内部数据的绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isEmpty()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    //ViewHolder的创建
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isEmpty()) {
            // The choice follows current emptiness, not viewType, and emptyView wins over
            // emptyLayoutId; the given view becomes the holder's item view itself.
            return (emptyView != null) ? ViewHolder.create(parent.getContext(), emptyView) : ViewHolder.createFromParent(parent.getContext(), parent, emptyLayoutId);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    //强制全跨度
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The wrapped adapter is notified even for the placeholder holder.
        innerAdapter.onViewAttachedToWindow(holder);
        if (isEmpty()) {
            SpanUtils.setFullSpan(holder);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

}
