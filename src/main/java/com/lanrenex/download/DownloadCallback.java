package com.lanrenex.download;

import java.io.File;

/**
 * Told on the main thread how a download goes. The finished file is reported to onComplete,
 * onCompleted and onSuccess; implement whichever one fits.
 */
public interface DownloadCallback<T> {

    default void onStart(T size) {
    }

    default void onProgress(T size) {
    }

    default void onComplete(File file) {
    }

    default void onCompleted(File file) {
    }

    default void onSuccess(File file) {
    }

    default void onError(Throwable throwable) {
    }
}
