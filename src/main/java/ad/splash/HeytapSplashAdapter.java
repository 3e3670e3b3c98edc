/*
 * Shows a HeytapSplashAd's SDK HotSplashAd, which is shown against an Activity rather than drawn
 * into the container. The container serves only as the source of that Activity. No overlay is
 * added, and readiness depends only on the SDK object captured at construction.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.HeytapSplashAd;
import app.task2.TaskCallback;

import org.json.JSONObject;

public class HeytapSplashAdapter extends BaseSplashAdapter<HeytapSplashAd> {
    private final HotSplashAd splashAd;

    public HeytapSplashAdapter(HeytapSplashAd ad) {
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
        Activity context;
        // The SDK needs an Activity. If the container sits in any other kind of context, such as
        // an application context, the method returns false after the expose report has already
        // been sent.
        if (container.getContext() instanceof Activity) {
            context = (Activity) container.getContext();
        } else {
            return false;
        }
        // Nothing is placed in the container itself.
        splashAd.showAd(context);
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Checks only that the SDK object exists and does not inspect the ad's state.
        return splashAd != null;
    }

    @Override
    public HeytapSplashAd getData() {
        return ad;
    }
}
