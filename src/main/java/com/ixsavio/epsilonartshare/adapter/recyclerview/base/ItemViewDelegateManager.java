/*
 * Keeps the row delegates that an adapter consults to map each item to a view type and to fill its
 * holder. Delegates are registered through addDelegate, which numbers them from zero. Both
 * getItemViewType and convert ask each delegate whether it claims the item.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview.base;

import androidx.collection.SparseArrayCompat;

public class ItemViewDelegateManager<T> {
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    //添加子布局，变为多ItemType的处理
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the count before insertion, so the first delegate gets type 0 and the second
        // type 1; a null delegate is skipped and takes no number.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        // Scans newest first, so when several delegates match, the type of the latest one added is
        // returned.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    //对子布局的绘制
    public void convert(ViewHolder holder, T item, int position) {
        int delegateCount = delegates.size();
        // Scans in insertion order, so the earliest matching delegate draws the row.
        for (int i = 0; i < delegateCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getItemViewDelegate(int viewType) {
        // Returns null for a type that no delegate was registered under.
        return delegates.get(viewType);
    }
}
