/*
 * Shows a GenericInterstitial through a Plugin. show installs an InterstitialAdListener that turns
 * plugin events into AdReporter stages and AdEventListener calls, then calls
 * plugin.init(activity); no separate show call is made. Unlike the other wrappers, the listener is
 * captured by the callback instead of being stored on the entry. A missing plugin is reported to
 * the listener as an error.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import ad.listener.AdEventListener;
import ad.loader.AdManager;
import ad.loader.R;
import ad.report.AdReporter;
import app.ad.callback2.InterstitialAdListener;
import app.interstitial.GenericInterstitial;
import plugin.Plugin;

import org.json.JSONObject;

import util.StringUtils;

public class KyInterstitialWrapper extends InterstitialWrapper<GenericInterstitial> {

    private static final String TAG = "KyInterstitialWrapper";
    private final Plugin plugin;

    public KyInterstitialWrapper(GenericInterstitial data) {
        super(data);
        plugin = data.getAd();
    }

    @Override
    public void show(Activity activity, JSONObject jsonObject, AdEventListener listener) {
        data.extras = jsonObject;
        AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_start), "", "");
        if (null != plugin) {
            // Installed before plugin.init, so the callback is already in place when the plugin
            // starts.
            plugin.setCallback(new InterstitialAdListener() {
                @Override
                public void onAdClose() {
                    // Closing is reported as reportAdOpened and then passed to the listener.
                    AdReporter.reportAdOpened(data);
                    listener.onAdClosed(data);
                }

                @Override
                public void onShow() {
                    // The exposure is reported and uploaded first. Then, for groups other than
                    // "mix_ad", postShowAd runs with notifyClosed as its close action.
                    // listener.onAdExposed is called last. data.adConfig must be non-null here.
                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_exposed), "", "");
                    AdManager.getInstance().adLoader.uploadAdInfo(data);
                    if (!StringUtils.isEqual(data.adConfig.getGroupType(), "mix_ad")) {
                        ViewAdUtil.postShowAd(activity, true, data.adConfig, data, () -> notifyClosed(listener));
                    }
                    listener.onAdExposed(data);
                }

                private void notifyClosed(AdEventListener listener) {
                    AdReporter.reportAdOpened(data);
                    listener.onAdClosed(data);
                }

                @Override
                public void onClick() {
                    listener.onAdClicked(data);
                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_click), "", "");
                }

                @Override
                public void onError(int code, String msg) {
                    // The listener hears of the error first. loaded is then cleared so the entry
                    // is not reused, and the error is reported under the exposed stage. Code 5
                    // with msg "timeout" gives the string "5|timeout".
                    listener.onAdError(data, code + "|" + msg); // 错误回调
                    data.loaded = false;
                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_exposed), code + "|" + msg, "");
                }
            });
            plugin.init(activity);
        } else {
            // Without a plugin, the error is logged, sent to the listener and loaded is cleared,
            // with no retry.
            AdLogger.error(TAG, "show ky interstitial ad error");
            listener.onAdError(data, "show ky interstitial ad error");
            data.loaded = false;
        }
    }

    /**
     * Readiness is only plugin presence; the activity is not considered.
     */
    @Override
    public boolean isReady(@NonNull Context context) {
        return null != plugin;
    }
}
