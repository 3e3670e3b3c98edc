package com.lanrenex.ui.app.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.base.worker.WorkerTask;

/**
 * Activity that creates its presenters in onCreate, hands them the activity's lifecycle and
 * offers a worker that delivers nothing once the activity is destroyed. Work bound to the activity
 * itself (as the settings list binds its cache-size load) stops with it too: Activity.isDestroyed
 * answers WorkerTask's question.
 */
public abstract class MvpActivity extends AppCompatActivity implements WorkerCallback {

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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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
    protected void onStart() {
        super.onStart();
        presenters.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenters.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenters.pause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        presenters.detach();
        presenters.destroy();
        super.onDestroy();
    }
}
