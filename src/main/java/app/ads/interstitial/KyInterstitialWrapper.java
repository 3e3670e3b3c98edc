/*
 * Shows an interstitial supplied as a Plugin by a GenericInterstitial. No VideoAdForwarder is
 * installed here. Instead showAd registers an InterstitialAdListener on the plugin, which reports
 * the show, click and exposure stages and relays each plugin event to the caller's listener. It
 * then calls plugin.init(activity) to start the plugin. The activity's finishing or destroyed
 * state is not checked before starting.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;
import ad.reward.RewardWrapper;
import app.adlistener.AdActionListener2;
import app.ad.callback2.InterstitialAdListener;
import app.interstitial.GenericInterstitial;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import plugin.Plugin;

import org.json.JSONObject;

public class KyInterstitialWrapper extends RewardWrapper<GenericInterstitial> {

    private static final String TAG = "KyInterstitialWrapper";

    /**
     * Taken from GenericInterstitial.getContent at construction. When it is null, showAd returns
     * false and isReady reports not ready.
     */
    private final Plugin plugin;

    public KyInterstitialWrapper(GenericInterstitial fullScreen) {
        super(fullScreen);
        plugin = fullScreen.getContent();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.adConfig;
    }

    @Override
    public boolean showAd(Activity activity, JSONObject extras, AdActionListener2 listener) {

        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", "");

        // The extras and show stage are recorded before this check, so they are kept even when
        // showAd returns false.
        if (plugin == null) {
            AdLogger.error(TAG, "show ky interstitial ad error");
            return false;
        }
        plugin.setCallback(new InterstitialAdListener() {
            @Override
            public void onShow() {
                listener.onAdClicked(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), "", "");
            }

            @Override
            public void onAdClose() {
                AdReporter.reportAdOpened(ad);
                listener.onAdToggled(ad, true);
                listener.onAdShown(ad);
            }

            @Override
            public void onClick() {
                listener.onAdClosed(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", "");
            }

            @Override
            public void onError(int code, String message) {
                // The error text joins code and message with a bar, so code 3 with message timeout
                // becomes 3|timeout, and that same text goes into the exposure stage report.
                listener.onAdError(ad, code + "|" + message);
                ((GenericInterstitial) ad).loaded = false;
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), code + "|" + message, "");
            }
        });
        // init runs only after the callback is in place, and showAd returns true at once without
        // waiting for any plugin event.
        plugin.init(activity);
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return plugin != null;
    }
}
