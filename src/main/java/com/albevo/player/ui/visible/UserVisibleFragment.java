/*
 * Forwards this fragment's attach, detach, hidden, pause, resume and user-visible-hint callbacks
 * to a UserVisibleHelper. The helper combines them into one visible state and reports each change
 * back through onUserVisibleChanged, so subclasses override that single hook instead of the
 * separate lifecycle callbacks.
 */
package com.albevo.player.ui.visible;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanrenex.ui.app.mvp.BaseMvpFragment;

import app.annotation.NonNull2;

public abstract class UserVisibleFragment extends BaseMvpFragment {

    /**
     * Package-private so UserVisibleHelper.findHelper can reach this helper when propagating
     * visibility between parent and child fragments; the listener routes every change to
     * onUserVisibleChanged.
     */
    UserVisibleHelper helper = new UserVisibleHelper(this, new VisibleChangeListener() {
        @Override
        public void onVisibleChanged(boolean visible, boolean first) {
            onUserVisibleChanged(visible, first);
        }
    });

    /**
     * 获取用户是否可见
     *
     * @return 是否可见
     */
    public boolean isUserVisible() {
        return helper != null && helper.isVisibleToUser();
    }

    /**
     * 可见性发生了改变
     *
     * @param visible 是否可见
     * @param first   是否为第一次回调
     */
    @SuppressWarnings("all")
    protected void onUserVisibleChanged(boolean visible, boolean first) {
    }

    @Override
    public void onAttach(@NonNull @NonNull2 Context context) {
        super.onAttach(context);
        // Registers the helper on the host activity's lifecycle so activity pause and resume reach
        // it alongside the fragment's own callbacks.
        helper.attach(context);
    }

    @Override
    public void onDetach() {
        // Resets all helper flags and removes its activity observer, so after a later attach the
        // first-visible callback can fire again.
        helper.detach();
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        helper.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The helper stores the hint and recomputes visibility; UserVisiblePagerAdapter also calls
        // this in its resume-only-current mode.
        helper.applyUserVisibleHint(isVisibleToUser);
    }

    public void setVisibleTag(String tag) {
        helper.setTag(tag);
    }
}
