package com.lanrenex.ui.app.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerTask;

/**
 * Dialog fragment that creates its presenters in onCreate, hands them the dialog's lifecycle and
 * offers a worker that delivers nothing once the dialog is destroyed.
 */
public abstract class MvpDialog extends DialogFragment {

    private final PresenterSet presenters = new PresenterSet();
    private WorkPoolAgent workerAgent;
    private boolean destroyed;

    /** Shows the dialog over the given activity; any other context shows nothing. */
    public void show(Context context) {
        if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            show(((FragmentActivity) context).getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    protected MvpPresenter[] createPresenters() {
        return null;
    }

    protected MvpPresenter[] onCreatePresenters() {
        return null;
    }

    protected MvpPresenter[] getPresenters() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        presenters.addAll(createPresenters());
        presenters.addAll(onCreatePresenters());
        presenters.addAll(getPresenters());
    }

    public <T> T findPresenter(Class<T> type) {
        return presenters.find(type);
    }

    public <T> T getPresenter(Class<T> type) {
        return presenters.find(type);
    }

    public WorkPoolAgent getWorkerAgent() {
        if (workerAgent == null) {
            workerAgent = WorkPoolAgent.create();
            workerAgent.bindTask(new WorkerTask() {
                @Override
                public boolean isDestroyed() {
                    return destroyed;
                }
            });
        }
        return workerAgent;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenters.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenters.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenters.pause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenters.detach();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        presenters.destroy();
        super.onDestroy();
    }
}
