/*
 * Base for feed ad wrappers: it holds one loaded ad entry, hands it out through getData and passes
 * onDestroy on to it, while subclasses supply the view and a render step that reports through a
 * listener.
 */
package ad.feed4;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

import elralin.AdEntry;
import ad.event.AdEventListener;
import loader.Controller;

public abstract class AbstractFeedAd<T extends AdEntry<?>> implements Controller<T> {
    public AbstractFeedAd(T ad) {
        this.ad = ad;
    }

    public T ad;

    @Override
    public T getData() {
        return ad;
    }

    /**
     * 返回广告 View
     */
    public abstract View getAdView();

    /**
     * 渲染广告，结果通过 listener 回调
     */
    public abstract void render(Activity activity, JSONObject round, AdEventListener listener);

    @Override
    public void onDestroy() {
        // Cleanup is left to the entry, so the wrapper has nothing of its own to free.
        ad.onDestroy();
    }
}
