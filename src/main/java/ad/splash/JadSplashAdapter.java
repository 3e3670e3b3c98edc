/*
 * Shows a JdSplashAd by moving the view already stored on the ad entry into the container and
 * adding a dismissible overlay. The SDK JadSplash object is used only as a presence check. Extras,
 * the expose report and the listener are set before any check.
 */
package ad.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.imp.splash.JadSplash;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.JdSplashAd;
import app.task2.TaskCallback;

import kotlin.Unit;

import org.json.JSONObject;

public class JadSplashAdapter extends BaseSplashAdapter<JdSplashAd> {
    private final JadSplash splashAd;

    public JadSplashAdapter(JdSplashAd ad) {
        super(ad);
        this.splashAd = ad.getAd();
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

        // The SDK object must exist even though it is not called here. Its absence alone ends the
        // show with false.
        if (splashAd == null) {
            return false;
        }
        // The view comes from the ad entry rather than from the SDK object. If it is null, the
        // method returns false.
        View splashView = ad.adView;
        if (splashView == null) {
            return false;
        }
        // The container is not null-checked, so it must be non-null by this point.
        ViewAdUtil.reparentView(container, splashView);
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
        // The readiness check ignores adView, so isReady can be true while showSplash still
        // returns false.
        return splashAd != null;
    }

    @Override
    public JdSplashAd getData() {
        return null;
    }

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
