/*
 * Passes DownloadManager2 events for one handler to its tracked notification and download state.
 * Progress updates are throttled to at most one per second. On completion, the installer is opened
 * and the notification dropped if still tracked, then downloading is cleared and the file stored.
 * Errors drop the notification and clear downloading without touching downloadedFile.
 */
package ad.download;

import android.content.Context;

import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadSize;

import java.io.File;

public class NotificationDownloadCallback implements DownloadCallback {

    public final int notificationId;
    public final Context context;
    public final AdClickHandler owner;
    public long lastUpdateTime;

    public NotificationDownloadCallback(AdClickHandler handler, int notificationId, Context context) {
        this.owner = handler;
        this.notificationId = notificationId;
        this.context = context;
        // The value -1 lets the first progress event always pass the one-second check.
        lastUpdateTime = -1L;
    }

    @Override
    public void onProgress(Object message) {
        DownloadSize size = (DownloadSize) message;
        long current = System.currentTimeMillis();
        // With lastUpdateTime at 5000, an event at 5800 is dropped. An event at 6001 is posted and
        // becomes the new mark.
        if (current - lastUpdateTime > 1000) {
            lastUpdateTime = current;
            NotificationTracker.InstanceHolder.INSTANCE.updateProgress(notificationId, size.getProgress());
        }
    }

    @Override
    public void onComplete(File file) {
        NotificationTracker notificationTracker = NotificationTracker.InstanceHolder.INSTANCE;
        DownloadNotification notification = notificationTracker.getNotification(notificationId);
        if (notification != null) {
            owner.installApk(context, file);
            notificationTracker.removeNotification(notificationId);
        }
        owner.downloading = false;
        owner.downloadedFile = file;
    }

    @Override
    public void onError(Throwable throwable) {
        NotificationTracker notificationTracker = NotificationTracker.InstanceHolder.INSTANCE;
        DownloadNotification notification = notificationTracker.getNotification(notificationId);
        if (notification != null) {
            notificationTracker.removeNotification(notificationId);
        }
        owner.downloading = false;
        throwable.printStackTrace();
    }
}
