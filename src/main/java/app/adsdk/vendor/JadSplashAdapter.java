/*
 * Shows a loaded splash ad by moving its pre-built view into the given container, with no separate
 * SDK show call. Three inputs must be non-null: the SDK object, the ad's view and the container.
 * Otherwise the listener gets a show failure and loaded is cleared. On success a dismissible
 * overlay is added, and its close reaches the listener.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.imp.splash.JadSplash;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import adview.BaseAdPresenter;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.JdSplashAd;

import kotlin.Unit;

import org.json.JSONObject;

public class JadSplashAdapter extends BaseAdPresenter<JdSplashAd> {

    private final JadSplash jadSplash;

    public JadSplashAdapter(JdSplashAd jdSplash) {
        super(jdSplash);
        jadSplash = jdSplash.getContent();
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
        if (jadSplash == null || adView.adView == null || container == null) {
            listener.onAdShowFailed(adView, "unknown error");
            // The flags follow the order SDK object, ad view, container. For example,
            // "ad|false|true|false" means only the ad's view is missing.
            String info = "ad|" + (jadSplash == null) + "|" + (adView.adView == null) + "|" + (container == null);
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", info);
        } else {
            // The ad is displayed by moving adView.adView into container.
            ViewAdUtil.reparentView(container, adView.adView);
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyClose(listener));
            AdReporter.reportAdStage(adView, "Debug", "", "");
        }
    }

    /**
     * Used as the overlay's Unit-typed close callback; it forwards the close to the listener and
     * returns null.
     */
    private Unit notifyClose(ItemListener listener) {
        listener.onAdClosed(adView);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Checks only the SDK object, not the view that show also needs.
        return jadSplash != null;
    }
}
