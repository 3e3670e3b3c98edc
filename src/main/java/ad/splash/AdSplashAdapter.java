/*
 * Adapts a BasicSplashAd whose content is a BannerAd to the splash-adapter contract. The banner is
 * captured once at construction. showSplash stores the extras and callback on the ad, reports the
 * expose stage and then has the banner draw itself into the container. isReady only checks that
 * the banner exists.
 */
package ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.player.services.base.AppContext2;

import ad.banner.BannerAd;
import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.BasicSplashAd;
import app.task2.TaskCallback;

import org.json.JSONObject;

public class AdSplashAdapter extends BaseSplashAdapter<BasicSplashAd> {
    private final BannerAd bannerAd;

    public AdSplashAdapter(BasicSplashAd ad) {
        super(ad);
        // Captured once, so a null content makes showSplash and isReady return false for this
        // adapter's whole life.
        this.bannerAd = ad.getContent();
    }

    @Override
    public boolean isAvailable() {
        return ad.isValid();
    }

    @Override
    public boolean showSplash(ViewGroup container, JSONObject extras, TaskCallback callback) {
        // Extras, the expose report and the listener are applied before the null check, so they
        // are set even when nothing is shown.
        ad.extras = extras;
        AdReporter.reportAdStage(ad,
                AppContext2.getInstance().getString(ResIds.StringRes2.STAGE_EXPOSE), "",
                "");
        ad.adListener = callback;

        if (bannerAd == null) {
            return false;
        }
        bannerAd.showAd(container);
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears only the ad's data field and does not call the ad's onDestroy, which the base
        // class would call.
        ad.data = null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return bannerAd != null;
    }

    @Override
    public BasicSplashAd getData() {
        return ad;
    }
}
