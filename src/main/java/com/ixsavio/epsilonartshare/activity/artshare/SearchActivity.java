/*
 * Provides keyword entry together with a saved search history. The history is loaded from SpUtils
 * on start and listed; tapping an entry, submitting the search view or pressing the cancel/search
 * button all lead to openSearchResult. That method stores the keyword in the history and uses the
 * saleState extra to decide the next step: it either opens a result screen with the keyword or
 * returns the keyword to the caller with result code 102. It finishes the activity in every case.
 * The cancel button's label also works as state: it reads "search" while the query has text and
 * "cancel" when it is empty.
 */
package com.ixsavio.epsilonartshare.activity.artshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.discover.BooksAllSearchActivity;
import com.ixsavio.epsilonartshare.activity.discover.ContactSearchResultActivity;
import com.ixsavio.epsilonartshare.activity.discover.EventSearchResultActivity;
import com.ixsavio.epsilonartshare.activity.discover.LearnAboutSearchActivity;
import com.ixsavio.epsilonartshare.activity.discover.LearnMainSearchActivity;
import com.ixsavio.epsilonartshare.activity.discover.ScholarsAllSearchActivity;
import com.ixsavio.epsilonartshare.activity.discover.StoresAllSearchActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.base.BaseToolbarActivity;
import com.ixsavio.epsilonartshare.common.widget.MySearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseToolbarActivity implements View.OnClickListener {


    private MySearchView searchView;
    private TextView cancelButton, clearButton;
    private RecyclerView historyList;
    private RVCommonAdapter<String> historyAdapter;
    /**
     * Backing list for historyAdapter; it is filled once in initData and emptied by the clear
     * button.
     */
    private List<String> history = new ArrayList<>();

    /**
     * Updated on every text change and submission, so the button always submits the current text.
     */
    private String currentQuery;
    /**
     * -1 when the extra is missing; openSearchResult sends that value, like 0 and any unlisted
     * value, back to the caller with code 102.
     */
    private int saleState;
    /**
     * Set only when the intent has extras, and forwarded only for saleState 4.
     */
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLeftBack();
        // bindViews must run before initViews and initSearchListener, which use the views it
        // finds. History is loaded before the adapter is built on the same list.
        bindViews();
        history.addAll(SpUtils.getDefault().getHistory());
        initViews();
        initSearchListener();
        Intent intent = getIntent();
        saleState = intent.getIntExtra("saleState", -1);
        Bundle mBundle = getIntent().getExtras();
        if(mBundle != null){
            title = mBundle.getString("bundle_title", "");
        }
    }

    @Override
    protected void onPreInflate() {
    }

    private void initViews(){
        // Each row shows one stored keyword.
        historyAdapter = new RVCommonAdapter<String>(SearchActivity.this, R.layout.activity_search_item, history) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_record, s);
            }
        };
        historyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A history entry skips the empty check in submitSearch and goes straight to
                // openSearchResult.
                String text = history.get(position);
                currentQuery = text;
                openSearchResult(text);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
    }

    private void initSearchListener(){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                currentQuery = query;
                submitSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Switches the button label between cancel and search, and onClick later reads
                // that label back to choose its action.
                currentQuery = newText;
                if (TextUtils.isEmpty(newText)) {
                    cancelButton.setText(R.string.cancel);
                } else {
                    cancelButton.setText(R.string.search);
                }
                return true;
            }
        });
    }

    private void bindViews() {
        searchView = (MySearchView) findViewById(R.id.sv_search);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        clearButton = (TextView) findViewById(R.id.tv_clear);
        clearButton.setOnClickListener(this);
        historyList = (RecyclerView) findViewById(R.id.rv_search);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // While the label reads "search" the button submits currentQuery; otherwise it
                // closes the screen.
                if (cancelButton.getText().toString().trim().equals(getString(R.string.search))) {
                    cancelButton.setText(getString(R.string.search));
                    submitSearch(currentQuery);
                } else {
                    finish();
                }
                break;
            case R.id.tv_clear:
                // Clears both the stored history and the in-memory list, then refreshes the rows.
                SpUtils.getDefault().clearHistory();
                history.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void submitSearch(String query) {
        // TextUtils.isEmpty covers both null and "", so a missing query shows a toast and the
        // screen stays open.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.show(getString(R.string.enter_search_content));
        } else {
            openSearchResult(query);
        }
    }

    // Saves the keyword to the history and hands it on depending on where the search was started
    private void openSearchResult(String query) {
        SpUtils.getDefault().addHistory(query);
        Intent intent = new Intent();
        intent.putExtra("keyword", query);
        // 1 opens SearchResultActivity; 2, 3 and 5 open their own result screens; 4 also passes
        // title. 6/7, 8/9 and 990/991 each share a target screen and pass saleState as
        // "bundle_type" so that screen can tell the two apart. 0 and every other value return the
        // keyword to the caller.
        if(saleState == 1){
            openActivityWithIntent(SearchResultActivity.class, intent);
        } else if(saleState == 0){
            setResult(102, intent);
        } else if(saleState == 2){
            openActivityWithIntent(EventSearchResultActivity.class, intent);
        } else if(saleState == 3){
            openActivityWithIntent(ContactSearchResultActivity.class, intent);
        } else if(saleState == 4){
            intent.putExtra("bundle_title", title);
            openActivityWithIntent(LearnAboutSearchActivity.class, intent);
        } else if(saleState == 5){
            openActivityWithIntent(LearnMainSearchActivity.class, intent);
        } else if(saleState == 6){
            intent.putExtra("bundle_type", saleState);
            openActivityWithIntent(StoresAllSearchActivity.class, intent);
        } else if(saleState == 7){
            intent.putExtra("bundle_type", saleState);
            openActivityWithIntent(StoresAllSearchActivity.class, intent);
        }else if(saleState == 8){
            intent.putExtra("bundle_type", saleState);
            openActivityWithIntent(ScholarsAllSearchActivity.class, intent);
        } else if(saleState == 9){
            intent.putExtra("bundle_type", saleState);
            openActivityWithIntent(ScholarsAllSearchActivity.class, intent);
        } else if(saleState == 990){
            intent.putExtra("bundle_type", saleState);
            openActivityWithIntent(BooksAllSearchActivity.class, intent);
        }else if(saleState == 991){
            intent.putExtra("bundle_type", saleState);
            openActivityWithIntent(BooksAllSearchActivity.class, intent);
        }else {
            setResult(102, intent);
        }
        // Runs in every branch, so a code-102 result reaches the caller's onActivityResult, and an
        // opened result screen takes this screen's place.
        finish();
    }

}
