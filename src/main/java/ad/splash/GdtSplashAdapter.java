/*
 * Shows a GdtSplashAd's SDK SplashAD in a caller's container. For a scalable ad it first sends a
 * win notification. An A/B value from the source info then chooses between the in-container show
 * and the full-screen show, and a dismissible overlay is added either way. Extras, the expose
 * report and the listener are set before any check.
 */
package ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.splash.SplashAD;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.GdtSplashAd;
import app.task2.TaskCallback;
import util.StringUtils;

import kotlin.Unit;

import org.json.JSONObject;

public class GdtSplashAdapter extends BaseSplashAdapter<GdtSplashAd> {
    private final SplashAD splashAd;

    public GdtSplashAdapter(GdtSplashAd ad) {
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

        if (container == null) {
            return false;
        }
        if (splashAd == null) {
            return false;
        }
        // Only scalable ads report a win. The cast to int truncates ecpm, so 12.7 would be sent as
        // 12.
        if (ad.scalable) {
            splashAd.sendWinNotification((int) ad.ecpm);
            AdLogger.log("gdt splash win:" + ad.ecpm);
        }
    // Only the exact value "rule_b" uses showAd. Any other value uses the full-screen variant.
    if (StringUtils.isEqual(ad.sourceInfo.getGdtSplashAb(), "rule_b")) {
        splashAd.showAd(container); // 显示开屏广告
    } else {
        splashAd.showFullScreenAd(container); // 全屏展示开屏广告
    }
    // The overlay is added after whichever show path ran. Its close action goes through onClosed
    // to the callback.
    AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> onClosed(callback));
    return true;
}

    private Unit onClosed(TaskCallback callback) {
        callback.onAdClosed(ad);
        return null;
    }


    @Override
    public boolean isReady(@NonNull Context context) {
        // Checks only that the SDK object exists and does not check whether the ad has loaded.
        return splashAd != null;
    }

    @Override
    public GdtSplashAd getData() {
        return ad;
    }

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
