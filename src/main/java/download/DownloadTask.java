/*
 * Tracks one download by its code, keeping progress, completion and success as plain fields that
 * callers set.
 */
package download;

import androidx.annotation.NonNull;

import app.cache.KeyedObjectCache;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class DownloadTask implements HttpMarker {

    private static final long serialVersionUID = -8824039932815218284L;

    // 下载id
    private String code;

    // 下载进度
    private int progress;
    // 下载完成
    private boolean DownloadComplete;
    // 是否下载成功
    private boolean isSuccess;

    public DownloadTask(@NonNull String code) {
        this.code = code;
    }

    public void setDownloadComplete(boolean DownloadComplete) {
        this.DownloadComplete = DownloadComplete;
        // Every call removes this code's entry from the shared KeyedObjectCache, whether the flag
        // is true or false.
        KeyedObjectCache.cache.remove(code);
    }

    public String getCode() {
        return code;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDownloadComplete() {
        return DownloadComplete;
    }

    public boolean isSuccessful() {
        return isSuccess;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Success is stored apart from completion; neither setter changes the other flag.
     */
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
