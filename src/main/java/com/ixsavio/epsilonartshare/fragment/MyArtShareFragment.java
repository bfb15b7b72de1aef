/*
 * Shows the signed-in user's "my art share" area: a login/register prompt when UserPrefs reports
 * no login, otherwise a two-column grid of shortcut tiles. bindViews wires the views and the tile
 * grid, then hands the decision to updateLoginState, which shows the grid and fills it through
 * loadIconItems. When a tile is bound, its badge is first hidden and then shown again only for
 * position 1 (balance plus share counts) or position 5 (notice count). A MainEvent of type 13
 * triggers a rebind so those badges re-read UserPrefs. The gyroscope behind the background image
 * is registered on resume and released on pause.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.account.LoginActivity;
import com.ixsavio.epsilonartshare.activity.account.RegisterPhoneActivity;
import com.ixsavio.epsilonartshare.activity.myartshare.FinancialInformationActivity;
import com.ixsavio.epsilonartshare.activity.myartshare.MyCollectionActivity;
import com.ixsavio.epsilonartshare.activity.myartshare.MyInterestsForSaleActivity;
import com.ixsavio.epsilonartshare.activity.myartshare.NotificationActivity;
import com.ixsavio.epsilonartshare.activity.myartshare.PersonActivity;
import com.ixsavio.epsilonartshare.activity.myartshare.TransactionHistoryActivity;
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

public class MyArtShareFragment extends BaseFragment {
    private XImageView bgImage;
    private TextView msgNumView;
    private LinearLayout notLoginLayout;
    private TextView loginButton;
    private TextView registerButton;
    private RecyclerView infoRecycler;

    /**
     * Created in bindViews and shared with the background image view; onResume and onPause
     * register and unregister it.
     */
    private GyroscopeManager gyroscopeManager;

    private RVCommonAdapter<IconItem> adapter;
    /**
     * Backs the adapter directly, so loadIconItems refills this same list in place instead of
     * replacing it.
     */
    private List<IconItem> items = new ArrayList<>();

    /**
     * Must run before loadIconItems, which calls notifyDataSetChanged on the adapter created here.
     */
    private void initRecyclerView(){
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        infoRecycler.setLayoutManager(layoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        itemDecoration.setVerticalSpacing(20);
        itemDecoration.setHorizontalSpacingAndReverse(10,true);
        infoRecycler.addItemDecoration(itemDecoration);

        // Each bind starts by hiding the badge, so a recycled row never keeps a count from another
        // position.
        adapter = new RVCommonAdapter<IconItem>(getActivity(),R.layout.item_common_info,items){

            @Override
            protected void convert(ViewHolder holder, IconItem item, int position) {
                holder.setText(R.id.tv_like,item.getName());
                holder.setImageResource(R.id.img_icon,item.getDrawableId());
                holder.getView(R.id.tv_msg).setVisibility(View.INVISIBLE);
                // This field is reassigned on every bind, so showMsgNum always writes to the row
                // currently being bound and must be called before the next bind.
                msgNumView = holder.getView(R.id.tv_msg_num);
                msgNumView.setVisibility(View.INVISIBLE);

                if (position == 1){
                    // The financial tile's badge sums both counters; for example, a balance of 3
                    // and a share of 2 give 5, shown as "5".
                    int payHistory = UserPrefs.getPayBalance() + UserPrefs.getPayShare();
                    if (payHistory > 0){
                        showMsgNum(payHistory);
                    }else {
                        msgNumView.setVisibility(View.INVISIBLE);
                    }
                }else if (position == 5){
                    if (UserPrefs.getNoticeRead() > 0){
                        showMsgNum(UserPrefs.getNoticeRead());
                    }else {
                        msgNumView.setVisibility(View.INVISIBLE);
                    }
                }else {
                    msgNumView.setVisibility(View.INVISIBLE);
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the order of the icon array in loadIconItems: collection,
                // financial, history, sale, profile, notification.
                switch (position) {
                    case 0:
                        openActivity(MyCollectionActivity.class);
                        break;
                    case 1:
                        openActivity(FinancialInformationActivity.class);
                        break;
                    case 2:
                        openActivity(TransactionHistoryActivity.class);
                        break;
                    case 3:
                        openActivity(MyInterestsForSaleActivity.class);
                        break;
                    case 4:
                        openActivity(PersonActivity.class);
                        break;
                    case 5:
                        openActivity(NotificationActivity.class);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        infoRecycler.setAdapter(adapter);
    }

    public static MyArtShareFragment newInstance(){
        MyArtShareFragment fragment = new MyArtShareFragment();
        return fragment;
    }

    /**
     * Clearing first makes repeated calls safe; calling it twice when logged in still leaves one
     * tile per name.
     */
    private void loadIconItems(){
        items.clear();

        String[] names = getResources().getStringArray(R.array.my_art_infos);
        int[] iconIds = {R.mipmap.collection,R.mipmap.financial,R.mipmap.history,
                R.mipmap.sale,R.mipmap.profile,R.mipmap.notification};

        // Each name from the string array is paired with the icon at the same index.
        for (int i = 0;i<names.length;i++){
            IconItem item = new IconItem(iconIds[i],names[i]);
            items.add(item);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Toggles between the prompt and the grid; the tiles are reloaded only in the logged-in
     * branch.
     */
    public void updateLoginState(){
        if (UserPrefs.isLoggedIn()){
            notLoginLayout.setVisibility(View.GONE);
            infoRecycler.setVisibility(View.VISIBLE);
            loadIconItems();
        }else {
            notLoginLayout.setVisibility(View.VISIBLE);
            infoRecycler.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_artshare;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration done in bindViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        gyroscopeManager.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        gyroscopeManager.register(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(MainEvent event){
        // Only type 13 is handled, and only while logged in; rebinding re-runs convert, which
        // reads the badge counts again.
        if(event.getMsgType() == 13){
            if (UserPrefs.isLoggedIn()){
                // Guards against an event that arrives before initRecyclerView has created the
                // adapter.
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Registered here and unregistered only in onDestroy, so events keep arriving while the
        // fragment is paused.
        EventBus.getDefault().register(this);
        bgImage = view.findViewById(R.id.img_bg);
        notLoginLayout = view.findViewById(R.id.ll_not_login);
        loginButton = view.findViewById(R.id.btn_login);
        registerButton = view.findViewById(R.id.btn_register);
        infoRecycler = view.findViewById(R.id.rv_info);

        bgImage.setImageResource(R.mipmap.main_02);

        gyroscopeManager = new GyroscopeManager();
        bgImage.setGyroscopeManager(gyroscopeManager);

        loginButton.setOnClickListener((View v) ->{
            openActivity(LoginActivity.class);

        });
        registerButton.setOnClickListener((View v) ->{
            // The registration screen receives editPhoneType set to 0.
            openActivityWithIntent(RegisterPhoneActivity.class,new Intent().putExtra("editPhoneType",0));
        });
        // The adapter has to exist before loadIconItems notifies it.
        initRecyclerView();
        if (UserPrefs.isLoggedIn()){
            loadIconItems();
        }
        updateLoginState();
    }

    /**
     * Counts from 1 to 99 appear as digits and anything else as "..."; for example, 150 shows
     * "...". Callers pass only positive counts.
     */
    private void showMsgNum(int count){
        if (count < 100 && count > 0){
            msgNumView.setText(count+"");
        }else {
            msgNumView.setText("...");
        }

        msgNumView.setVisibility(View.VISIBLE);
    }
}
