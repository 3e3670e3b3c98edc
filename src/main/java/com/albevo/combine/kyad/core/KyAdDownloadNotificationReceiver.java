/*
 * Reacts to broadcasts from download notifications. A toggle action flips a tracked download
 * between paused and running and redraws its notification, and a delete action drops it from
 * NotificationTracker. The notification id comes from the int extra "id", and both actions look up
 * the tracker by that id.
 */
package com.albevo.combine.kyad.core;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.loader.ResIds;

import ad.download.DownloadNotification;
import ad.download.NotificationTracker;

import com.albevo.player.services.base.AppContext2;

public class KyAdDownloadNotificationReceiver extends BroadcastReceiver {

    public static final class InstanceHolder {
        /**
         * One shared receiver instance, created when InstanceHolder is first loaded.
         */
        public static final KyAdDownloadNotificationReceiver INSTANCE = new KyAdDownloadNotificationReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no extras are ignored even for delete, because the id is read from them;
        // a missing "id" extra reads as 0.
        if (intent == null || intent.getExtras() == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        int notificationId = intent.getExtras().getInt("id");
        if ("toggle".equals(action)) { // switch notification state
            DownloadNotification downloadNotification = NotificationTracker.InstanceHolder.INSTANCE.getNotification(notificationId);
            if (downloadNotification == null) {
                return;
            }
            // Only notifications with fromOaps set are toggled in place. For any other tracked
            // notification a toggle removes it from the tracker, the same as delete.
            if (downloadNotification.fromOaps) {
                // Example: shown goes from false to true, so the task is cancelled and the button
                // shows the on text; the next toggle starts the task again and shows the off text.
                downloadNotification.shown = !downloadNotification.shown;
                if (downloadNotification.shown) {
                    if (downloadNotification.task != null) {
                        downloadNotification.task.cancel();
                    }
                    downloadNotification.views.setTextViewText(ResIds.IdRes2.download_toggle, AppContext2.getInstance().getString(ResIds.StringRes2.download_toggle_on));
                } else {
                    if (downloadNotification.task != null) {
                        downloadNotification.task.start();
                    }
                    downloadNotification.views.setTextViewText(ResIds.IdRes2.download_toggle, AppContext2.getInstance().getString(ResIds.StringRes2.download_toggle_off));
                }
                NotificationManager notificationManager = (NotificationManager) AppContext2.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Re-posting under the same notificationId makes the system redraw the existing
                // notification with the changed views.
                notificationManager.notify(downloadNotification.notificationId, downloadNotification.notification);
            } else {
                NotificationTracker.InstanceHolder.INSTANCE.removeNotification(notificationId);
            }
        } else if ("delete".equals(action)) { // remove notification
            NotificationTracker.InstanceHolder.INSTANCE.removeNotification(notificationId);
        }
    }
}
