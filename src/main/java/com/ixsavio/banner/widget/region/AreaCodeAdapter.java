/*
 * Binds each AreaCodeItem to a row layout by filling the area-name and code text views. It also
 * tags the row view with its item, which the group decoration reads back to find group heads.
 */
package com.ixsavio.banner.widget.region;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsavio.banner.R;

public class AreaCodeAdapter extends BaseQuickAdapter<AreaCodeItem, BaseViewHolder> {
    public AreaCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCodeItem item) {
        helper.setText(R.id.text_area, item.getName());
        helper.setText(R.id.text_code, item.getCode());
        helper.itemView.setTag(item);
    }
}
