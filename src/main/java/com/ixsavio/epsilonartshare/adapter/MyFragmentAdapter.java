/*
 * State-saving pager adapter that serves a fixed list of BaseFragment pages with optional titles.
 * getPageTitle returns an empty string whenever no title exists for a position, and destroyItem is
 * overridden with an empty body.
 */
package com.ixsavio.epsilonartshare.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsavio.epsilonartshare.base.BaseFragment;

import java.util.List;

public class MyFragmentAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or too-short title list falls back to empty text: with 2 titles, position 3 gives
        // "".
        if (titles == null) {
            return "";
        }

        if (titles.size() == 0) {
            return "";
        }

        if (titles.size() > 0 && titles.size() > position) {
            return titles.get(position);
        }

        return "";
    }

    /**
     * The empty body skips FragmentStatePagerAdapter's removal and state saving, so a page stays
     * attached after it leaves the offscreen window.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    /**
     * The list is kept by reference; getCount and getItem read it on every call.
     */
    public MyFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
