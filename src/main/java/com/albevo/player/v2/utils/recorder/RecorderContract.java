package com.albevo.player.v2.utils.recorder;

import java.io.File;

import app.error.ErrorCodeException;

/**
 * Callbacks of the shared voice recorder (RecorderManager).
 */
public interface RecorderContract {

    interface RecorderCallback {
        void onStart();

        void onProgress(long time, int amplitude);

        void onPause();

        void onError(ErrorCodeException e);

        void onStop(File file, boolean preHandled, float cutStart, float duration, String finalPath, boolean isCancel);

        /**
         * The recorder is ready and waits paused; resume() starts the take.
         */
        void onPrepared();
    }
}
