/*
 * Describes one row kind: its layout, which items it claims, and how it fills a holder.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    /**
     * item布局样式
     */
    int getItemViewLayoutId();

    /**
     * 判断作为子布局的条件
     */
    boolean isForViewType(T item, int position);

    /**
     * 子布局的绘制
     */
    void convert(ViewHolder holder, T t, int position);
}
