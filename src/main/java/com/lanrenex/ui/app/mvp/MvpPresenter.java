package com.lanrenex.ui.app.mvp;

import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerTask;

/**
 * Base presenter. Its host (fragment, activity or dialog) drives the lifecycle calls below; work
 * started through {@link #workPool()} delivers nothing once the host has destroyed the presenter.
 */
public class MvpPresenter {

    private volatile boolean destroyed;
    private WorkPoolAgent workPool;

    public WorkPoolAgent workPool() {
        if (workPool == null) {
            workPool = WorkPoolAgent.create();
            workPool.bindTask(new WorkerTask() {
                @Override
                public boolean isDestroyed() {
                    return destroyed;
                }
            });
        }
        return workPool;
    }

    public WorkPoolAgent getWorkPool() {
        return workPool();
    }

    public WorkPoolAgent worker() {
        return workPool();
    }

    public WorkPoolAgent workers() {
        return workPool();
    }

    public WorkPoolAgent work() {
        return workPool();
    }

    public WorkPoolAgent getWorker() {
        return workPool();
    }

    public WorkPoolAgent newTask() {
        return workPool();
    }

    public WorkPoolAgent workflow() {
        return workPool();
    }

    public WorkPoolAgent workFlow() {
        return workPool();
    }

    public WorkPoolAgent taskFlow() {
        return workPool();
    }

    public WorkPoolAgent newWorkflow() {
        return workPool();
    }

    public WorkPoolAgent newRequest() {
        return workPool();
    }

    public WorkPoolAgent newWorker() {
        return workPool();
    }

    public WorkPoolAgent task() {
        return workPool();
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDetach() {
    }

    protected void onDestroy() {
    }

    final void dispatchDestroy() {
        destroyed = true;
        onDestroy();
    }
}
