/*
 * Receives per-package status codes for request handling and completed installation.
 */
package com.dorvanor.sdk.update;

public interface InstallStatusListener {

    void onDownloadStatus(String pkg, int status);

    void onPackageInstalled(String pkg, int status);
}
