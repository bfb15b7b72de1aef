package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The full-screen player of StoreVideoActivity: JzvdStd with its own setUp, startVideo and back
 * button.
 */
public class MyStoresJzvdStd extends JzvdStd {

    public MyStoresJzvdStd(Context context) {
        super(context);
    }

    public MyStoresJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
