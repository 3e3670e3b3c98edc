package com.albevo.player.v2.uicore;

import com.lanrenex.base.worker.WorkPoolAgent;

/**
 * A UI part with its own worker that follows its host's lifecycle: it tells whether it is hidden
 * and hears when the host pauses or stops.
 */
public interface LifeCallback {

    boolean isHidden();

    WorkPoolAgent getWorker();

    void onStop();

    void onPause();
}
