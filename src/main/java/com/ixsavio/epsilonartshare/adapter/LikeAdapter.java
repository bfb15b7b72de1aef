/*
 * Binds LanguageItem rows, showing each name plus a check mark on the one row whose id matches
 * selectedId. Callers change the choice through setSelectedId, which redraws every row.
 */
package com.ixsavio.epsilonartshare.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsavio.epsilonartshare.R;

public class LikeAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
    /**
     * Starts at 0, so an item with id 0 shows as checked until another id is set.
     */
    private int selectedId = 0;

    public LikeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        helper.setText(R.id.tv_like, item.getName());
        // Tagging the row view with its item lets code holding only the view read the LanguageItem
        // back through getTag().
        helper.itemView.setTag(item);
        View view = helper.getView(R.id.language_item_check);
        int language = item.getId();
        // Only the row whose id equals selectedId shows the check. INVISIBLE on the others
        // keeps their layout space.
        if (selectedId == language){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // A full refresh is needed because both the previously checked row and the newly checked
        // row must rebind.
        notifyDataSetChanged();
    }
}
