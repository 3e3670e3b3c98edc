package com.lanrenex.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import ad.download.DownloadNotification;
import ad.download.NotificationTracker;

/**
 * The status-bar notification of one download (keyed by its URL): shown when created, updated
 * with the progress, dismissed at the end; a finished APK is handed to the installer.
 */
public class DownloadNotifier {

    private final int notificationId;

    public DownloadNotifier(String url) {
        notificationId = url == null ? 0 : url.hashCode();
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        NotificationTracker tracker = NotificationTracker.InstanceHolder.INSTANCE;
        DownloadNotification notification = tracker.getNotification(notificationId);
        if (notification == null) {
            notification = new DownloadNotification(notificationId, name, false);
            tracker.notifications.add(notification);
        }
        notification.show();
    }

    public void updateProgress(int percent) {
        NotificationTracker.InstanceHolder.INSTANCE.updateProgress(notificationId, percent);
    }

    public void dismiss() {
        NotificationTracker.InstanceHolder.INSTANCE.removeNotification(notificationId);
    }

    public void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
