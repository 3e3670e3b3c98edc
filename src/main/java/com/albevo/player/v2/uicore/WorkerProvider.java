/*
 * Declares one method that returns a WorkPoolAgent for callers.
 */
package com.albevo.player.v2.uicore;

import com.lanrenex.base.worker.WorkPoolAgent;

public interface WorkerProvider {
    WorkPoolAgent provideWorker();
}
