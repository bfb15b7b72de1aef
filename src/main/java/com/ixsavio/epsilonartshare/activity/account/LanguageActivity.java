package com.ixsavio.epsilonartshare.activity.account;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.ActivityStackManager;
import com.ixsavio.epsilonartshare.activity.MainActivity;
import com.ixsavio.epsilonartshare.adapter.LanguageItem;
import com.ixsavio.epsilonartshare.adapter.LikeAdapter;
import com.ixsavio.epsilonartshare.base.BaseToolbarScrollActivity;
import com.ixsavio.epsilonartshare.util.LanguageManager;
import com.ixsavio.epsilonartshare.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists R.array.languages, whose row i is language code i + 1 (1 zh-CN, 2 zh-TW, 3 English,
 * 4 French), with the current one checked. Choosing one stores it where LanguageManager reads it
 * and restarts the app on MainActivity, so every screen is built again in the new locale.
 */
public class LanguageActivity extends BaseToolbarScrollActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void onPreInflate() {

    }

    /**
     * LanguageManager.getCurrentLanguage reads UserPrefs' language for a logged-in user and the
     * cached SP_LANGUAGE for a guest, so both are written.
     */
    private void changeLanguage(int language) {
        SpUtils.getDefault().putInt("SP_LANGUAGE", language);
        if (UserPrefs.isLoggedIn()) {
            UserPrefs.setLanguage(language);
        }
        // MainActivity starts before the stack is closed, so it is not among the activities closed.
        openActivity(MainActivity.class);
        ActivityStackManager.getInstance().exitApp();
    }

    private void initViews() {
        String[] names = getResources().getStringArray(R.array.languages);
        List<LanguageItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new LanguageItem(i + 1, names[i]));
        }
        RecyclerView languageList = findViewById(R.id.rv_language);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        LikeAdapter adapter = new LikeAdapter(R.layout.item_language);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            changeLanguage(adapter.getData().get(position).getId());
        });
        languageList.setAdapter(adapter);
        adapter.setNewData(items);
        adapter.setSelectedId(LanguageManager.getCurrentLanguage());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        setTitleResId(R.string.change_language);
        initViews();
    }
}
