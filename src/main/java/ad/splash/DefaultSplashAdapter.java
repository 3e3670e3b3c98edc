/*
 * Shows a HuaweiSplashAd by moving its prebuilt splashView into the container and adding a
 * dismissible overlay. This adapter holds no SDK field of its own, so readiness is delegated
 * entirely to the ad entry's isReady with the container's context.
 */
package ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.HuaweiSplashAd;
import app.task2.TaskCallback;

import kotlin.Unit;

import org.json.JSONObject;

public class DefaultSplashAdapter extends BaseSplashAdapter<HuaweiSplashAd> {

    public DefaultSplashAdapter(HuaweiSplashAd ad) {
        super(ad);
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
        // The container must be non-null, because its context is read here before any other check.
        // When the ad is not ready, the method returns false and leaves ready unchanged.
        if (isReady(container.getContext())) {
            ViewAdUtil.reparentView(container, ad.splashView);
            AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> onClosed(callback));
            // The ready flag is set only after the view and overlay are in place, so it marks a
            // successful show.
            ad.ready = true;
            return true;
        }
        return false;
    }


    private Unit onClosed(TaskCallback callback) {
        callback.onAdClosed(ad);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Unlike the sibling adapters, readiness here depends on the context passed in.
        return ad.isReady(context);
    }

    @Override
    public HuaweiSplashAd getData() {
        return ad;
    }
}
