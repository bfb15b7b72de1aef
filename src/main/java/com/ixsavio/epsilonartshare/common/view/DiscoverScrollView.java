package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * Vertical scroll view that leaves a gesture to its children once it moves more sideways than up or down,
 * measured from the touch-down point.
 */
public class DiscoverScrollView extends NestedScrollView {
    // 触屏事件移动的横纵坐标(Down)
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public DiscoverScrollView(@NonNull Context context) {
        super(context);
    }

    public DiscoverScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            // 滑动过程中横向距离大于纵向时不拦截事件
            case MotionEvent.ACTION_MOVE:
                // Equal distances go to super. Returning false leaves a sideways
                // gesture with the child.
                if (Math.abs(x - mDownPosX) > Math.abs(y - mDownPosY)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
        }
        // DOWN still falls through to super so NestedScrollView records its own starting state.
        return super.onInterceptTouchEvent(ev);
    }

}
