package app.ads;

import adretry.AdLoadRetry;
import callback.CalendarRequest;

import com.albevo.player.v2.business.media.model.ContentHolder;

/**
 * A CalendarRequest seen through onAdStart, onAdLoadSuccess and onAdLoadFailure, carrying the
 * retry its owner may run after a failure (null when there is none).
 */
public abstract class AbstractAdLoader<T extends ContentHolder> implements CalendarRequest<T> {
    private AdLoadRetry retry;

    public void setRetry(AdLoadRetry retry) {
        this.retry = retry;
    }

    public AdLoadRetry getRetry() {
        return retry;
    }

    public abstract void onAdStart();

    public abstract void onAdLoadSuccess(T ad);

    public abstract void onAdLoadFailure(int code, String message);

    @Override
    public void onStart() {
        onAdStart();
    }

    @Override
    public void onSuccess(T ad) {
        onAdLoadSuccess(ad);
    }

    @Override
    public void onError(int code, String message) {
        onAdLoadFailure(code, message);
    }
}
