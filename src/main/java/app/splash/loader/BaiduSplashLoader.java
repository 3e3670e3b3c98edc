/*
 * Loads a Baidu splash ad for one AdItem and feeds the SDK's callbacks into the shared ad flow.
 * initAd starts the Baidu SDK with the first value of the "baidu" platform pair. doLoad wraps the
 * item in a BaiduSplashAd, builds the request and starts the load. Load results reach the handler
 * as message 3 with the ad, whose loaded flag marks success, while show, click and dismiss events
 * go to the ad's listener and to stage reports. fallbackEnabled is shared between the load
 * callback and later failures and decides which path a failure takes.
 */
package app.splash.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.BaiduSplashAd;
import app.util4.ScreenUtils;

import java.util.Objects;

public class BaiduSplashLoader extends AbstractAdLoader {
    /**
     * Starts true, so a failure before any successful load counts as a load failure; onADLoaded
     * clears it, and later failures are handled as show failures.
     */
    public boolean fallbackEnabled = true; //是否可以降级
    public SplashAd splashAd = null;
    public final int height;
    public final int width;
    public final String reportTag;

    public BaiduSplashLoader(Context context, String adId, Handler handler, int width, int height, String reportTag) {
        super(context, adId, null, handler);
        this.height = height;
        this.width = width;
        this.reportTag = reportTag;
    }

    @Override
    public String getSource() {
        return "baidu";
    }

    @Override
    public void initAd() {
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("baidu");
        // Throws NullPointerException when no "baidu" platform entry is configured, before the SDK
        // is touched.
        Objects.requireNonNull(pair);
        String baiduAppPackage = pair.first;
        AdSdkInitializer.getInstance().initBaidu(context, baiduAppPackage);
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean filter, boolean ecpmRequest, AdConfig loadParams) {
        BaiduSplashAd baiduAd = new BaiduSplashAd(item, slotId, requestId, filter, params, startTime, ecpmRequest, loadParams);
        // The request stage is reported only when collection is enabled for this load; the later
        // stages are reported regardless.
        if (loadParams.isCollectionEnable()) {
            AdReporter.reportAdStage(baiduAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }
        // Width and height arrive in pixels and are converted with ScreenUtils.pxToDp; the item's
        // launch timeout is passed as a string extra.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(ScreenUtils.pxToDp(height))
                .setWidth(ScreenUtils.pxToDp(width))
                .addExtra("timeout", String.valueOf(item.getLaunchAdTimeout()))
                .addExtra("fetchAd", String.valueOf(false))
                .addExtra("use_dialog_frame", "false")
                .build();

        SplashInteractionListener splashListener = new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                AdLogger.d("BdSplashLoader", "onADLoaded");
                // From here on, an SDK failure goes to the ad's listener as a show failure instead
                // of being posted to the handler as a load result.
                setFallbackEnabled(BaiduSplashLoader.this, false);
                baiduAd.data = splashAd;
                boolean filterFlag = isChanged(0, loadParams.getFilterType());
                float finalPrice = item.getPrice();
                // With ecpmRequest the price comes from the SDK's ECPM level, so "12.5" gives
                // 12.5; a non-numeric level is logged and the item's configured price is kept.
                if (ecpmRequest) {
                    try {
                        finalPrice = Float.parseFloat(splashAd.getECPMLevel());
                    } catch (Exception ex) {
                        AdLogger.e("BdSplashLoader", "baidu ecpm error not num:" + splashAd.getECPMLevel());
                    }
                }
                baiduAd.ecpm = finalPrice;
                // A filtered ad is still posted as message 3, but with loaded false and a "filter
                // drop" reason.
                if (filterFlag) {
                    baiduAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, baiduAd));
                    AdReporter.reportAdStage(baiduAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "filter drop", reportTag);
                } else {
                    baiduAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, baiduAd));
                    AdReporter.reportAdStage(baiduAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "", reportTag);
                }
            }

            @Override
            public void onAdPresent() {
                AdLogger.i("BdSplashLoader", "onADExposure");
                baiduAd.adListener.onAdExposed(baiduAd);
                AdManager.getInstance().adLoader.uploadAdInfo(baiduAd);
                AdReporter.reportAdStage(baiduAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", reportTag);
            }

            @Override
            public void onAdFailed(String s) {
                AdLogger.d("BdSplashLoader", "onNoAD: " + s);
                baiduAd.loaded = false;
                // Before a successful load the failure is posted as a load result; after one it
                // goes to the listener, checked for null only here, and is reported at the show
                // stage.
                if (fallbackEnabled) {
                    handler.sendMessage(handler.obtainMessage(3, baiduAd));
                    AdReporter.reportAdStage(baiduAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), s, reportTag);
                } else {
                    if (baiduAd.adListener != null) {
                        baiduAd.adListener.onAdShowFailed(baiduAd, s);
                    }
                    AdReporter.reportAdStage(baiduAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), s, reportTag);
                }
            }

            @Override
            public void onAdDismissed() {
                AdLogger.i("BdSplashLoader", "onADDismissed");
                // The open is reported before the listener's onAdDismissed; adListener is
                // dereferenced without a null check here and in onAdPresent and onAdClick, so it
                // must be set before the ad shows.
                AdReporter.reportAdOpened(baiduAd);
                baiduAd.adListener.onAdDismissed(baiduAd);
            }

            @Override
            public void onAdClick() {
                AdLogger.i("BdSplashLoader", "onADClicked");
                baiduAd.adListener.onAdClicked(baiduAd);
                AdReporter.reportAdStage(baiduAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", reportTag);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdCacheSuccess() {
                AdLogger.i("BdSplashLoader", "onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                AdLogger.i("BdSplashLoader", "onAdCacheFailed");
            }
        };

        // splashAd is assigned before load(), so onADLoaded, which copies it into baiduAd.data and
        // reads its ECPM level, sees this instance.
        splashAd = new SplashAd(context, item.getAdId(), requestParameters, splashListener);
        splashAd.load();
    }

    public static boolean setFallbackEnabled(BaiduSplashLoader loader, boolean enabled) {
        loader.fallbackEnabled = enabled;
        return enabled;
    }
}
