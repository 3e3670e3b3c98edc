/*
 * Adapts a Heytap hot-start splash ad to BaseAdPresenter. show stores the config, reports stage B,
 * wraps the listener and hands the activity to the SDK's showAd. The container argument is not
 * used.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.ad.HotSplashAd;

import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.HeytapSplashAd;
import ad.loader.ResIds;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

public class HotSplashAdapter extends BaseAdPresenter<HeytapSplashAd> {

    /**
     * SDK object taken from the entry when the adapter is built. isReady reports whether it is
     * present.
     */
    private final HotSplashAd hotSplashAd;

    public HotSplashAdapter(HeytapSplashAd splashAd) {
        super(splashAd);
        hotSplashAd = splashAd.getContent();
    }

    @Override
    public boolean isAvailable() {
        return adView.isValid();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup container, @Nullable JSONObject config, @NonNull ItemListener listener) {
        adView.extras = config;
        AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        adView.adListener = new ForwardingListener(listener);

        // Display is left entirely to the SDK with the activity. Neither the hotSplashAd reference
        // nor a show failure is checked here.
        hotSplashAd.showAd(activity);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return hotSplashAd != null;
    }

}
