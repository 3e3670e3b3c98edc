/*
 * Wraps a loaded splash ad so the shared splash flow can check it and show it. showSplash stores
 * the caller's parameters and callback on the wrapped ad, reports a show stage, moves the ad view
 * into the given container, and shows it in a dismissible overlay whose dismissal calls
 * onAdClosed.
 */
package ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.splash.ad.VivoSplashAd;

import app.task2.TaskCallback;

import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import ad.loader.ResIds;

import ad.report.AdReporter;

import org.json.JSONObject;

public class SplashAdAdapter extends BaseSplashAdapter<VivoSplashAd> {

    /**
     * Read once from the wrapped ad in the constructor, so a later change to ad.getAd() is not
     * seen here; when it is null, showSplash returns false and isReady reports false.
     */
    private final UnifiedVivoSplashAd splashAd;

    public SplashAdAdapter(VivoSplashAd ad) {
        super(ad);
        splashAd = ad.getAd();
    }

    @Override
    public boolean isAvailable() {
        return ad.isValid();
    }

    @Override
    public boolean showSplash(ViewGroup container, JSONObject abParam, TaskCallback finallyTask) {
        ad.extras = abParam;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.splash_show_stage), "", "");
        ad.adListener = finallyTask;

        // The stage report and the listener assignment run before this check, so they take effect
        // even when nothing is shown.
        if (container == null || splashAd == null) {
            ad.loaded = false;
            return false;
        }

        ViewAdUtil.reparentView(container, ad.adView);

        // Dismissing the overlay reports the ad through finallyTask.onAdClosed.
        AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> {
            finallyTask.onAdClosed(ad);
            return null;
        });
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }

    @Override
    public VivoSplashAd getData() {
        return ad;
    }
}
