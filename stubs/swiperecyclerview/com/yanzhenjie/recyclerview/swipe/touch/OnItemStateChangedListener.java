package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), on androidx RecyclerView:
// only the members this app calls.
public interface OnItemStateChangedListener {
    /** actionState is one of ItemTouchHelper's ACTION_STATE_* values. */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
