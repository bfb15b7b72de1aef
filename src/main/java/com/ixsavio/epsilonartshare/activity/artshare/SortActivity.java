/*
 * Lets the user pick one lot sort order from a string array and toggle an artist priority flag.
 * findViews wires the switch and builds the adapter, and initViews must come after it because it
 * fills the list that adapter shows and then refreshes it. Each change saves the choice, sets
 * result 102 and marks optionChanged. When the screen is destroyed with a change recorded, a
 * MainEvent with message type 1 is posted on EventBus.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.LanguageItem;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.util.SortPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SortActivity extends BaseToolbarScrollActivity {

    private RecyclerView recyclerView;
    private Switch artistPrioritySwitch;
    private List<LanguageItem> optionItems = new ArrayList<>();
    private RVCommonAdapter<LanguageItem> optionAdapter;

    /**
     * Index of the checked row; the stored sort id is used directly as this index.
     */
    private int selectedIndex;
    private boolean optionChanged = false;


    protected void initViews() {
        // Each item's id is its array position, and only the row whose position equals the stored
        // sort id starts checked.
        selectedIndex = SortPreferences.getInstance().getCurrentSort(this).getId();
        String[] options = getResources().getStringArray(R.array.likes);
        for (int i = 0; i < options.length; i++) {
            if (i == selectedIndex)
                optionItems.add(new LanguageItem(i, options[i], true));
            else
                optionItems.add(new LanguageItem(i, options[i]));
        }

        optionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreInflate() {

    }

    // 初始化view
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_choose);
        artistPrioritySwitch = (Switch) findViewById(R.id.switch1);
        artistPrioritySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Saved as 1 for on and 0 for off; the read further down turns the switch on only for
            // a stored 1.
            SpUtils.getDefault().putInt("SP_ARTIST_PRIORITY", isChecked?1:0);
            optionChanged = true;
            setResult(102);
        });
        artistPrioritySwitch.setChecked(SpUtils.getDefault().getInt("SP_ARTIST_PRIORITY") == 1);

        optionAdapter = new RVCommonAdapter<LanguageItem>(this, R.layout.activity_sort_item, optionItems) {
            @Override
            protected void convert(ViewHolder holder, LanguageItem item, int position) {
                holder.setText(R.id.tv_like, item.getName());
                if (item.isChecked()) {
                    holder.setVisibility(R.id.sort_item_check, View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the check mark's space, so row text stays
                    // aligned whether or not the row is checked.
                    holder.setVisibility(R.id.sort_item_check, View.INVISIBLE);
                }
            }

        };

        optionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position becomes the saved sort id. The old row is unchecked before
                // selectedIndex moves, so one row stays checked, and the full refresh rebinds both
                // rows.
                SortPreferences.getInstance().setSortId(position);
                optionItems.get(selectedIndex).setChecked(false);
                optionItems.get(position).setChecked(true);
                optionChanged = true;
                setResult(102);
                selectedIndex = position;
                optionAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(optionAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a recorded change sends the event, so opening and closing the screen without
        // touching anything notifies no one.
        if(optionChanged) {
            setResult(102);
            EventBus.getDefault().post(new MainEvent().setMsgType(1));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.lots_order);
        findViews();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort;
    }

}
