/*
 * Shows a splash ad whose view is held by the wrapped ad, and keeps no SDK object of its own.
 * Readiness and the show decision both go through adView.isReady. On success the view is moved
 * into the container under a dismissible overlay, and the ad is marked loaded and ready. Unlike
 * the other adapters, it sends no debug stage report on either path.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import adview.BaseAdPresenter;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.listener.ItemListener;
import app.splash.ad.HuaweiSplashAd;
import app.listener.forward.ForwardingListener;

import kotlin.Unit;

import org.json.JSONObject;

public class NativeSplashAdapter extends BaseAdPresenter<HuaweiSplashAd> {

    @Override
    public boolean isAvailable() {
        return adView.isValid();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup container, @Nullable JSONObject jsonObject, @NonNull ItemListener listener) {
        adView.extras = jsonObject;
        AdReporter.reportAdStage(adView, AppContext2.getApplication().getString(ResIds.StringRes2.ad_stage_show), "", "");
        adView.adListener = new ForwardingListener(listener);
        // isReady delegates to the wrapped ad, so the same check decides both readiness and
        // whether to show.
        if (isReady(activity) && container != null) {
            // The ad's splashView is moved into the supplied container.
            ViewAdUtil.reparentView(container, adView.splashView);
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyClose(listener));
            // loaded and ready are set only after a successful show.
            adView.loaded = true;
            adView.ready = true;
        } else {
            // On failure loaded is cleared and the listener gets "unknown error".
            listener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
        }
    }

    public NativeSplashAdapter(HuaweiSplashAd ad) {
        super(ad);
    }

    /**
     * Serves as the overlay's close callback; it reports the close for this ad and returns null as
     * its Unit result.
     */
    private Unit notifyClose(ItemListener listener) {
        listener.onAdClosed(adView);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return adView.isReady(context);
    }
}
