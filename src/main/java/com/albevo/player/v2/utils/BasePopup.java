/*
 * Base popup on AnimatedPopWindow that tracks whether it is shown in one flag and lazily builds a
 * single cached WorkPoolAgent bound to itself. It passes any Throwable given to onError, with the
 * host activity, to AuthErrorHandler, and its onStop and onPause hooks do nothing.
 */
package com.albevo.player.v2.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import app.auth.AuthErrorHandler;
import com.albevo.player.v2.uicore.LifeCallback;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.base.worker.WorkerTask;

public abstract class BasePopup extends AnimatedPopWindow implements WorkerTask, WorkerCallback, LifeCallback {

    private WorkPoolAgent worker;

    /**
     * True from construction and again once the content view is ready; onReleased clears it after
     * the parent release, and isHidden returns its negation.
     */
    boolean shown2 = true;

    public BasePopup(Activity activity) {
        super(activity);
    }

    public BasePopup(Activity activity, int showAtLocationViewId) {
        super(activity, showAtLocationViewId);
    }

    @Override
    protected void onContentViewReady(@NonNull View contentView) {
        shown2 = true;
    }

    @Override
    protected void onReleased() {
        super.onReleased();
        shown2 = false;
    }

    @Override
    public boolean isHidden() {
        return !shown2;
    }

    @Override
    public WorkPoolAgent getWorker() {
        if (worker == null) {
            worker = WorkPoolAgent.c();
            worker.g(this);
            worker.f(this);
        }
        return worker;
    }

    @Override
    public void onError(Throwable e) {
        AuthErrorHandler.handleAuthError(activity, e);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }
}
