/*
 * A RecyclerView that asks its parent not to intercept from touch-down onward, and on each move
 * releases the gesture to the parent only when the step since the previous event was more vertical
 * than horizontal.
 */
package com.ixsavio.epsilonartshare.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description :   横向滑动时不让父控件拦截事件（处理左右滑动事件冲突）
 */
public class HorizontalRecyclerView extends RecyclerView {
    // 解决滑动事件的冲突问题
    // 记录上次的位置
    int lastX = 0;
    /**
     * Raw screen coordinates of the last move event, starting at 0; touch-down does not reset
     * them, so a gesture's first move is measured from the previous gesture's last move.
     */
    int lastY = 0;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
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
                // A tie counts as sideways: a move of 3 px across and 3 px down still keeps the
                // parent out.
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
