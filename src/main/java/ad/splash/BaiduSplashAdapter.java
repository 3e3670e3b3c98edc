/*
 * Shows a BaiduSplashAd's SDK SplashAd inside a caller's container and lays a dismissible overlay
 * over it whose close action reaches the callback. Extras, the expose report and the listener are
 * applied before any check, so a false return still leaves them set on the ad. Readiness depends
 * only on the SDK object captured at construction.
 */
package ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.SplashAd;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.BaiduSplashAd;
import app.task2.TaskCallback;

import kotlin.Unit;

import org.json.JSONObject;

public class BaiduSplashAdapter extends BaseSplashAdapter<BaiduSplashAd> {
    private final SplashAd splashAd;

    public BaiduSplashAdapter(BaiduSplashAd ad) {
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

        // A null container or a null SDK ad ends the call with false and draws nothing.
        if (container == null) {
            return false;
        }
        if (splashAd == null) {
            return false;
        }
        splashAd.show(container);
        // The overlay is added after the SDK has drawn into the container. Its close action goes
        // through onClosed to the callback.
        AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> onClosed(callback));
        return true;
    }

    /**
     * Returns null typed as Unit so that the overlay's close lambda matches a Kotlin
     * Unit-returning function.
     */
    private Unit onClosed(TaskCallback callback) {
        callback.onAdClosed(ad);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }

    @Override
    public BaiduSplashAd getData() {
        return ad;
    }

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
