/*
 * Shows a two-column grid of discover entries over a background image that moves with the
 * gyroscope; for a logged-in user a tap opens that entry's activity. bindViews builds the grid,
 * the gyroscope manager and the adapter over the shared icons list, and registers for MainEvent.
 * initData fills that list from a string array paired with a fixed icon order. onResume and
 * onPause register and unregister the gyroscope created in bindViews. A logged-out tap opens
 * nothing: it finishes the other activities and posts a MainEvent instead.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.ConfigPrefs;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.discover.BooksActivity;
import com.ixsavio.epsilonartshare.activity.discover.ContactsActivity;
import com.ixsavio.epsilonartshare.activity.discover.EventActivity;
import com.ixsavio.epsilonartshare.activity.discover.LearnAboutActivity;
import com.ixsavio.epsilonartshare.activity.discover.ScholarActivity;
import com.ixsavio.epsilonartshare.activity.discover.StoresActivity;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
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

public class DiscoverFragment extends BaseFragment {

    private RecyclerView infoList;
    private XImageView bgImage;
    private List<IconItem> icons = new ArrayList<>();
    private RVCommonAdapter<IconItem> adapter;
    private GyroscopeManager gyroscope;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    /**
     * Clears before filling, so repeated calls never duplicate entries.
     */
    private void loadIcons() {
        icons.clear();
        String[] names = getResources().getStringArray(R.array.discovers);
        // Names and icons pair by index, so the discovers array must list its names in this icon
        // order, which also matches the click switch, and may hold at most six names.
        int[] iconIds = {R.mipmap.dis_stories, R.mipmap.learn_about, R.mipmap.event, R.mipmap.contacts, R.mipmap.dis_scholars, R.mipmap.dis_books};
        for (int i = 0; i < names.length; i++) {
            icons.add(new IconItem(iconIds[i], names[i]));
        }
        // Uses the adapter built in bindViews, so initData has to run after bindViews.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        loadIcons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops gyroscope updates while the fragment is not in the foreground; this and onResume
        // use the manager created in bindViews.
        gyroscope.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        gyroscope.register(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(MainEvent mainEvent) {
        // Reacts only to message type 19, and only while logged in, by redrawing the grid; convert
        // then reads ConfigPrefs again.
        if (mainEvent.getMsgType() == 19) {
            if (UserPrefs.isLoggedIn()) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        EventBus.getDefault().register(this);
        bgImage = view.findViewById(R.id.iv_bg);
        infoList = view.findViewById(R.id.rv_info);
        bgImage.setImageResource(R.mipmap.bg_discover);
        // Two columns, so six entries form three rows.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        infoList.setLayoutManager(lm);
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(20);
        decoration.setHorizontalSpacingAndReverse(10, true);
        infoList.addItemDecoration(decoration);
        // The same manager is given to the background view and registered in onResume, so the
        // image follows device tilt while the fragment is shown.
        gyroscope = new GyroscopeManager();
        bgImage.setGyroscopeManager(gyroscope);
        adapter = new RVCommonAdapter<IconItem>(getActivity(), R.layout.item_common_info_02, icons) {
            @Override
            protected void convert(ViewHolder holder, IconItem data, int position) {
                // The left message label starts hidden on every row.
                TextView textView = (TextView) holder.getView(R.id.tv_left_msg);
                textView.setVisibility(View.INVISIBLE);
                if (position == 1 && ConfigPrefs.getLearnShow().equals("1")) {
                    textView.setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.tv_like, data.getName());
                holder.setImageResource(R.id.img_icon, data.getDrawableId());
            }
        };
        // One bundle serves all taps; each tap overwrites bundle_desc with the tapped entry's name
        // before a screen opens.
        final Bundle bundle = new Bundle();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                bundle.putString("bundle_desc", icons.get(position).getName());
                // Every activity except MainActivity is finished and message type 6 is posted on
                // the bus.
                if (!UserPrefs.isLoggedIn()) {
                    ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
                    EventBus.getDefault().post(new MainEvent().setMsgType(6));
                } else {
                    // Cases follow the icon order in loadIcons; a position outside 0 to 5 does
                    // nothing.
                    switch (position) {
                        case 0:
                            openActivityWithBundle(StoresActivity.class, bundle);
                            break;
                        case 1:
                            // Only opens when the learn-about entry is enabled in the config
                            if (ConfigPrefs.getLearnShow().equals("1"))
                                openActivityWithBundle(LearnAboutActivity.class, bundle);
                            break;
                        case 2:
                            openActivityWithBundle(EventActivity.class, bundle);
                            break;
                        case 3:
                            openActivityWithBundle(ContactsActivity.class, bundle);
                            break;
                        case 4:
                            openActivityWithBundle(ScholarActivity.class, bundle);
                            break;
                        case 5:
                            openActivityWithBundle(BooksActivity.class, bundle);
                            break;
                    }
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
