/*
 * Holds a SimpleTaskView; init does nothing, and the view is stored but never called.
 */
package com.albevo.player.v2.ui.modules.task.v3.presenter;

import com.lanrenex.ui.app.mvp.MvpPresenter;

public class SimpleTaskPresenter extends MvpPresenter {

    private final SimpleTaskView view;

    public SimpleTaskPresenter(SimpleTaskView view) {
        this.view = view;
    }

    public void init() {
    }
}
