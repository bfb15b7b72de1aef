/*
 * Activity base whose toolbar holds a title, a left back button and a right text button above a
 * content container. onCreate sets activity_base_toolbar, looks up the toolbar views, calls
 * onPreInflate and inflates the subclass layout into view_content. It then binds with ButterKnife
 * and calls initData, so the toolbar setters can be used from onPreInflate onward. onDestroy
 * unbinds first.
 */
package com.ixsavio.epsilonartshare.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsavio.banner.widget.ImageTextView;
import com.ixsavio.epsilonartshare.R;

public abstract class BaseToolbarActivity extends BaseActivity {

    private ImageTextView mLeftButton;
    private TextView mRightButton;
    private ViewGroup mContentContainer;
    private TextView mTitleView;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar);
        initViews();
        onPreInflate();
        // Passing the container as root attaches the inflated layout to it.
        LayoutInflater.from(this).inflate(getLayoutId(), mContentContainer);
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

        mTitleView = (TextView) findViewById(R.id.tv_toolbar_title);
        mLeftButton = (ImageTextView) findViewById(R.id.btn_left);
        mRightButton = (TextView) findViewById(R.id.btn_right);
        ViewGroup mBaseLayout = (ViewGroup) findViewById(R.id.base_layout);
        mContentContainer = (ViewGroup) findViewById(R.id.view_content);
    }

    protected void setTitleText(String titleRes) {

        // A null or empty title is ignored, leaving the previous text.
        if (!TextUtils.isEmpty(titleRes)) {
            mTitleView.setText(titleRes);
        }
    }

    public void setTitleResId(@StringRes int titleRes) {

        setTitleText(getString(titleRes));
    }

    protected void initLeftBack() {

        // Shows the left button and makes a tap finish this activity.
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(v -> finish());
        mLeftButton = null;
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

    protected void setRightButton(@StringRes int titleRes, View.OnClickListener listener) {

        // Visibility is left as it is; only the text and the click listener are set.
        mRightButton.setText(titleRes);
        mRightButton.setOnClickListener(listener);
    }
}
