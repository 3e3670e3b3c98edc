/*
 * A FragmentPagerAdapter that, when built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, also sends
 * setUserVisibleHint to its pages so helper-backed fragments see a change as the selected page
 * moves. It remembers the current primary page, marks every other instantiated page as not
 * visible, and on each primary change turns the old page off and the new one on. With the hint
 * behavior, this class adds no calls.
 */
package com.albevo.player.ui.visible;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.annotation.NonNull2;

public abstract class UserVisiblePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept because it decides whether this class's extra hint calls run.
     */
    private final int behavior;
    private Fragment primaryFragment = null;

    public UserVisiblePagerAdapter(@NonNull @NonNull2 FragmentManager fm) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the base adapter sends the hints.
        this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public UserVisiblePagerAdapter(@NonNull @NonNull2 FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.behavior = behavior;
    }

    @Override
    public void destroyItem(@NonNull @NonNull2 ViewGroup container, int position, @NonNull @NonNull2 Object object) {
        super.destroyItem(container, position, object);

        // Forgets a destroyed primary page, so when it is instantiated again it gets hint false
        // until setPrimaryItem turns it on.
        if (isResumeOnlyCurrent() && ((Fragment) object == primaryFragment)) {
            primaryFragment = null;
        }
    }

    @NonNull
    @NonNull2
    @Override
    public Object instantiateItem(@NonNull @NonNull2 ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        if (!isResumeOnlyCurrent()) {
            return object;
        }
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            // Only non-primary pages are turned off, so re-instantiating the current page does not
            // hide it.
            if (fragment != primaryFragment) {
                fragment.setUserVisibleHint(false);
            }
        }
        return object;
    }

    @Override
    public void setPrimaryItem(@NonNull @NonNull2 ViewGroup container, int position, @NonNull @NonNull2 Object object) {
        super.setPrimaryItem(container, position, object);

        if (isResumeOnlyCurrent()) {
            Fragment target = (Fragment) object;
            // Compared by identity, so repeated calls with the same page send nothing. Example:
            // moving from page 0 to page 1 sends false to page 0, then true to page 1, which
            // becomes the primary page.
            if (target != primaryFragment) {
                if (primaryFragment != null) {
                    primaryFragment.setUserVisibleHint(false);
                }
                target.setUserVisibleHint(true);
                primaryFragment = target;
            }
        }
    }

    private boolean isResumeOnlyCurrent() {
        return behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT;
    }
}
