/*
 * Lists the terms entries from a string array resource, and opens an in-app web page when one is
 * tapped. initData sets the title, back button and list layout, then initViews builds the adapter.
 * A tap passes a webUrlId to InfoWebActivity based on the tapped row's position.
 */
package com.ixsavio.epsilonartshare.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 条款
 */

public class TermsAndConditionsActivity extends BaseToolbarActivity {


    private RecyclerView recyclerView;

    @Override
    protected void onPreInflate() {

    }

    protected void initViews() {
        // Each string in the terms array becomes one row, in array order. Each row's position
        // decides which page opens.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.terms));
        MultiItemTypeAdapter<String> adapter = new RVCommonAdapter<String>(this, R.layout.activity_terms_item, items) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_like, s);
            }
        };
        // Positions 0 to 3 map to webUrlId 9, 10, 11 and 0. Any later row opens InfoWebActivity
        // with no webUrlId extra.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        intent.putExtra("webUrlId", 9);
                        break;
                    case 1:
                        intent.putExtra("webUrlId", 10);
                        break;
                    case 2:
                        intent.putExtra("webUrlId", 11);
                        break;
                    case 3:
                        intent.putExtra("webUrlId", 0);
                        break;
                }
                openActivityWithIntent(InfoWebActivity.class, intent);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled, so they do nothing beyond the
                // default.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.terms_conditions);
        initLeftBack();
        recyclerView = (RecyclerView) findViewById(R.id.rv_terms);
        // The layout manager has to be set before initViews attaches the adapter, or the list
        // cannot lay out its rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms;
    }


}
