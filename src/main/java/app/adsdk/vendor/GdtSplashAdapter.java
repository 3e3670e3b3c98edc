/*
 * Shows a loaded splash ad in the given container and, when the ad is marked scalable, sends a win
 * notice first. It reports the show stage and wraps the listener up front. If the SDK object or
 * the container is missing, it fails and clears loaded. Otherwise it picks one of two show calls
 * from an AB value and adds a dismissible overlay whose close reaches the listener.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.splash.SplashAD;

import adview.BaseAdPresenter;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.GdtSplashAd;
import util.StringUtils;

import kotlin.Unit;

import org.json.JSONObject;

public class GdtSplashAdapter extends BaseAdPresenter<GdtSplashAd> {

    private final SplashAD splashAd;

    public GdtSplashAdapter(GdtSplashAd ad) {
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
            // For example, "ad|false|true" means the SDK object exists but container is null.
            String info = "ad|" + (splashAd == null) + "|" + (container == null);
            listener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", info);
        } else {
            if (adView.scalable) {
                // ecpm is truncated to int, so 12.9 is sent as 12.
                splashAd.sendWinNotification((int) adView.ecpm);
                AdLogger.debug("gdt splash win:" + adView.ecpm);
            }
            // An AB value of "rule_b" selects showAd; any other value uses showFullScreenAd.
            if (StringUtils.equals(adView.sourceInfo.getGdtSplashAb(), "rule_b")) {
                splashAd.showAd(container);
            } else {
                splashAd.showFullScreenAd(container);
            }

            // Closing the overlay reaches the listener as onAdClosed.
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyClose(listener));
            AdReporter.reportAdStage(adView, "Debug", "", "");
        }
    }

    /**
     * Typed as Unit for the overlay's close callback; it reports the close with this adapter's ad
     * and returns null.
     */
    private Unit notifyClose(ItemListener listener) {
        listener.onAdClosed(adView);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }
}
