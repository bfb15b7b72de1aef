/*
 * Fragment base that turns pager visibility hints and lifecycle calls into onLazyLoad, onVisible,
 * onInvisible and onFirstInvisible hooks, using one-shot flags to tell first events from later
 * ones.
 */
package com.ixsavio.epsilonartshare.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseLazyFragment extends Fragment {


    private boolean skipFirstResume = true;
    private boolean firstVisibleHint = true;
    private boolean firstHiddenHint = true;
    private boolean loaded;

    /**
     * The first call only sets loaded, and onLazyLoad runs from the second call on. Calls come
     * from onActivityCreated and from the first visible hint, so whichever of these arrives second
     * triggers the load.
     */
    public synchronized void lazyLoad() {

        if (loaded) {
            onLazyLoad();
        } else {
            loaded = true;
        }
    }

    public void onLazyLoad() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped, so onVisible fires only on later resumes of a visible
        // fragment.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisibleHint) {
                firstVisibleHint = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            // The first hidden hint goes to onFirstInvisible, and later ones go to onInvisible.
            if (firstHiddenHint) {
                firstHiddenHint = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    public void onFirstInvisible() {
    }

    public void onInvisible() {
    }

    public void onVisible() {
    }

}
