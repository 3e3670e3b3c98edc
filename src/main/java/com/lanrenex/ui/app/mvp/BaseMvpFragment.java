package com.lanrenex.ui.app.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerTask;

/**
 * Fragment that creates its presenters in onCreate, hands them the fragment's lifecycle and
 * offers a worker that delivers nothing once the fragment is gone.
 */
public abstract class BaseMvpFragment extends Fragment {

    private final PresenterSet presenters = new PresenterSet();
    private WorkPoolAgent workerAgent;
    private boolean destroyed;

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

    public boolean isFragmentAlive() {
        return isAdded() && !destroyed && !isRemoving() && !isDetached();
    }

    public boolean isViewReady() {
        return isFragmentAlive() && getView() != null;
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

    /** The name this fragment goes by in logs and tracking; subclasses may name themselves. */
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }
}
