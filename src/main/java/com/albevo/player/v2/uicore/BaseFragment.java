/*
 * Fragment base that keeps its own destroyed flag to give a stricter liveness check than isAdded
 * alone. It also renames the visibility and worker accessors of its parents. onUserVisibleChanged
 * forwards to the empty onVisibilityChanged hook that subclasses override.
 */
package com.albevo.player.v2.uicore;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrenex.base.worker.WorkPoolAgent;

public abstract class BaseFragment extends PlayerStatusFragment {
    private boolean destroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super, so isFragmentAlive answers false from here on.
        destroyed = true;
    }

    /**
     * Every condition must hold: added, not past onDestroy, not removing, not detached, and with
     * both a view and a context. After onDestroyView, for example, getView() is null, so the
     * result is false.
     */
    @Override
    public boolean isFragmentAlive() {
        boolean alive = isAdded() && !destroyed && !isRemoving() && !isDetached() && getView() != null;
        return alive && getContext() != null;
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
    }

    /**
     * Empty hook, called with the same arguments on every visibility change.
     */
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
    }

    public boolean isPageVisible() {
        return isUserVisible();
    }

    public boolean isAvailable() {
        return isFragmentAlive();
    }

    public WorkPoolAgent workFlow() {
        return getWorkerAgent();
    }

    @Deprecated
    public WorkPoolAgent getWorker() {
        return getWorkerAgent();
    }

}
