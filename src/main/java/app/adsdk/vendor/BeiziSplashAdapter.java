/*
 * Shows a loaded splash ad in the given container. It reports the show stage and wraps the
 * listener before checking that both the SDK object and the container are present. A failure
 * notifies the listener and clears loaded. A success only calls the SDK's show, with no overlay
 * added.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beizi.fusion.SplashAd;
import com.albevo.player.services.base.AppContext2;

import adview.BaseAdPresenter;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.BeiziSplashAd;

import org.json.JSONObject;

public class BeiziSplashAdapter extends BaseAdPresenter<BeiziSplashAd> {

    private final SplashAd splashAd;

    public BeiziSplashAdapter(BeiziSplashAd ad) {
        super(ad);
        splashAd = ad.getContent();
    }

    @Override
    public boolean isAvailable() {
        return adView.isValid();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup container, @Nullable JSONObject jsonObject, @NonNull ItemListener listener) {
        adView.extras = jsonObject;
        AdReporter.reportAdStage(adView, AppContext2.getApplication().getString(ResIds.StringRes2.ad_stage_show), "", "");
        adView.adListener = new ForwardingListener(listener);
        if (splashAd == null || container == null) {
            // For example, "ad|true|false" means the SDK object was missing while a container was
            // given.
            String info = "ad|" + (splashAd == null) + "|" + (container == null);
            listener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", info);
        } else {
            // No dismissible overlay is added here, so this adapter does not relay a close through
            // onAdClosed.
            splashAd.show(container);
            AdReporter.reportAdStage(adView, "Debug", "", "");
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Only the SDK object is checked; a null container still makes show fail.
        return splashAd != null;
    }
}
