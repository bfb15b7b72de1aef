/*
 * A ViewPager that claims each touch gesture from its parent at touch-down, then on every move
 * hands it back when that step went more up or down than sideways. lastX and lastY keep the
 * previous raw screen position between calls, and only the step between two events counts, so the
 * choice can flip from one move to the next.
 */
package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.logger.Logger;

public class DiscoverViewPager extends ViewPager {
    // 解决滑动事件的冲突问题，记录上次的位置
    int lastX = -1;
    int lastY = -1;

    public DiscoverViewPager(@NonNull Context context) {
        super(context);
    }

    public DiscoverViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获取事件的屏幕位置
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Both restart at zero on each call, so they hold only this event's step, not a running
        // sum.
        int diffX = 0;
        int diffY = 0;
        switch (ev.getAction()) {
            // 父控件不拦截事件
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                diffX += Math.abs(x - lastX);
                diffY += Math.abs(y - lastY);
                Logger.i("XdealtX:=" + diffX);
                Logger.i("Y:dealtY:=" + diffY);
                // A tie counts as sideways: a step of 4 px each way keeps the parent out.
                if (diffX >= diffY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
