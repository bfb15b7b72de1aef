/*
 * Activity base on activity_base_toolbar_scroll, with a title, a left button and a right image
 * button. onCreate sets that layout, looks up the toolbar views, calls onPreInflate and inflates
 * the subclass layout into view_content. It then binds it with ButterKnife and calls initData. The
 * setters below change toolbar views directly, so they work from onPreInflate onward.
 */
package com.ixsavio.epsilonartshare.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.ixsavio.banner.widget.ImageTextView;
import com.ixsavio.epsilonartshare.R;

public abstract class BaseToolbarScrollActivity extends BaseActivity {

    private ImageTextView mLeftButton;
    private ViewGroup mContentContainer;
    private TextView mTitleView;
    private ImageView mRightImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar_scroll);
        initViews();
        onPreInflate();
        LayoutInflater.from(this).inflate(getLayoutId(), mContentContainer);
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    /**
     * 页面在inflate布局前的回调，需要做些赋值操作 提前调用
     */
    protected abstract void onPreInflate();

    private void initViews() {

        mTitleView = (TextView) findViewById(R.id.tv_toolbar_title);
        mLeftButton = (ImageTextView) findViewById(R.id.btn_left);
        TextView mRightButton = (TextView) findViewById(R.id.btn_right);
        mRightImage = (ImageView) findViewById(R.id.btn_right_img);
        RelativeLayout mBaseLayout = (RelativeLayout) findViewById(R.id.base_layout);
        mContentContainer = (ViewGroup) findViewById(R.id.view_content);
    }

    protected void setTitleText(String titleRes) {

        // Null or empty text is ignored, keeping the current title.
        if (!TextUtils.isEmpty(titleRes)) {
            mTitleView.setText(titleRes);
        }
    }

    public void setTitleResId(@StringRes int titleRes) {

        // Resolves the string resource and passes it to setTitleText, so an empty string resource
        // leaves the title unchanged.
        setTitleText(getString(titleRes));
    }

    protected void initLeftBack() {

        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(v -> finish());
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

    protected void hideLeftButton() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        mLeftButton.setVisibility(View.INVISIBLE);
    }

    protected void setLeftButtonListener(View.OnClickListener listener) {
        // Makes the button visible and replaces any listener set by initLeftBack, so a tap runs
        // only the given listener instead of finish().
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(listener);
    }

    protected void setRightImageButton(@DrawableRes int imgRes, View.OnClickListener listener) {
        // Made visible on each call, then given the drawable and the tap listener.
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(imgRes);
        mRightImage.setOnClickListener(listener);
    }
}
