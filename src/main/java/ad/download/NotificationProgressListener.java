/*
 * Forwards a Task's progress to the tracked notification with the given id. It removes that
 * notification when the task completes or fails.
 */
package ad.download;

import task.TaskListener;

public class NotificationProgressListener implements TaskListener {

    public final int notificationId;

    public NotificationProgressListener(AdClickHandler handler, int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Nothing is needed at start, because handleClick shows the notification before it starts the
     * task.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        NotificationTracker.InstanceHolder.INSTANCE.updateProgress(notificationId, progress);
    }

    @Override
    public void onError(String msg) {
        NotificationTracker.InstanceHolder.INSTANCE.removeNotification(notificationId);
    }

    @Override
    public void onComplete() {
        NotificationTracker.InstanceHolder.INSTANCE.removeNotification(notificationId);
    }
}
