/*
 * Contract for a loadable plugin: it is initialised with a Context, exposes an AdInfo config and a
 * version, accepts an InterstitialAdListener, and reports load results through PluginListener.
 */
package plugin;

import android.content.Context;

import app.ad.callback2.InterstitialAdListener;
import app.ad.model.AdInfo;

public interface Plugin {

    void init(Context context);

    AdInfo getConfig();

    int getVersion();

    /**
     * @param callback 回调
     */
    void setCallback(InterstitialAdListener callback);

    interface PluginListener {

        void onLoaded(Plugin plugin);

        void onError(int code, String message);

    }
}
