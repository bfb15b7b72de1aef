/*
 * Activity base with a plain container layout. onCreate sets activity_base_no_toolbar, finds
 * view_content, calls onPreInflate and inflates the subclass layout into that container. It then
 * binds with ButterKnife and calls initData last; onDestroy unbinds before the parent's teardown.
 */
package com.ixsavio.epsilonartshare.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsavio.epsilonartshare.R;

public abstract class BaseNoToolbarActivity extends BaseActivity {

    private ViewGroup mContentView;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_no_toolbar);
        initViews();
        onPreInflate();
        LayoutInflater.from(this).inflate(getLayoutId(), mContentView);
        // Binding comes after the inflate so the subclass layout's views are found; onPreInflate
        // therefore runs before any bound field is set.
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 页面在inflate布局前的回调，需要做些赋值操作 提前调用
     */
    protected abstract void onPreInflate();

    private void initViews() {

        ViewGroup mBaseLayout = (ViewGroup) findViewById(R.id.base_layout);
        mContentView = (ViewGroup) findViewById(R.id.view_content);
    }

    /**
     * 返回页面布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据 在所有布局初始化完毕后调用
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);
}
