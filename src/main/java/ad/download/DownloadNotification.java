/*
 * Holds one download's notification state, then builds and posts it as a custom-layout system
 * notification. Each call to show rebuilds the RemoteViews and Notification from scratch. It wires
 * a toggle button and the dismissal to package-scoped broadcasts that carry the id in an id extra.
 * NotificationTracker later edits views and reposts notification to show progress.
 */
package ad.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import ad.loader.ResIds;
import com.albevo.player.services.base.AppContext2;
import task.Task;

public class DownloadNotification {

    /**
     * Serves as the system notification id, the PendingIntent request code and the tracker key.
     */
    public final int notificationId;
    public final String title;
    /**
     * True for entries created by the Task-based click path and false for DownloadManager2
     * downloads.
     */
    public final boolean fromOaps;
    public Task task;
    public Notification notification;
    public RemoteViews views;
    public boolean shown;

    public DownloadNotification(int notificationId, String title, boolean fromOaps) {
        this.notificationId = notificationId;
        this.title = title;
        this.fromOaps = fromOaps;
    }

    public void show() {
        final Context context = AppContext2.getContext();
        // Without an application context nothing is posted, and shown stays false.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", notificationId);

        views = new RemoteViews(context.getPackageName(), ResIds.LayoutRes2.downloadNotification);

        PendingIntent btnIntent;
        // From API 31 a PendingIntent must declare its mutability, so IMMUTABLE is added there.
        // UPDATE_CURRENT replaces the extras of an existing intent that has the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            btnIntent = PendingIntent.getBroadcast(context, notificationId,
                    new Intent("toggle").setPackage(context.getPackageName()).putExtras(bundle), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            btnIntent = PendingIntent.getBroadcast(context, notificationId,
                    new Intent("toggle").setPackage(context.getPackageName()).putExtras(bundle), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        views.setOnClickPendingIntent(ResIds.IdRes2.downloadToggle, btnIntent);
        views.setTextViewText(ResIds.IdRes2.downloadTitle, title);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The delete intent shares the toggle's request code but has a different action, so the
        // two PendingIntents stay distinct.
        PendingIntent deleteIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deleteIntent = PendingIntent.getBroadcast(context, notificationId,
                    new Intent("delete").setPackage(context.getPackageName()).putExtras(bundle), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            deleteIntent = PendingIntent.getBroadcast(context, notificationId,
                    new Intent("delete").setPackage(context.getPackageName()).putExtras(bundle), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notification = new NotificationCompat.Builder(context, "channel_ad_download")
                .setCustomBigContentView(views)
                .setContent(views)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDeleteIntent(deleteIntent)
                .setSmallIcon(ResIds.DrawableRes2.downloadIcon)
                .build();

        // On API 26 and up, the channel's low importance, not the builder's high priority, decides
        // how the notification is presented. Creating a channel that already exists does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel_ad_download",
                    "ad_download", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, notification);
        shown = true;
    }
}
