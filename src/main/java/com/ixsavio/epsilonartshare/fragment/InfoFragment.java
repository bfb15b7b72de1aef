/*
 * Shows a two-column grid of five info entries over a background image that moves with the device
 * gyroscope. Each entry pairs a string-array title with an icon by index, and a click opens a
 * screen chosen by grid position. Red badges on the entries at positions 2 and 4 come from
 * ConfigPrefs counters, and a MainEvent of type 15 rebuilds the items so those badges are redrawn.
 * The gyroscope listens only between onResume and onPause.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.info.InfoWebActivity;
import com.ixsavio.epsilonartshare.activity.info.LotsSoldHistoryActivity;
import com.ixsavio.epsilonartshare.activity.info.StatsActivity;
import com.ixsavio.epsilonartshare.activity.info.TermsAndConditionsActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.base.BaseFragment;
import com.ixsavio.epsilonartshare.bean.IconItem;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.common.view.XImageView;
import com.ixsavio.epsilonartshare.common.widget.GyroscopeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoFragment extends BaseFragment {

    /**
     * Backing list shared with the adapter; loadItems rebuilds it in place.
     */
    private List<IconItem> items = new ArrayList<>();
    private RecyclerView infoList;
    private RVCommonAdapter<IconItem> adapter;
    private TextView badgeView;

    private XImageView backgroundImage;
    /**
     * Created in bindViews and attached to the background view; onResume registers it and onPause
     * unregisters it.
     */
    private GyroscopeManager gyroscope;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    /**
     * Pairs titles and icons by index, so the string array may hold at most five entries (more
     * throws) and must keep the order that the click positions rely on. It needs the adapter from
     * bindViews to exist already.
     */
    private void loadItems() {
        items.clear();
        String[] titles = getResources().getStringArray(R.array.infos);
        int[] icons = {R.mipmap.stats, R.mipmap.more, R.mipmap.faq, R.mipmap.terms, R.mipmap.about};
        for (int i = 0; i < titles.length; i++) {
            items.add(new IconItem(icons[i], titles[i]));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        loadItems();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        gyroscope.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        gyroscope.register(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(MainEvent event) {
        // Message type 15 rebuilds the list, which re-runs convert and so re-reads the badge
        // counters.
        if (event.getMsgType() == 15) {
            loadItems();
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Unregistered in onDestroy, not when the view is destroyed.
        EventBus.getDefault().register(this);
        backgroundImage = view.findViewById(R.id.iv_bg);
        infoList = view.findViewById(R.id.rv_info);

        backgroundImage.setImageResource(R.mipmap.main_03);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        infoList.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(20);
        decoration.setHorizontalSpacingAndReverse(10, true);
        infoList.addItemDecoration(decoration);

        gyroscope = new GyroscopeManager();
        backgroundImage.setGyroscopeManager(gyroscope);

        adapter = new RVCommonAdapter<IconItem>(getActivity(), R.layout.item_common_info, items) {
            @Override
            protected void convert(ViewHolder holder, IconItem item, int position) {
                // Overwritten on every bind, so the field only holds the badge of the row bound
                // last.
                badgeView = holder.getView(R.id.tv_msg);
                holder.getView(R.id.tv_msg_num).setVisibility(View.INVISIBLE);
                badgeView.setVisibility(View.INVISIBLE);
                holder.setText(R.id.tv_like, item.getName());
                holder.setImageResource(R.id.img_icon, item.getDrawableId());

                // A badge shows only when the counter equals 1: the FAQ counter for position 2 and
                // the about counter for position 4; every other row hides it.
                if (position == 2) {
                    if (ConfigPrefs.getAboutFaqNum() == 1) {
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.INVISIBLE);
                    }
                } else if (position == 4) {
                    if (ConfigPrefs.getAboutNum() == 1) {
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    badgeView.setVisibility(View.INVISIBLE);
                }

            }

        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the item order set in loadItems; both web entries open the same
                // activity and differ only in the webUrlId extra.
                switch (position) {
                    case 0:
                        openActivity(StatsActivity.class);
                        break;

                    case 1:
                        openActivity(LotsSoldHistoryActivity.class);
                        break;

                    case 2:
                        openActivityWithIntent(InfoWebActivity.class, new Intent().putExtra("webUrlId", 3));
                        break;

                    case 3:
                        openActivity(TermsAndConditionsActivity.class);
                        break;

                    case 4:
                        openActivityWithIntent(InfoWebActivity.class, new Intent().putExtra("webUrlId", 1));
                        break;

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        infoList.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }


}
