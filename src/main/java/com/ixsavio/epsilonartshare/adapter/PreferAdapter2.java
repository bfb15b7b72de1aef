/*
 * Binds preference groups as an accordion. Each PreferencesResult row shows a localized group
 * name, a checkbox and a nested SwipeMenuRecyclerView of its preferences, run by a new
 * PreferAdapter3. Inside a group, a drag swaps entries in the group's own list and a swipe
 * dismissal removes them, so the data follows what the user sees. setSelectedPosition opens,
 * closes or moves the open group and redraws all rows. A shared state listener tints a child row
 * while it is dragged.
 */
package com.ixsavio.epsilonartshare.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.result.PreferencesResult;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.util.Collections;

public class PreferAdapter2 extends BaseQuickAdapter<PreferencesResult, BaseViewHolder> {
    /**
     * Holds only the nested list of the row bound last; convert reassigns it on each bind.
     */
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Row 0 is selected at start, but selectedExpanded is false, so it stays collapsed until
     * setSelectedPosition opens it.
     */
    private int selectedPosition = 0;
    private boolean selectedExpanded = false;

    public PreferAdapter2() {
        super(R.layout.item_preference_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PreferencesResult item) {
        String groupName = item.getCollectionName();
        // Language codes 1, 2 and 4 pick the Cn, Tw and Fr names; code 3 and any other code keep
        // the default collection name.
        switch (UserPrefs.getLanguage()) {
            case 1:
                groupName = item.getCollectionNameCn();
                break;
            case 2:
                groupName = item.getCollectionNameTw();
                break;
            case 3:
                groupName = item.getCollectionName();
                break;
            case 4:
                groupName = item.getCollectionNameFr();
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_group, groupName);
        recyclerView = helper.getView(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemStateChangedListener(stateListener);
        // The child adapter gets this nested list so its drag handles can start drags on it.
        final PreferAdapter3 childAdapter = new PreferAdapter3(recyclerView);
        childAdapter.setNewData(item.getPreferences());
        recyclerView.setAdapter(childAdapter);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Swapping in the backing list before notifyItemMoved keeps the group's data order
                // in step with the moved views.
                Collections.swap(item.getPreferences(), fromPosition, toPosition);
                childAdapter.notifyItemMoved(fromPosition, toPosition);
                return false;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                int position = srcHolder.getAdapterPosition();
                // Removing the entry from the group's preference list makes the dismissal last
                // through later rebinds of this group.
                item.getPreferences().remove(position);
                childAdapter.notifyItemRemoved(position);
            }
        });
        CheckBox checkBox = helper.getView(R.id.ck_group);
        // Only the row at selectedPosition may be open, following selectedExpanded for its list and
        // checkbox. Every other row collapses.
        if (selectedPosition == helper.getLayoutPosition()) {
            recyclerView.setVisibility(selectedExpanded ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selectedExpanded);
        } else {
            recyclerView.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
        childAdapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Tapping the same position flips expansion; a new position always opens. Starting from
        // position 0 collapsed, tapping 2 opens it, tapping 2 again closes it, and tapping 4 then
        // opens 4. The old selectedPosition must be read before it is overwritten.
        selectedExpanded = this.selectedPosition != selectedPosition || !selectedExpanded;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Shared by every nested list. A dragged row gets the pressed-white colour and gets its
     * selectable white drawable back on idle; other action states, such as swipe, leave the
     * background unchanged.
     */
    private OnItemStateChangedListener stateListener = (viewHolder, actionState) -> {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_pressed));
        } else {
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(mContext, R.drawable.select_white));
            }
        }
    };
}
