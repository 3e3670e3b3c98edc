/*
 * Receives per-package download events from AppUpdater; onStatusChanged gets 2 on resume or a
 * running report, 1 on pause.
 */
package com.dorvanor.sdk.update;

import java.io.File;

public interface UpdateStatusListener {

    void onStart(String pkg);

    void onStatusChanged(String pkg,int status);

    void onProgress(String pkg, long total,long progress);

    void onDownloaded(String pkg, File file);

    void onFailed(String pkg, String error);
}
