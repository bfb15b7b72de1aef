/*
 * Binds one group's preference entries inside PreferAdapter2's nested list; each entry shows a
 * localized type name, a drag handle and a collect icon. Touching down on the handle starts a drag
 * on the SwipeMenuRecyclerView given to the constructor. For a logged-in user, tapping the icon of
 * an entry with an id above 0 or equal to -1 flips the collect flag and icon at once and sends the
 * change through a UserPresenter. A tap while logged out returns to MainActivity and posts a
 * MainEvent of type 6 instead.
 */
package com.ixsavio.epsilonartshare.adapter;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.result.PreferencesResult;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import org.greenrobot.eventbus.EventBus;

public class PreferAdapter3 extends BaseQuickAdapter<PreferencesResult.Preferences, BaseViewHolder> {
    /**
     * The nested list that hosts these rows; the drag handle needs it to call startDrag.
     */
    private SwipeMenuRecyclerView recyclerView;
    private final UserPresenter presenter;

    public PreferAdapter3(SwipeMenuRecyclerView recyclerView) {
        super(R.layout.item_preference_child);
        this.recyclerView = recyclerView;
        // All four callbacks are empty, so the toggled icon and flag stay as set whatever the
        // request result is.
        presenter = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void handleStart() {

            }

            @Override
            public void handleFailure(String message) {

            }

            @Override
            public void handleError(String code, String message) {

            }

            @Override
            public void handleSuccess(String data) {

            }
        });
    }

    /**
     * The icon shows only for ids above 0 or exactly -1; other ids hide it but keep its space. The
     * drawable follows isCollect.
     */
    private void updateCollectIcon(PreferencesResult.Preferences item, ImageView iconView) {
        if (item.getId() > 0 || item.getId() == -1) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
        if (item.isCollect()) {
            // API 21 and later pass a null theme to getDrawable; older versions use the
            // one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collect, null));
            } else {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collect));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.uncollect, null));
            } else {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.uncollect));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final PreferencesResult.Preferences item) {
        String typeName = item.getTypeName();
        // Same language mapping as the group names: 1 picks Cn, 2 picks Tw, 4 picks Fr, and any
        // other code keeps the default type name.
        switch (UserPrefs.getLanguage()) {
            case 1:
                typeName = item.getTypeNameCn();
                break;
            case 2:
                typeName = item.getTypeNameTw();
                break;
            case 3:
                typeName = item.getTypeName();
                break;
            case 4:
                typeName = item.getTypeNameFr();
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_pre_child, typeName);
        helper.getView(R.id.iv_pre_hild).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts the drag, so the handle drags without a long press.
                // Returning false lets the touch continue to other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recyclerView.startDrag(helper);
                }
                return false;
            }
        });
        ImageView iconView = helper.getView(R.id.iv_pre_like);
        updateCollectIcon(item, iconView);
        helper.getView(R.id.iv_pre_like).setOnClickListener(v -> {
            if (UserPrefs.isLoggedIn()) {
                // This id check matches updateCollectIcon, so only entries with a visible icon
                // toggle and send a request.
                if (item.getId() > 0 || item.getId() == -1) {
                    // The icon and flag change before the request, so the screen updates without
                    // waiting for any reply.
                    toggleCollect(item, iconView);
                    presenter.collectPreferences(UserPrefs.getUserId(), item.getType(), item.getId());
                }
            } else {
                // A logged-out tap first unwinds the activity stack to MainActivity, then posts
                // the type-6 MainEvent on the default EventBus.
                ActivityStackManager.getInstance().returnTo(MainActivity.class);
                EventBus.getDefault().post(new MainEvent().setMsgType(6));
            }
        });
    }

    /**
     * Flips isCollect and swaps the icon to match the new value: a collected item shows uncollect
     * afterwards, and the reverse.
     */
    private void toggleCollect(PreferencesResult.Preferences item, ImageView iconView) {
        if (item.isCollect()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.uncollect, null));
            } else {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.uncollect));
            }
            item.setCollect(false);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collect, null));
            } else {
                iconView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collect));
            }
            item.setCollect(true);
        }
    }
}
