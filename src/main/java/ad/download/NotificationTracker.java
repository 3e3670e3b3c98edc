/*
 * Keeps the process-wide list of live download notifications, looked up by id. AdClickHandler adds
 * entries to notifications directly. Progress updates repost the stored notification with a new
 * bar value. Removal drops the entry and cancels the system notification.
 */
package ad.download;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.Nullable;

import ad.loader.ResIds;
import com.albevo.player.services.base.AppContext2;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪所有的消息通知
 */
public class NotificationTracker {

    /**
     * INSTANCE is created when the holder class is first used.
     */
    public static class InstanceHolder {
        public static final NotificationTracker INSTANCE = new NotificationTracker();
    }

    public final List<DownloadNotification> notifications;

    public NotificationTracker() {
        notifications = new ArrayList<>();
    }

    @Nullable
    public DownloadNotification getNotification(int notificationId) {
        for (DownloadNotification notification : notifications) {
            if (notification == null) {
                continue;
            }
            if (notification.notificationId == notificationId) {
                return notification;
            }
        }
        return null;
    }

    /**
     * If several entries share the id, the last one found is removed and cancelled. An absent id
     * does nothing.
     */
    public void removeNotification(int notificationId) {
        DownloadNotification notification = null;
        for (DownloadNotification noti : notifications) {
            if (noti == null) {
                continue;
            }
            if (noti.notificationId == notificationId) {
                notification = noti;
            }
        }
        if (notification == null) {
            return;
        }
        notifications.remove(notification);

        NotificationManager notificationManager = (NotificationManager) AppContext2.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notification.notificationId);
        // Clearing the reference makes updateProgress skip reposting for any caller still holding
        // this entry.
        notification.notification = null;
    }

    public void updateProgress(int notificationId, int progress) {
        DownloadNotification notification = getNotification(notificationId);
        if (notification == null) {
            return;
        }
        // An entry whose show has not built a notification is skipped. Progress is drawn as a
        // determinate bar from 0 to 100.
        if (notification.notification != null) {
            notification.views.setProgressBar(ResIds.IdRes2.downloadProgress, 100, progress, false);
            NotificationManager notificationManager = (NotificationManager) AppContext2.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notification.notificationId, notification.notification);
        }
    }
}
