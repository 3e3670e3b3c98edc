/*
 * Shows a MintegralSplashAd through the SDK's MBSplashHandler in a caller's container and adds a
 * dismissible overlay. Unlike the sibling adapters, it asks the handler whether it is ready at
 * both show time and isReady time. A not-ready handler marks the ad unloaded and reports a
 * show-stage failure. Extras, the expose report and the listener are set before any check.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.MintegralSplashAd;
import app.task2.TaskCallback;

import kotlin.Unit;

import org.json.JSONObject;

public class MintegralSplashAdapter extends BaseSplashAdapter<MintegralSplashAd> {
    private final MBSplashHandler splashHandler;

    public MintegralSplashAdapter(MintegralSplashAd ad) {
        super(ad);
        this.splashHandler = ad.getContent();
    }

    @Override
    public boolean isAvailable() {
        return ad.isValid();
    }

    @Override
    public boolean showSplash(ViewGroup container, JSONObject extras, TaskCallback callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad,
                AppContext2.getInstance().getString(ResIds.StringRes2.STAGE_EXPOSE), "",
                "");
        ad.adListener = callback;

        if (container == null) {
            return false;
        }
        if (splashHandler == null) {
            return false;
        }
        // A handler that exists but is not ready clears the loaded flag, so later checks on the ad
        // see it as unloaded. It also reports the show stage with the not-ready message and then
        // returns false.
        if (!splashHandler.isReady()) {
            ad.loaded = false;
            AdReporter.reportAdStage(ad,
                    AppContext2.getInstance().getString(ResIds.StringRes2.STAGE_SHOW),
                    AppContext2.getInstance().getString(ResIds.StringRes2.MSG_NOT_READY), "");
            return false;
        }
        // The SDK's weak Activity reference is refreshed before show, and only when the container
        // is inside an Activity. Any other context skips this step and shows anyway.
        if (container.getContext() instanceof Activity) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>((Activity) container.getContext()));
        }
        splashHandler.show(container);
        // The close action goes through onClosed to the callback.
        AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> onClosed(callback));
        return true;
    }

    private Unit onClosed(TaskCallback callback) {
        callback.onAdClosed(ad);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Both conditions must hold, so a handler that exists but has not finished loading counts
        // as not ready.
        return splashHandler != null && splashHandler.isReady();
    }

    @Override
    public MintegralSplashAd getData() {
        return ad;
    }
}
