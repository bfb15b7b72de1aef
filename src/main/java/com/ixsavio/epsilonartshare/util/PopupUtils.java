/*
 * Shows a popup sheet from a layout resource at the bottom of the target's window: full width,
 * content height, dim amount 0.5, not closed by outside touches, and animated with
 * windowanimation. The listener runs on the content view inside build(), before the popup appears.
 */
package com.ixsavio.epsilonartshare.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ixsavio.epsilonartshare.R;

public class PopupUtils {

    public static void showAtBottom(final Context context, final int layoutRes, final View target, CustomPopup.OnPopupShowListener l) {

        CustomPopup.Builder builder = new CustomPopup.Builder(context);
        builder.setContentLayout(layoutRes);
        builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setDimAmount(0.5f);
        builder.setOutsideTouchable(false);
        builder.setAnimationStyle(R.style.windowanimation);
        builder.setListener(l);
        CustomPopup popup = builder.build();

        popup.showAtLocation(target, Gravity.BOTTOM, 0, 0);
    }
}
