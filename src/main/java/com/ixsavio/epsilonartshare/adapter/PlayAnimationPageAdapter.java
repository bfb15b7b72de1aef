/*
 * State-saving pager adapter that shows a given list of AnimationPageFragment pages in order. Its
 * page count follows the list size.
 */
package com.ixsavio.epsilonartshare.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsavio.epsilonartshare.fragment.AnimationPageFragment;

import java.util.List;

public class PlayAnimationPageAdapter extends FragmentStatePagerAdapter {
    private List<AnimationPageFragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Defers to FragmentStatePagerAdapter, which returns a fragment it already holds for the
     * position or else adds the one from getItem.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Pages come from this list; getCount and getItem read it on each call, so its size must not
     * shrink below the pager's current position.
     */
    public PlayAnimationPageAdapter(FragmentManager fm, List<AnimationPageFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
