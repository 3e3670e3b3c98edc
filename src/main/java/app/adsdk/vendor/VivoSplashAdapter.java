/*
 * Adapts a vivo splash entry to BaseAdPresenter. show stores the config, reports stage B and wraps
 * the listener. When a container is given and the SDK object exists, it moves the entry's own view
 * into the container and covers it with a dismissible overlay. Otherwise it fails the show and
 * clears loaded.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import ad.loader.ResIds;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.VivoSplashAd;

import kotlin.Unit;

import org.json.JSONObject;

public class VivoSplashAdapter extends BaseAdPresenter<VivoSplashAd> {

    /**
     * SDK object from the entry. It is checked in show and isReady but never called, since display
     * uses the entry's adView field.
     */
    private final UnifiedVivoSplashAd vivoSplashAd;

    public VivoSplashAdapter(VivoSplashAd splashAd) {
        super(splashAd);
        this.vivoSplashAd = splashAd.getContent();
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

        // On failure loaded is cleared and the listener gets "unknown error"; no stage is reported.
        if (container != null && vivoSplashAd != null) {
            // The view moved is adView.adView held by the entry, not anything obtained from
            // vivoSplashAd.
            ViewAdUtil.reparentView(container, adView.adView);
            // Dismissing the overlay reaches the listener as onAdClosed.
            AdOverlayUtils.showDismissibleAd(adView.slot, container, () -> notifyDismissed(listener));
        } else {
            listener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
        }
    }

    private Unit notifyDismissed(ItemListener listener) {
        listener.onAdClosed(adView);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return vivoSplashAd != null;
    }

    @Override
    public VivoSplashAd getData() {
        return adView;
    }
}
