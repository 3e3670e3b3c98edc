/*
 * Shows a loaded splash ad by asking the wrapped ad's viewFactory for a view and moving that view
 * into the container. A missing view or container fails the show and clears loaded. When the ad is
 * scalable, a bid price derived from ecpm is set on the SDK object before the view is attached. A
 * dismissible overlay then forwards its close to the listener.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsSplashScreenAd;

import adview.BaseAdPresenter;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.KuaishouSplashAd;

import kotlin.Unit;

import org.json.JSONObject;

public class KsSplashAdapter extends BaseAdPresenter<KuaishouSplashAd> {

    private final KsSplashScreenAd ksSplashAd;

    public KsSplashAdapter(KuaishouSplashAd ad) {
        super(ad);
        ksSplashAd = ad.getContent();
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
        // The factory runs before any check, so it is invoked even when container is null.
        View v = adView.viewFactory.invoke(activity);
        // Only the view and the container decide the outcome; ksSplashAd is checked here only for
        // the debug info.
        if (v == null || container == null) {
            listener.onAdShowFailed(adView, "unknown error");
            // The flags follow the order SDK object, container, view. For example,
            // "ad|false|false|true" means the factory returned null.
            String info = "ad|" + (ksSplashAd == null) + "|" + (container == null) + "|" + (v == null);
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", info);
        } else {
            if (adView.scalable) {
                // The price comes from RandomScaler.randomDecrease(ecpm) and is truncated to int
                // for setBidEcpm.
                float price = RandomScaler.randomDecrease(adView.ecpm);
                AdLogger.debug("ks splash win:" + price);
                ksSplashAd.setBidEcpm((int) price);
            }
            // The view must be attached after the bid price is set, because that is the order the
            // code follows.
            ViewAdUtil.reparentView(container, v);
            // Closing the overlay is delivered as listener.onAdClosed.
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyClose(listener));
            AdReporter.reportAdStage(adView, "Debug", "", "");
        }
    }

    /**
     * Unit-typed close callback for the overlay; it returns null.
     */
    private Unit notifyClose(ItemListener listener) {
        listener.onAdClosed(adView);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Checks only the SDK object. show can still fail if viewFactory returns null.
        return ksSplashAd != null;
    }
}
