/*
 * Shows a splash ad that the SDK has already loaded inside a caller-supplied container. show
 * stores the extras, reports the show stage and sends later events through a ForwardingListener.
 * It then either fails and clears loaded, or shows the ad with a dismissible overlay whose close
 * reaches the listener. isReady checks only that the SDK object exists, while isAvailable relies
 * on the wrapped ad's isValid.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.SplashAd;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.player.services.base.AppContext2;

import adview.BaseAdPresenter;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.BaiduSplashAd;

import kotlin.Unit;

import org.json.JSONObject;

public class BaiduSplashAdapter extends BaseAdPresenter<BaiduSplashAd> {

    private final SplashAd splashAd;

    public BaiduSplashAdapter(BaiduSplashAd ad) {
        super(ad);
        // May be null. Both show and canShow check it before use.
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
        // Installed before the null check, so SDK callbacks that arrive after show reach the
        // caller through the forwarding wrapper.
        adView.adListener = new ForwardingListener(listener);
        if (splashAd == null || container == null) {
            // The debug info marks which input was missing. For example, "ad|false|true" means the
            // SDK object exists but container is null.
            String info = "ad|" + (splashAd == null) + "|" + (container == null);
            listener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", info);
        } else {
            splashAd.show(container);
            // Closing the overlay is reported through listener.onAdClosed.
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyClose(listener));
            AdReporter.reportAdStage(adView, "Debug", "", "");
        }
    }

    /**
     * Typed as Unit so it can serve as the overlay's close callback; it returns null.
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
