package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;

import com.lanrenex.base.worker.WorkPoolAgent;

/**
 * Base of the start-up setting steps. Each step gets its own worker bound to the activity, so
 * results that arrive after the activity is gone are dropped.
 */
public class BaseSetting {

    private final WorkPoolAgent worker;

    public BaseSetting(Activity activity) {
        this.worker = WorkPoolAgent.create();
        this.worker.bind(activity);
    }

    protected WorkPoolAgent getWorker() {
        return worker;
    }
}
