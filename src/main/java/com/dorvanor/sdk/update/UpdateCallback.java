/*
 * Receives events a DownloadTask posts to its handler thread; onFinish comes after onComplete or
 * onFailed.
 */
package com.dorvanor.sdk.update;

import java.io.File;

public interface UpdateCallback {
    void onStart();

    void onProgress(long progress, long total);

    boolean onComplete(File file);

    void onFailed(String error);

    void onFinish();

    boolean onVerify(File updateFile);


}
