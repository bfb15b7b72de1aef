/*
 * Base fragment that inflates a subclass layout once per view, binds it with ButterKnife and
 * clears it when the view is destroyed. onCreateView runs initViews and then bindViews on a fresh
 * root, and onViewCreated then calls initData. onDestroyView releases the tree and drops the
 * cached root, so the next onCreateView builds a new one. The lazy visibility hooks come from
 * BaseLazyFragment.
 */
package com.ixsavio.epsilonartshare.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import java.util.Objects;

public abstract class BaseFragment extends BaseLazyFragment {

    protected View rootView;

    /**
     * Walks the tree depth-first, detaching each background drawable's callback so it no longer
     * refers to its view, then empties every ViewGroup. AdapterView is skipped because its
     * removeAllViews throws UnsupportedOperationException.
     */
    private void releaseView(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseView(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * 初始化控件
     */
    protected void initViews() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 绑定控件
     *
     * @param view
     */
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * 返回页面布局ID
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached root is returned until onDestroyView clears it, so initViews and bindViews run
        // once per created view.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initViews runs before bindViews, so ButterKnife-bound fields are still unset inside it.
        initViews();
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseView(getView());
        rootView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs each time a view is created, after initViews and bindViews have run for
        // that view.
        initData();
    }

    protected void openActivity(Class<?> goal) {

        startActivity(new Intent(getActivity(), goal));
    }

    protected void openActivityWithIntent(Class<?> goal, Intent intent) {
        // requireNonNull throws NullPointerException when the fragment is not attached to an
        // activity.
        intent.setClass(Objects.requireNonNull(getActivity()), goal);
        startActivity(intent);
    }

    public void openActivityForResultWithIntent(Class<?> goal, Intent intent, int requestCode) {
        intent.setClass(Objects.requireNonNull(getActivity()), goal);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Class<?> goal, int requestCode) {
        Intent intent = new Intent();
        openActivityForResultWithIntent(goal, intent, requestCode);
    }

    public void openActivityWithBundle(Class<?> goal, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(Objects.requireNonNull(getActivity()), goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
