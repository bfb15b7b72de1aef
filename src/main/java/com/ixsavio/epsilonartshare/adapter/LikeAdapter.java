package com.ixsavio.epsilonartshare.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsavio.epsilonartshare.R;

public class LikeAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
    private int selectedPosition = 0;

    public LikeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        helper.setText(R.id.tv_like, item.getName());
        helper.itemView.setTag(item);
        View view = helper.getView(R.id.language_item_check);
        // The mark is matched against the item id, not its list position.
        int language = item.getId();
        // Only the row whose id equals selectedPosition shows the check. INVISIBLE on the others
        // keeps their layout space.
        if (selectedPosition == language){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the previously marked row is cleared too.
        notifyDataSetChanged();
    }
}
