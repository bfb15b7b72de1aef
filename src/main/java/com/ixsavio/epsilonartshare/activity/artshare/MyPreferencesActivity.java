/*
 * Lets the user pick and order preference items, held as a list of PreferencesResult groups, and
 * saves them. Logged-in users load from the server; guests use the JSON cached in UserPrefs and
 * fall back to the server when nothing is cached. savePreferences renumbers each group's items by
 * position and caches the JSON for every user, then closes the page for guests or uploads for
 * logged-in users.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.PreferAdapter2;
import com.ixsavio.epsilonartshare.adapter.recyclerview.SpaceItemDecoration;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.bean.MainEvent;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.http.HttpConfig;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.ixsavio.epsilonartshare.result.PreferencesResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 喜好页面
 */
public class MyPreferencesActivity extends BaseToolbarActivity {
    private RecyclerView recyclerView;
    private Button saveButton;
    private PreferAdapter2 adapter;
    private UserPresenter<List<PreferencesResult>> loadRequest;
    private UserPresenter<String> saveRequest;
    /**
     * Holds the list last given to the adapter, whether it came from the cache or the server.
     */
    private List<PreferencesResult> preferences;
    /**
     * The last JSON written by savePreferences; the same string is cached and uploaded.
     */
    String preferencesJson = null;

    private void findViews() {
        recyclerView = findViewById(R.id.rv_collection);
        saveButton = findViewById(R.id.btn_save);
    }

    private void initList() {
        preferences = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        decoration.setVerticalSpacing(20);
        recyclerView.addItemDecoration(decoration);
        adapter = new PreferAdapter2();
        recyclerView.setAdapter(adapter);

        // The selection is kept in the adapter itself; nothing is stored until the save button is
        // pressed.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            adapter.setSelectedPosition(position);
        });

        // Saving is done by savePreferences, which sorts, caches and uploads the list.
        saveButton.setOnClickListener(v -> savePreferences());

        // onPreInflate must have built loadRequest before this runs.
        if (UserPrefs.isLoggedIn()) {
            loadRequest.loadPreferences(UserPrefs.getUserId());
        } else {
            if (TextUtils.isEmpty(UserPrefs.getPres())) {
                loadRequest.loadPreferences(UserPrefs.getUserId());
            } else {
                // Parsed with the same Gson setup and type token that savePreferences uses to write the
                // cache.
                preferences = HttpConfig.buildGson().fromJson(UserPrefs.getPres(), new TypeToken<List<PreferencesResult>>() {
                }.getType());
                // Cached data replaces the adapter contents without any server call.
                adapter.setNewData(preferences);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPreInflate() {
        loadRequest = new UserPresenter<>(new LoadCallback<List<PreferencesResult>>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onSuccess(List<PreferencesResult> resp) {
                // Server data replaces the adapter contents; it is not cached until
                // savePreferences runs.
                preferences = resp;
                adapter.setNewData(preferences);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message, String code) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        saveRequest = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }


            // A successful upload does nothing here, and the page stays open.
            @Override
            public void onSuccess(String resp) {

            }

            @Override
            public void onFailure(String error) {
                // Posts the same event and closes the page, like the guest path in savePreferences.
                EventBus.getDefault().post(new MainEvent().setMsgType(1));
                finish();
            }

            @Override
            public void onError(String message, String code) {
                ToastUtils.show(message);
            }
        });
    }

    public void savePreferences() {
        // Works on the adapter's current list, so the order shown on screen is the order that gets
        // saved.
        List<PreferencesResult> list = adapter.getData();
        //遍历list中的数据，赋值下标
        for (int i = 0; i < list.size(); i++) {
            // Each item's sort is its index within its own group. Example: a group holding A, B
            // and C gets sort values 0, 1 and 2.
            for (int j = 0; j < list.get(i).getPreferences().size(); j++) {
                list.get(i).getPreferences().get(j).setSort(j);
            }
        }

        preferencesJson = HttpConfig.buildGson().toJson(list, new TypeToken<List<PreferencesResult>>() {
        }.getType());
        // Cached before the login check, so guests and logged-in users both keep a local copy.
        UserPrefs.setPres(preferencesJson);
        // Guests never upload: they post event type 1 and close the page at once.
        if (TextUtils.isEmpty(preferencesJson) || !UserPrefs.isLoggedIn()) {
            EventBus.getDefault().post(new MainEvent().setMsgType(1));
            finish();
        } else {
            saveRequest.savePreferences(UserPrefs.getUserId(), preferencesJson);
        }
    }

    @Override
    protected void onDestroy() {
        if (loadRequest != null) {
            loadRequest = null;
        }
        if (saveRequest != null) {
            saveRequest = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.my_preference);
        initLeftBack();
        findViews();
        initList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preferences;
    }
}
