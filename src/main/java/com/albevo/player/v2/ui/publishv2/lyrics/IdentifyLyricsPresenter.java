/*
 * A presenter whose only job is a delayed close: dismissAfter schedules an empty task on the
 * worker with the given delay, and its success callback calls dismissView.
 */
package com.albevo.player.v2.ui.publishv2.lyrics;

import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.WorkTask;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class IdentifyLyricsPresenter extends MvpPresenter {

    IdentifyLyricsView view;

    public IdentifyLyricsPresenter(IdentifyLyricsView view) {
        this.view = view;
    }

    public void dismissAfter(int duration) {
        worker()
                .delayedTask(new WorkTask<Object>() {

                    @Override
                    public Object execute() {
                        // The task does no work; only the delay before onSuccess matters.
                        return null;
                    }
                }, duration)
                .onSuccess(new SuccessCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        view.dismissView();
                    }
                })
                .apply();
    }
}
