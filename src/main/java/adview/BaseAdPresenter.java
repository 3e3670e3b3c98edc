package adview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import app.listener.ItemListener;
import elralin.AdEntry;
import loader.Controller;

/**
 * A loaded ad with its configuration, able to show itself into a container.
 */
public abstract class BaseAdPresenter<T extends AdEntry<?>> implements Controller<T> {

    public T adView;
    public FeedAdInfo adConfig;

    public BaseAdPresenter(T ad) {
        this.adView = ad;
    }

    @Override
    public T getData() {
        return adView;
    }

    /** Whether the ad can still be shown. */
    public abstract boolean isAvailable();

    @Override
    public boolean isReady(@NonNull Context context) {
        return isAvailable();
    }

    public abstract void show(@NonNull Activity activity, @Nullable ViewGroup adContainer,
                               @Nullable JSONObject extraData, @NonNull ItemListener listener);

    /** Called when the screen showing the ad resumes. */
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        adView.onDestroy();
    }
}
