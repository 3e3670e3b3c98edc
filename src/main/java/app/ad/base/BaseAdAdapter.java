/*
 * Adapts one ad entry of type T to the Controller contract: subclasses must implement loading,
 * provider lookup and view retrieval, while the view, click-binding and splash hooks do nothing or
 * return null by default. The wrapped entry is handed back by getData and is destroyed along with
 * the adapter.
 */
package app.ad.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;

import java.util.List;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import elralin.AdEntry;
import loader.Controller;
import task.callback.TaskListener;

public abstract class BaseAdAdapter<T extends AdEntry<?>> implements Controller<T> {

    public FeedAdInfo config;
    public T ad;
    public TaskListener listener;

    public BaseAdAdapter(T ad) {
        this.ad = ad;
    }

    public abstract void load(@NonNull Activity activity, @Nullable JSONObject config, @NonNull TaskListener callback);

    public void onViewAttached(View view) {
    }

    public void onShow2() {
    }

    public abstract FeedAdInfo getAdProvider();

    @Override
    public T getData() {
        return ad;
    }

    public abstract View getAdView();

    public void bindClickViews(@NonNull Activity activity, @NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
    }

    public View createAdView(@NonNull Activity activity, @NonNull ViewGroup adContainer, @NonNull AdViewFactory adViewFactory) {
        return null;
    }

    public String getAdTitle() {
        // Reads the platform from the entry's creative, so ad must be non-null and already carry a
        // creative.
        return ad.getCreative().getPlatform();
    }

    public View createSplashView(@NonNull Activity activity) {
        return null;
    }

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
