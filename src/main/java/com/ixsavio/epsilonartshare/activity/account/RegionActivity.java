/*
 * Builds a grouped, tappable country list and returns the tapped entry to the caller. initData
 * sets the back button and title, then initViews wires the RecyclerView: a smooth-scrolling layout
 * manager, a group-header decoration, a divider decoration, and an adapter whose click ends the
 * screen. loadRegions turns each resource string into an AreaCodeItem and marks where each letter
 * group begins. The header decoration reads those marks through the group name and head flag.
 */
package com.ixsavio.epsilonartshare.activity.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.widget.region.AreaCodeAdapter;
import com.ixsavio.banner.widget.region.AreaCodeDividerDecoration;
import com.ixsavio.banner.widget.region.AreaCodeGroupDecoration;
import com.ixsavio.banner.widget.region.AreaCodeItem;
import com.ixsavio.banner.widget.region.LinearLayoutManagerWithSmoothScroller;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker, started for result 100 by the phone screens. The countries come from
 * R.array.regions ("Name|Code", sorted by name) and are grouped by first letter. A tap returns
 * result 101 with the AreaCodeItem under "choose_region".
 */
public class RegionActivity extends BaseToolbarScrollActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region;
    }

    @Override
    protected void onPreInflate() {

    }

    /**
     * Returns the items in resource order. Each entry must contain a '|', or parts[1] does not
     * exist and the loop throws.
     */
    private List<AreaCodeItem> loadRegions() {
        List<AreaCodeItem> items = new ArrayList<>();
        String lastGroup = null;
        for (String region : getResources().getStringArray(R.array.regions)) {
            // split takes a regex, so the bar is escaped: "Austria|43" gives the parts "Austria"
            // and "43".
            String[] parts = region.split("\\|");
            AreaCodeItem item = new AreaCodeItem(parts[0], parts[1]);
            // The list is sorted, so a new first letter starts a new group.
            String group = parts[0].substring(0, 1).toUpperCase();
            item.setGroupName(group);
            // lastGroup starts as null, so the first item is always a head. After "Austria" (A),
            // "Bahamas" gives B and becomes a head, while a second A name would not.
            item.setGroupHead(!group.equals(lastGroup));
            lastGroup = group;
            items.add(item);
        }
        return items;
    }

    /**
     * Converts dp to whole pixels by truncation; dp(30) is 60 on a screen of density 2.0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initViews() {
        RecyclerView regionList = findViewById(R.id.rv_region);
        regionList.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this));
        regionList.addItemDecoration(new AreaCodeGroupDecoration(dp(30),
                ContextCompat.getColor(this, R.color.main_layout_item_background),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()),
                ContextCompat.getColor(this, R.color.app_font_03)));
        regionList.addItemDecoration(new AreaCodeDividerDecoration(
                new ColorDrawable(ContextCompat.getColor(this, R.color.main_layout_item_background)), dp(12), 0));
        AreaCodeAdapter adapter = new AreaCodeAdapter(R.layout.item_area_code);
        // The position indexes the adapter's current data, which is the list loaded below.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("choose_region", adapter.getData().get(position));
            setResult(101, intent);
            finish();
        });
        regionList.setAdapter(adapter);
        // The list is loaded once, after the adapter is attached, and never changes while the
        // screen is open.
        adapter.setNewData(loadRegions());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.country_or_region);
        initViews();
    }
}
