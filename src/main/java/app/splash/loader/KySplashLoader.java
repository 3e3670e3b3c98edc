/*
 * Requests one splash ad per doLoad through the AdSdk ad manager, configured with the "albevo"
 * platform id, and relays the results as loader messages, report stages and listener calls. doLoad
 * wraps the item in a BasicSplashAd and passes size, params and timeout to onAdReport along with a
 * BannerListener. onFailed ends the load with loaded false. onSuccess attaches the returned
 * BannerAd, wires a VideoAdListener for show, close, click and error, and then applies the filter
 * check. It keeps no loadPending flag, because failures after loading arrive through the separate
 * onError callback.
 */
package app.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import app.splash.ad.BasicSplashAd;
import ad.banner.BannerAd;
import app.ad.callback2.VideoAdListener;
import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import app.ad.model.AdInfo;
import app.ads3.AbstractAdLoader;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import ads.core.AdSdk;

import java.util.Objects;

public class KySplashLoader extends AbstractAdLoader {

    public final int height;
    public final int width;
    public final String reportSource;

    /**
     * Takes height before width, the reverse of TtSplashLoader's constructor, so callers must pass
     * them in this order.
     */
    public KySplashLoader(Context context, String slotId, Handler handler, int height, int width, String reportSource) {
        super(context, slotId, null, handler);
        this.height = height;
        this.width = width;
        this.reportSource = reportSource;
    }

    @Override
    public void initAd() {

        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("albevo");
        // Objects.requireNonNull throws NullPointerException when there is no "albevo" entry. The
        // channel from the settings is passed to the initializer along with the app id.
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initAdHelper(context, appId, AdSettings.getInstance().getChannel());
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean useMediaPrice, AdConfig adConfig) {

        BasicSplashAd adInfo = new BasicSplashAd(item, slotId, requestId, isPreload, params, startTime, useMediaPrice);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }

        // height goes before width here too, matching the constructor's order.
        AdSdk.getInstance().getAdManager().onAdReport(item.getAdId(), height, width, params, item.getLaunchAdTimeout(), new BannerAd.BannerListener() {
            @Override
            public void onFailed(int i, String s) {

                // Each load failure sends the handler one message with loaded false and reports
                // the fill stage as "code|message". For an Activity context, the source gets
                // "|true" when the activity is finishing or destroyed, and "|false" otherwise.
                AdLogger.info("KySplashLoader", "ky splash onLoadError-->" + i + "|" + s);
                adInfo.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adInfo));
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    boolean isDead = activity.isFinishing() || activity.isDestroyed();
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), i + "|" + s, reportSource + '|' + isDead);
                } else {
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), i + "|" + s, reportSource);
                }
            }

            @Override
            public void onSuccess(BannerAd bannerAd) {

                AdLogger.debug("KySplashLoader", "ky splash onAdLoaded");

                adInfo.ecpm = useMediaPrice ? bannerAd.getAdType() : item.getPrice();
                // The BannerAd is attached as data before the listener is set and before the
                // handler is told.
                adInfo.data = bannerAd;
                AdInfo bannerInfo = bannerAd.getAdConfig();
                // The bid hash is stored only when the ad has a config; otherwise bidHash
                // keeps its previous value.
                if (bannerInfo != null) {
                    adInfo.bidHash = bannerInfo.getBidHash();
                }
                //设置SplashView的交互监听器
                bannerAd.setAdListener(new VideoAdListener() {
                    @Override
                    public void onShow() {
                        // Exposure notifies the listener, hands the ad to the shared ad loader's
                        // uploadAdInfo, and then reports the exposure stage.
                        adInfo.adListener.onAdExposed(adInfo);
                        AdManager.getInstance().adLoader.uploadAdInfo(adInfo);
                        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), "", reportSource);
                    }

                    @Override
                    public void onVideoComplete() {

                        // On close the opened report goes first, then onAdDismissed.
                        AdReporter.reportAdOpened(adInfo);
                        adInfo.adListener.onAdDismissed(adInfo);
                    }

                    @Override
                    public void onClick() {
                        adInfo.adListener.onAdClicked(adInfo);
                        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", reportSource);
                    }

                    @Override
                    public void onError(int i, String s) {

                        // Errors after loading send no handler message. They go to onAdShowFailed and
                        // are reported at the exposure stage as "code|message".
                        adInfo.adListener.onAdShowFailed(adInfo, i + "|" + s);
                        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), i + "|" + s, reportSource);
                    }
                });

                // The filter check compares type 0 with the configured filter type. A match sends
                // loaded false with a "filter drop" fill report; otherwise loaded true goes out
                // with a plain fill report.
                if (isChanged(0, adConfig.getFilterType())) {
                    adInfo.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "filter drop", reportSource);
                } else {
                    adInfo.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "", reportSource);
                }
            }
        });
    }

    @Override
    public String getSource() {
        return "albevo";
    }

}
