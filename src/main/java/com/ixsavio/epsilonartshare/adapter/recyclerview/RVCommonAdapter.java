/*
 * Single-layout variant of MultiItemTypeAdapter: the constructor registers one delegate that
 * accepts every item with the given layout id and forwards binding to the abstract convert.
 * Subclasses therefore only provide a layout and implement convert.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ItemViewDelegate;

import java.util.List;

public abstract class RVCommonAdapter<T> extends MultiItemTypeAdapter<T>
{
    public RVCommonAdapter(Context context, final int layoutId, List<T> datas)
    {
        super(context, datas);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        addItemDelegate(new ItemViewDelegate<T>()
        {

            @Override
            public int getItemViewLayoutId()
            {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position)
            {
                // Accepts any item at any position, so this one delegate serves the whole list.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position)
            {
                RVCommonAdapter.this.convert(holder, item, position);
            }
        });
    }
    /**
     * Called for each bind with the holder, the item and the holder's adapter position.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
