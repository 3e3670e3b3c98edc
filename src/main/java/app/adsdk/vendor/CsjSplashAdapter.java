/*
 * Adapts a CSJ splash ad entry to BaseAdPresenter so it can be shown in a caller's container. show
 * first records the config and a stage report, then wraps the listener. When both the SDK ad and
 * the container exist, it reports the bid win and price, moves the splash view into the container
 * and adds a dismissible overlay. Otherwise it fails the show and clears the entry's loaded flag.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import ad.loader.ResIds;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.CsjSplashAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import kotlin.Unit;

import org.json.JSONObject;

public class CsjSplashAdapter extends BaseAdPresenter<CsjSplashAd> {

    /**
     * The SDK object taken from the entry at construction. It may be null, and show and isReady
     * both check for that.
     */
    private final CSJSplashAd csjSplashAd;

    public CsjSplashAdapter(CsjSplashAd splashAd) {
        super(splashAd);
        this.csjSplashAd = splashAd.getContent();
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

        if (csjSplashAd != null && container != null) {
            // Report the bidding result before showing
            final double price = RandomScaler.randomDecrease(adView.ecpm);
            // win receives a price derived from ecpm by RandomScaler.randomDecrease, while
            // setPrice receives the unmodified ecpm.
            csjSplashAd.win(price);
            csjSplashAd.setPrice((double) adView.ecpm);
            View splashView = csjSplashAd.getSplashView();
            // The SDK skip button is hidden whenever the slot enables its own close button.
            if (adView.slot.isEnableCloseButton()) {
                csjSplashAd.hideSkipButton();
            }
            ViewAdUtil.reparentView(container, splashView);
            // Dismissing the overlay reaches the listener as onAdClosed through notifyDismissed.
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyDismissed(listener));
            AdLogger.log("TtMixSplashWrapper:" + splashView.getWidth() + "|" + splashView.getMeasuredWidth());
            AdReporter.reportAdStage(adView, "Debug", "", "");
        } else {
            // Records which input was missing. For example, a null ad with a container gives
            // "ad|true|false".
            String log = "ad|" + (csjSplashAd == null) + "|" + (container == null);
            listener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", log);
        }
    }

    private Unit notifyDismissed(ItemListener listener) {
        listener.onAdClosed(adView);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Checks only that the SDK object exists; isAvailable instead asks the entry whether it is
        // still valid.
        return csjSplashAd != null;
    }

}
