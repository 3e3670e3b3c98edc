/*
 * Wraps one ad entry as the data of a Controller; subclasses put it on screen through bind, and
 * destroying the presenter destroys the wrapped entry.
 */
package ads.tt.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import elralin.AdEntry;
import ad.model.FeedAdInfo;
import app.songsheet.base.ExposureListener;
import loader.Controller;

import org.json.JSONObject;

public abstract class BaseAdPresenter<T extends AdEntry<?>> implements Controller<T> {
    public T ad;
    public FeedAdInfo adConfig;

    public BaseAdPresenter(T ad) {
        this.ad = ad;
    }

    @Override
    public T getData() {
        return ad;
    }

    /**
     * Subclasses display the ad in the given activity and report its exposure, clicks and closing
     * through the callback.
     */
    public abstract void bind(@NonNull Activity activity, @Nullable JSONObject adConfig, @NonNull ExposureListener callback);

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
