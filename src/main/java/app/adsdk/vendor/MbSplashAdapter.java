/*
 * Adapts a Mintegral splash handler to BaseAdPresenter. show stores the config, reports stage B
 * and wraps the listener. It then needs both the handler and a container; with both present it
 * also needs the handler to be ready. A ready handler gets the activity as a weak reference, is
 * shown in the container and then covered by a dismissible overlay. Each failure branch calls
 * onAdShowFailed, clears loaded and reports a stage.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.MintegralSplashAd;
import com.albevo.combine.utils.AdOverlayUtils;
import ad.loader.ResIds;
import com.albevo.player.services.base.AppContext2;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import org.json.JSONObject;

public class MbSplashAdapter extends BaseAdPresenter<MintegralSplashAd> {

    /**
     * Handler from the entry. It may be null, which isReady and show both check.
     */
    private final MBSplashHandler splashHandler;

    public MbSplashAdapter(MintegralSplashAd splashAd) {
        super(splashAd);
        this.splashHandler = splashAd.getContent();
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

        if (splashHandler != null && container != null) {
            // A handler can exist but not be ready. That case marks the entry not loaded,
            // reports a stage and reports an error to the listener.
            if (splashHandler.isReady()) {
                // The SDK receives the activity only as a WeakReference before show is called.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
                splashHandler.show(container);
                // The dismiss overlay is added after the splash is in the container. Dismissing it
                // reaches the listener as onAdClosed.
                AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyDismissed(listener));
            } else {
                listener.onAdShowFailed(adView, "unknown error");
                adView.loaded = false;
                AdReporter.reportAdStage(adView,
                        AppContext2.getInstance().getString(ResIds.StringRes2.G),
                        AppContext2.getInstance().getString(ResIds.StringRes2.msgNotReady),
                        ""
                );
            }
        } else {
            // Records which input was missing. For example, both missing gives "ad|true|true".
            String log = "ad|" + (splashHandler == null) + "|" + (container == null);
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
        // True as soon as a handler exists, even if splashHandler.isReady() would still be false.
        return splashHandler != null;
    }

}
