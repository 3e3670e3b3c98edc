/*
 * Adapts an entry whose content is a BannerAd to BaseAdPresenter for splash display. show stores
 * the config, reports stage B and wraps the listener. It then either lets the BannerAd draw into
 * the container and reports "Debug", or, when the ad or container is missing, fails the show,
 * clears loaded and reports "Debug" with which one was missing.
 */
package app.adsdk.vendor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.banner.BannerAd;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.listener.forward.ForwardingListener;
import app.splash.ad.BasicSplashAd;
import ad.loader.ResIds;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

public class ShowableSplashAdapter extends BaseAdPresenter<BasicSplashAd> {

    /**
     * The entry's content, captured at construction. isReady checks only that it is non-null.
     */
    private final BannerAd splashAd;

    public ShowableSplashAdapter(BasicSplashAd splashAd) {
        super(splashAd);
        this.splashAd = splashAd.getContent();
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

        if (splashAd != null && container != null) {
            splashAd.showAd(container);
            AdReporter.reportAdStage(adView, "Debug", "", "");
        } else {
            // For example, an ad with no container gives "ad|false|true".
            String log = "ad|" + (splashAd == null) + "|" + (container == null);
            listener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", log);
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }

}
