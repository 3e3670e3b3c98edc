/*
 * Adapts ad lifecycle events into calls on a TaskListener, passing the ad entry and any error
 * string through unchanged. Each event goes to one fixed listener method chosen by this class, not
 * by matching names: for example, onClick reaches onCancelled and onRender reaches onCompleted.
 */
package app.ad.listener3;

import androidx.annotation.NonNull;

import ad.event.AdEventListener;
import elralin.AdEntry;
import task.callback.TaskListener;

public class AdCallbackForwarder implements AdEventListener {
    /**
     * Public and final, so callers can read the target but cannot replace it after construction.
     */
    public final TaskListener listener;

    public AdCallbackForwarder(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(AdEntry<?> ad) {
        listener.onPending(ad);
    }

    @Override
    public void onShowError(AdEntry<?> ad, String error) {
        listener.onFailed(ad, error);
    }

    @Override
    public void onClick(AdEntry<?> ad) {
        listener.onCancelled(ad);
    }

    @Override
    public void onClose(AdEntry<?> ad) {
        listener.onStarted(ad);
    }

    @Override
    public void onSkip(AdEntry<?> ad) {
        listener.onPaused(ad);
    }

    @Override
    public void onVideoError(AdEntry<?> ad, String error) {
        // Video errors go to onRetry, while only show errors reach onFailed.
        listener.onRetry(ad, error);
    }

    @Override
    public void onRender(@NonNull AdEntry<?> ad) {
        listener.onCompleted(ad);
    }

    @Override
    public void onVideoComplete(AdEntry<?> ad) {
        listener.onProgress(ad);
    }

    @Override
    public void onVideoStart(AdEntry<?> ad) {
        listener.onResumed(ad);
    }

    @Override
    public void onDownload(AdEntry<?> ad) {
        listener.onWaiting(ad);
    }

    @Override
    public void onReward(AdEntry<?> ad) {
        listener.onDeleted(ad);
    }
}
