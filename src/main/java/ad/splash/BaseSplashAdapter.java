/*
 * Base for the splash adapters. It holds the wrapped ad entry in a public field that subclasses
 * read and write, declares the availability and show hooks, and by default destroys the ad itself.
 */
package ad.splash;

import android.view.ViewGroup;

import elralin.AdEntry;
import loader.Controller;
import app.task2.TaskCallback;

import org.json.JSONObject;

public abstract class BaseSplashAdapter<T extends AdEntry<?>> implements Controller<T> {

    public T ad;

    public BaseSplashAdapter(T ad) {
        this.ad = ad;
    }

    public abstract boolean isAvailable();

    public abstract boolean showSplash(ViewGroup container, JSONObject extras, TaskCallback callback);

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
