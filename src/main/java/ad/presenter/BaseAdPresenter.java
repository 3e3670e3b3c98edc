/*
 * Abstract base that holds one ad entry for its whole life: getData returns it to Controller
 * users, onDestroy passes teardown through to it, and subclasses supply loadAd.
 */
package ad.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import ads.listener.AdListener2;
import ad.model.FeedAdInfo;
import elralin.AdEntry;
import loader.Controller;

public abstract class BaseAdPresenter<T extends AdEntry<?>> implements Controller<T> {

    /**
     * Set once by the constructor; getData and onDestroy both read this field, so it must be
     * non-null before onDestroy runs.
     */
    public T ad;
    public FeedAdInfo loader;

    public BaseAdPresenter(T ad) {
        this.ad = ad;
    }

    @Override
    public T getData() {
        return ad;
    }

    public abstract void loadAd(
            @NonNull Activity activity,
            @Nullable JSONObject extra,
            @NonNull AdListener2 outerListener
    );

    @Override
    public void onDestroy() {
        // Throws if the ad was passed in as null.
        ad.onDestroy();
    }
}
