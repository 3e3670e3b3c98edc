/*
 * Shows a BeiziSplashAd's SDK SplashAd in a caller's container. Unlike most sibling adapters it
 * adds no dismissible overlay, so close events come only from whatever listener the ad entry wires
 * up. Readiness depends only on the SDK object captured at construction.
 */
package ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beizi.fusion.SplashAd;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.BeiziSplashAd;
import app.task2.TaskCallback;

import org.json.JSONObject;

public class BeiziSplashAdapter extends BaseSplashAdapter<BeiziSplashAd> {
    private final SplashAd splashAd;

    public BeiziSplashAdapter(BeiziSplashAd ad) {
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

        // The expose report and the listener are already set before this check, so a false return
        // still leaves them on the ad.
        if (container == null) {
            return false;
        }
        if (splashAd == null) {
            return false;
        }
        // Only this call draws anything. Both checks above must pass first.
        splashAd.show(container);
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }

    @Override
    public BeiziSplashAd getData() {
        return ad;
    }

    @Override
    public void onDestroy() {
        ad.onDestroy();
    }
}
