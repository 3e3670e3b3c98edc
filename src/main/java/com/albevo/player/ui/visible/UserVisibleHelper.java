/*
 * Tracks whether a fragment is really visible to the user by combining three inputs: whether the
 * activity is resumed, whether the parent fragment's helper reports visible, and the fragment's
 * own hidden or hint state. Fragment and activity pause and resume both go through handlePause and
 * handleResume. Every recomputation ends in updateVisibility, which notifies the listener only
 * when the combined value differs from the last one and then pushes the new value to child
 * fragments' helpers.
 */
package com.albevo.player.ui.visible;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

import app.annotation.NonNull2;

/**
 * 跟踪Fragment对用户的可见性
 */
public class UserVisibleHelper {
    protected final Fragment fragment;
    @NonNull
    private final VisibleChangeListener listener;

    /**
     * Set only by the activity lifecycle observer.
     */
    protected boolean lifecycleResumed = false;

    /**
     * State the helper has acted on; it follows lifecycleResumed only when the fragment's own
     * resumed flag allows the switch.
     */
    protected boolean activityResumed = false;
    /**
     * 第一次用户可见时，value-true，执行一次。
     */
    protected boolean dispatched = false;
    /**
     * 父Fragment是否检查过。
     */
    protected boolean parentChecked = false;
    /**
     * 父Fragment用户可见。
     */
    protected boolean parentVisible = true;
    /**
     * 用户可见的状态
     */
    protected boolean userVisible = true;
    /**
     * 上一次判断是否可见
     */
    private boolean lastVisible = false;

    private String tag;

    /**
     * Set from the fragment's own onPause and onResume.
     */
    boolean resumed;

    public UserVisibleHelper(@NonNull Fragment fragment, @NonNull VisibleChangeListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Reads the parent's visibility once; later changes arrive through the parent's
     * notifyChildren. A parent that is not one of the two helper-backed fragment types counts as
     * visible.
     */
    private void refreshParentVisible() {
        if (!parentChecked) {
            parentChecked = true;
            Fragment parent = fragment.getParentFragment();
            if (parent == null) {
                parentVisible = true;
            } else {
                UserVisibleHelper helper = findHelper(parent);
                if (helper != null) {
                    parentVisible = helper.isVisibleToUser();
                } else {
                    parentVisible = true;
                }
            }
        }
    }

    /**
     * Does nothing until this helper has checked its own parent, or while the fragment has no
     * host, which avoids asking an unattached fragment for its child manager.
     */
    private void notifyChildren(boolean parentVisible, @NonNull2 FeedConfig mode) {
        if (!parentChecked) {
            return;
        }
        if (fragment.getHost() == null) {
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (Fragment f : fragments) {
            UserVisibleHelper helper = findHelper(f);
            // Children that have not yet checked their parent are skipped; they read the parent's
            // value themselves on their next activity resume.
            if (helper != null && helper.parentChecked) {
                helper.parentVisible = parentVisible;
                // Each child recomputes with the new parent value and may notify its own children
                // in turn, so one change walks down the whole fragment tree.
                helper.updateVisibility(helper.isVisibleToUser(), FeedConfig.ParentFragmentChanged);
            }
        }
    }

    private void onActivityPause() {
        log("onActivityPause");
        activityResumed = false;
        updateVisibility(isVisibleToUser(), FeedConfig.ActivityVisibilityChanged);
    }

    private void onActivityResume() {
        log("onActivityResume");
        activityResumed = true;
        refreshParentVisible();
        updateVisibility(isVisibleToUser(), FeedConfig.ActivityVisibilityChanged);
    }

    /**
     * lastVisible starts false, so a first result of false only reaches onVisibilityChanged, while
     * a first result of true dispatches to the listener with first set to true.
     */
    private void updateVisibility(boolean visible, @NonNull2 FeedConfig mode) {
        if (lastVisible != visible) {
            lastVisible = visible;
            dispatchVisibilityChanged(visible, mode);
        } else {
            onVisibilityChanged(visible, mode);
        }
    }

    /**
     * Only the two helper-backed fragment types are recognised; any other fragment, or null, gives
     * null.
     */
    UserVisibleHelper findHelper(@Nullable Fragment fragment) {
        if (fragment instanceof UserVisibleFragment) {
            return ((UserVisibleFragment) fragment).helper;
        } else if (fragment instanceof UserVisibleRefreshFragment) {
            return ((UserVisibleRefreshFragment) fragment).helper;
        } else {
            return null;
        }
    }

    /**
     * 可见性与上次判断相同时回调。
     */
    protected void onVisibilityChanged(boolean visible, @NonNull2 FeedConfig mode) {

    }

    /**
     * After this, isVisibleToUser stays false until an activity resume is seen again, because both
     * activityResumed and parentChecked are cleared.
     */
    private void reset() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleResumed = false;
        activityResumed = false;
        dispatched = false;
        parentVisible = true;
        parentChecked = false;
        setUserVisible(true);
        lastVisible = false;
    }

    public void attach(@NonNull @NonNull2 Context context) {
        if (fragment.getActivity() != null) {
            Lifecycle lifecycle = fragment.getActivity().getLifecycle();
            // Removing before adding means repeated attach calls leave a single registration.
            lifecycle.removeObserver(lifecycleObserver);
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    /**
     * Adding it to an already resumed activity lifecycle replays ON_RESUME, so lifecycleResumed
     * starts out matching the activity.
     */
    private final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause() {
            log("Lifecycle:onPause");
            lifecycleResumed = false;
            handlePause();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume() {
            log("Lifecycle:onResume");
            lifecycleResumed = true;
            handleResume();
        }
    };

    public void detach() {
        reset();
    }

    public void dispatchVisibilityChanged(boolean visible, @NonNull2 FeedConfig mode) {
        log("onFragmentVisibilityChanged:" + visible + "\t mode:" + mode);
        // first is true only for the first visible=true since the last reset; every later call,
        // and every false, passes false.
        if (visible && !dispatched) {
            dispatched = true;
            listener.onVisibleChanged(visible, true);
        } else {
            listener.onVisibleChanged(visible, false);
        }
        notifyChildren(visible, mode);
    }

    public String getTag() {
        return tag;
    }

    boolean isParentVisible() {
        // False until refreshParentVisible has run, which happens in onActivityResume.
        return parentChecked && parentVisible;
    }

    public boolean isVisibleToUser() {
        // Example: activity resumed and parent visible, but the fragment hidden, so userVisible is
        // false and the result is false.
        return activityResumed && isParentVisible() && userVisible;
    }

    public void onHiddenChanged(boolean hidden) {
        setUserVisible(!hidden);
        updateVisibility(isVisibleToUser(), FeedConfig.UserVisibleChanged);
    }

    /**
     * @see Fragment#onPause()
     */
    public void onPause() {
        resumed = false;
        log("onResume");
        handlePause();
    }

    /**
     * @see Fragment#onResume()
     */
    public void onResume() {
        resumed = true;
        log("onResume");
        handleResume();
    }

    /**
     * Ignored while the fragment itself is still resumed. Example: if the activity pauses first,
     * lifecycleResumed becomes false but nothing happens; the fragment's onPause then clears
     * resumed, activityResumed (true) differs from false, and onActivityPause runs.
     */
    private void handlePause() {
        if (resumed) {
            return;
        }
        if (activityResumed != lifecycleResumed) {
            onActivityPause();
        }
    }

    /**
     * Mirror of handlePause: onActivityResume runs only once both the fragment and the activity
     * have reported resume, whichever arrives second.
     */
    private void handleResume() {
        if (!resumed) {
            return;
        }
        if (activityResumed != lifecycleResumed) {
            onActivityResume();
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Only stores the flag; the listener hears nothing until updateVisibility runs.
     */
    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public void applyUserVisibleHint(boolean isVisibleToUser) {
        // Hidden state and the hint share the userVisible flag, so whichever arrived last decides.
        setUserVisible(isVisibleToUser);
        updateVisibility(isVisibleToUser(), FeedConfig.UserVisibleChanged);
    }

    private void log(String content) {
        String msg = tag + "->" + content;
    }
}
