package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), on androidx RecyclerView:
// only the members this app calls.
public interface OnItemMoveListener {
    /** A dragged item passed over another; true if the adapter moved it. */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /** An item was swiped away. */
    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
