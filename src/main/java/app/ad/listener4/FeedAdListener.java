/*
 * Relays task lifecycle callbacks for a feed ad to a TaskListener, mostly by calling a listener
 * method with a different name. onPaused, onStarted and onSkipped are routed through
 * TaskEventNotifier instead. Nothing is reported here, and only onFailed changes the ad, by
 * clearing its loaded flag.
 */
package app.ad.listener4;

import androidx.annotation.NonNull;

import elralin.AdEntry;
import ad.nativead.VivoFeedAd;
import app.task.callback.TaskEventListener;
import app.task.callback.TaskEventNotifier;
import task.callback.TaskListener;

public class FeedAdListener implements TaskEventListener {
    public final VivoFeedAd ad;
    public final TaskListener listener;

    public FeedAdListener(VivoFeedAd ad, TaskListener listener) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onFailed(AdEntry<?> info, String error) {
        // The listener is notified before loaded is cleared, and it is called with no null check,
        // so it must be non-null.
        listener.onFailed(info, error);
        ad.loaded = false;
    }

    @Override
    public void onPending(AdEntry<?> info) {
        listener.onPending(info);
    }

    @Override
    public void onCompleted(AdEntry<?> info) {
        listener.onCancelled(info);
    }

    @Override
    public void onCancelled(AdEntry<?> info) {
        listener.onPaused(info);
    }

    @Override
    public void onProgress(AdEntry<?> info, String error) {
        // The string argument of the progress callback is forwarded as the retry reason.
        listener.onRetry(info, error);
    }

    @Override
    public void onResumed(@NonNull AdEntry<?> info) {
        listener.onCompleted(info);
    }

    @Override
    public void onPaused(AdEntry<?> info) {
        TaskEventNotifier.notifyResumed(this, info);
    }

    @Override
    public void onStarted(AdEntry<?> info) {
        TaskEventNotifier.notifyPaused(this, info);
    }

    @Override
    public void onRetrying(AdEntry<?> info) {
        listener.onWaiting(info);
    }

    @Override
    public void onSkipped(AdEntry<?> info) {
        TaskEventNotifier.notifyCompleted(this, info);
    }

    @Override
    public void onRemoved(AdEntry<?> info) {
        listener.onUpdated(info);
    }
}
