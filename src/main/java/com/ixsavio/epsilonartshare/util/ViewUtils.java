/*
 * Builds a plain text view to show a message when a list has no items.
 */
package com.ixsavio.epsilonartshare.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class ViewUtils {

    /**
     * A full-size text view with the message centred, for EmptyWrapper.setEmptyView.
     */
    public static View createEmptyView(Context context, @StringRes int textResId) {
        TextView textView = new TextView(context);
        // MATCH_PARENT on both sides makes the view take the whole space, so the centred gravity
        // puts the text in the middle of it.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText(textResId);
        return textView;
    }
}
