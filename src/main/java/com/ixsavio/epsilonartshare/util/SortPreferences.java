package com.ixsavio.epsilonartshare.util;

import android.content.Context;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.LanguageItem;

/**
 * The lot sort chosen on SortActivity. The id is the position in R.array.likes, and the lists
 * send it as their sort order.
 */
public class SortPreferences {

    private static final SortPreferences INSTANCE = new SortPreferences();

    public static SortPreferences getInstance() {
        return INSTANCE;
    }

    public void setSortId(int sortId) {
        SpUtils.getDefault().putInt("SP_SORT_ID", sortId);
    }

    /**
     * The current sort: id and name from R.array.likes (the first entry until one is chosen),
     * checked, and selected holding the artist-priority switch of SortActivity (1 on, 0 off).
     */
    public LanguageItem getCurrentSort(Context context) {
        int sortId = SpUtils.getDefault().getInt("SP_SORT_ID", 0);
        String[] names = context.getResources().getStringArray(R.array.likes);
        LanguageItem item = new LanguageItem(sortId, names[sortId], true);
        item.setSelected(SpUtils.getDefault().getInt("SP_ARTIST_PRIORITY", 0));
        return item;
    }
}
