/*
 * Generic list adapter that hands each item to an ItemViewDelegate chosen through a shared
 * delegate manager. getItemViewType asks the manager which delegate type fits an item.
 * onCreateViewHolder inflates that delegate's layout, runs the onViewHolderCreated hook and
 * attaches click listeners. onBindViewHolder then passes the item back to the manager to fill the
 * views. Delegates are registered through addItemDelegate, and subclasses can limit clicks per
 * view type by overriding isItemClickable.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ItemViewDelegate;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ItemViewDelegateManager;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder>
{
    protected Context context;
    /**
     * Held by reference, not copied: getItemCount reads this list directly, so changes made by its
     * owner show up after a notify call.
     */
    protected List<T> items;
    protected ItemViewDelegateManager delegateManager;
    protected OnItemClickListener itemClickListener;


    public MultiItemTypeAdapter(Context context, List<T> items)
    {
        this.context = context;
        this.items = items;
        delegateManager = new ItemViewDelegateManager<T>();
    }

    /**
     * The position passed to the delegate comes from holder.getAdapterPosition() at bind time, not
     * from the position argument of onBindViewHolder.
     */
    public void bindItem(ViewHolder holder, T item){
        //noinspection unchecked
        delegateManager.convert(holder, item, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
    @Override
    public int getItemViewType(int position)
    {
        if (!hasItemDelegates()) return super.getItemViewType(position);
        return delegateManager.getItemViewType(items.get(position), position);
    }
    protected void attachClickListeners(ViewGroup parent,final ViewHolder holder, int viewType)
    {
        // Listeners are attached once per holder at creation, so a view type that isItemClickable
        // rejects never gets click or long-click handling.
        if (!isItemClickable(viewType))return;
        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is looked up at click time, so setOnItemClickListener also takes
                // effect for holders created before it was called.
                if (itemClickListener != null)
                {
                    // Read at click time so the position reflects any moves since the holder was
                    // bound.
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if (itemClickListener != null)
                {
                    int position = holder.getAdapterPosition();
                    return itemClickListener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        ItemViewDelegate itemViewDelegate = delegateManager.getItemViewDelegate(viewType);
        int layoutId = itemViewDelegate.getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createFromParent(context, parent, layoutId);
        // The hook runs after inflation but before the click listeners are attached.
        onViewHolderCreated(holder,holder.getConvertView());
        attachClickListeners(parent,holder,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        bindItem(holder,items.get(position));
    }

    public MultiItemTypeAdapter addItemDelegate(ItemViewDelegate<T> itemViewDelegate)
    {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    protected boolean hasItemDelegates()
    {
        return delegateManager.getItemViewDelegateCount() > 0;
    }


    public interface OnItemClickListener
    {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void onViewHolderCreated(ViewHolder holder, final View itemView){}

    protected boolean isItemClickable(int viewType){
        return true;
    }
}
