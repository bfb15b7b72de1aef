package com.ixsavio.epsilonartshare.common.widget;

import android.view.View;

import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;

/**
 * The refresh content wrapper that SmartRefreshContent puts in place of the default one.
 */
public class SmartRefreshContentWrapper extends RefreshContentWrapper {
    public SmartRefreshContentWrapper(View view) {
        super(view);
    }
}
