/*
 * Shows a KuaishouSplashAd by building its view through the ad entry's viewFactory with the
 * container's context. For a scalable ad it first sets a bid price on the SDK object. It then
 * moves the view into the container and adds a dismissible overlay. Extras, the expose report and
 * the listener are set before any check.
 */
package ad.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.KuaishouSplashAd;
import app.task2.TaskCallback;

import kotlin.Unit;

import org.json.JSONObject;

public class KsSplashAdapter extends BaseSplashAdapter<KuaishouSplashAd> {
    private final KsSplashScreenAd splashAd;

    public KsSplashAdapter(KuaishouSplashAd ad) {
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
        Context context = container.getContext();
        // The factory needs a context, so a missing one ends the show with false.
        if (context == null) {
            return false;
        }
        // A new view is built on every call rather than cached, so each show gets its own view.
        View splashView = ad.viewFactory.invoke(context);
        // Only scalable ads get a bid price. RandomScaler lowers ecpm, and the int cast truncates
        // the result, so 9.8 would become 9.
        if (ad.scalable) {
            float price = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.log("ks splash win:" + price);
            splashAd.setBidEcpm((int) price);
        }
        // The SDK object is not null-checked on this path, so it must be non-null for scalable
        // ads.
        ViewAdUtil.reparentView(container, splashView);

        AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> onClosed(callback));
        return true;
    }


    @Override
    public void onDestroy() {
        // Clears only the data field and does not call the ad's onDestroy.
        ad.data = null;
    }

    private Unit onClosed(TaskCallback callback) {
        callback.onAdClosed(ad);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }

    @Override
    public KuaishouSplashAd getData() {
        return ad;
    }
}
