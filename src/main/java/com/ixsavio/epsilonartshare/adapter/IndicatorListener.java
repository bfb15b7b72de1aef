/*
 * Keeps a row of indicator images in step with a ViewPager. On each page selection it records the
 * position and gives the selected image one drawable and every other image another. Scroll
 * callbacks are ignored.
 */
package com.ixsavio.epsilonartshare.adapter;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class IndicatorListener implements ViewPager.OnPageChangeListener {

    private int pageCount;
    private List<ImageView> indicators;
    private int selectedResId, unselectedResId;

    /**
     * Last position passed to onPageSelected; it is 0 until the first selection.
     */
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onPageSelected(int position) {

        currentPosition = position;

        // The loop runs to pageCount, not indicators.size(), so the list must hold at least
        // pageCount images or get(i) throws.
        for (int i = 0; i < pageCount; i++) {

            if (i == position) {

                indicators.get(i).setImageResource(selectedResId);

            } else {

                indicators.get(i).setImageResource(unselectedResId);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
