/*
 * A ViewPager whose swipe interception is switched by a flag. While slideEnabled is false, the
 * default, onInterceptTouchEvent never claims a gesture from the child pages. Calling
 * setSlide(true) makes the pager intercept touch events instead.
 */
package com.ixsavio.epsilonartshare.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PhotoViewPager extends ViewPager {

    private boolean slideEnabled = false;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return slideEnabled;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setSlide(boolean slide) {
        slideEnabled = slide;
    }
}
