/*
 * Adapts task lifecycle callbacks for a native ad into calls on a TaskListener or on
 * TaskEventNotifier, and each callback goes to a target with a different name from its own. Only
 * onFailed touches the ad, clearing its loaded flag and reporting an exposure stage. Every
 * callback is handled synchronously on the caller's thread, and the listener is called without a
 * null check, so it must be non-null.
 */
package app.ad.listener4;

import androidx.annotation.NonNull;

import com.albevo.player.services.base.AppContext2;

import elralin.AdEntry;
import ad.loader.ResIds;
import ad.nativead.MintegralNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;
import app.task.callback.TaskEventNotifier;
import task.callback.TaskListener;

public class AdEventListener implements TaskEventListener {

    public final MintegralNativeAd ad;
    public final TaskListener listener;

    public AdEventListener(MintegralNativeAd ad, TaskListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onFailed(AdEntry<?> info, String error) {
        // The listener runs before loaded is cleared, so inside its onFailed the ad still reads as
        // loaded. The report that follows carries empty strings in both trailing fields.
        listener.onFailed(info, error);
        ad.loaded = false;
        AdReporter.reportAdStage(info, AppContext2.getContext().getString(ResIds.StringRes2.AD_EXPOSURE), "", "");
    }

    @Override
    public void onPending(AdEntry<?> info) {
        // The wrapped ad is passed to onPending, not the incoming entry.
        listener.onPending(ad);
    }

    @Override
    public void onCompleted(AdEntry<?> info) {
        listener.onCancelled(info);
    }

    @Override
    public void onCancelled(AdEntry info) {
        TaskEventNotifier.notifyRemoved(this, info);
    }

    @Override
    public void onProgress(AdEntry info, String error) {
        TaskEventNotifier.notifyFailed(this, info, error);
    }

    @Override
    public void onResumed(@NonNull AdEntry<?> info) {
        listener.onCompleted(info);
    }

    @Override
    public void onPaused(AdEntry info) {
        TaskEventNotifier.notifyResumed(this, info);
    }

    @Override
    public void onStarted(AdEntry info) {
        TaskEventNotifier.notifyPaused(this, info);
    }

    @Override
    public void onRetrying(AdEntry info) {
        TaskEventNotifier.notifyCancelled(this, info);
    }

    @Override
    public void onSkipped(AdEntry info) {
        TaskEventNotifier.notifyCompleted(this, info);
    }

    @Override
    public void onRemoved(AdEntry info) {
        TaskEventNotifier.notifyPending(this, info);
    }
}
