/*
 * One startup step, run off the main thread, returning success.
 */
package com.albevo.player.v2.ui.main.presenter.dispose;

import androidx.annotation.WorkerThread;

public interface Dispose {

    String NAME = "IDispose";

    @WorkerThread
    boolean dispose();

}
