/*
 * Adapts a Qumeng multi-ad object to BaseAdPresenter for splash display. show stores the config
 * and reports stage B. It then asks the SDK to draw the splash into the container and translates
 * the SDK's event callbacks into ItemListener calls and stage reports. A dismissible overlay is
 * added afterwards. Unlike the other adapters shown, it does not set adView.adListener, so the SDK
 * listener is the only path for events.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qumeng.advlib.core.IMultiAdObject;

import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.splash.ad.QumengSplashAd;
import ad.loader.AdManager;
import ad.loader.ResIds;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.player.services.base.AppContext2;

import kotlin.Unit;

import org.json.JSONObject;

public class MultiAdSplashAdapter extends BaseAdPresenter<QumengSplashAd> {
    /**
     * SDK object from the entry. It may be null, which show and isReady check.
     */
    private final IMultiAdObject multiAdObject;

    public MultiAdSplashAdapter(QumengSplashAd splashAd) {
        super(splashAd);
        multiAdObject = splashAd.getContent();
    }

    @Override
    public boolean isAvailable() {
        return adView.isValid();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup container, @Nullable JSONObject config, @NonNull ItemListener listener) {
        adView.extras = config;
        AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        // With no container or ad object, only onAdShowFailed("unknown error") fires. loaded stays
        // unchanged and no stage is reported.
        if (container != null && (multiAdObject != null)) {
            // Events map onto ItemListener as click to onAdClicked, time over to onAdDismissed, skip
            // to onAdSkipped, and show to onAdExposed.
            multiAdObject.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                @Override
                public void onObClicked() {
                    listener.onAdClicked(adView);
                    // The click report passes the SDK name as remarks.
                    AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.D), "", adView.sdkName);
                }

                @Override
                public void onObTimeOver() {
                    // Both time over and skip call reportAdOpened before the listener. For a
                    // tracked entry, that report goes out only once across both paths.
                    AdReporter.reportAdOpened(adView);
                    listener.onAdDismissed(adView);
                }

                @Override
                public void onObSkip() {
                    AdReporter.reportAdOpened(adView);
                    listener.onAdSkipped(adView);
                }

                @Override
                public void onObShow() {
                    // Record the exposure before notifying the listener
                    AdManager.getInstance().adLoader.uploadAdInfo(adView);
                    listener.onAdExposed(adView);
                    // The exposure stage uses string resource G with the SDK name as remarks.
                    AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.G), "", adView.sdkName);
                }
            });
            // The overlay is added after showSplashView has been called. Its dismissal reaches the
            // listener as onAdClosed.
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyDismissed(listener));
        } else {
            listener.onAdShowFailed(adView, "unknown error");
        }
    }

    private Unit notifyDismissed(ItemListener listener) {
        listener.onAdClosed(adView);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return multiAdObject != null;
    }

    @Override
    public QumengSplashAd getData() {
        return adView;
    }
}
