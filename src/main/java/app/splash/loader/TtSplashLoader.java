/*
 * Requests CSJ splash ads through TTAdSdk, waiting for the SDK to finish starting when a load
 * arrives early. initAd posts initialization with the "ocean_engine" app id only when the SDK is
 * not already initialized. doLoad reports the request, then either calls loadSplash at once or
 * registers a one-shot observer on AdSdkInitializer. That observer loads or fails once the
 * matching init result is announced. loadSplash builds the AdSlot and hands results to
 * TtSplashListener, which uses this loader's handler, report source, start time and exposureTime.
 */
package app.splash.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import app.splash.ad.CsjSplashAd;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import app.util4.ScreenUtils;
import app.ads3.AbstractAdLoader;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import util.StringUtils;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class TtSplashLoader extends AbstractAdLoader {

    public final int width;
    public final int height;
    public final String reportSource;
    /**
     * Written by TtSplashListener on show and read on close; 0 means no show has been seen.
     */
    public long exposureTime;

    public TtSplashLoader(Context context, String slotId, Handler handler, int width, int height, String reportSource) {
        super(context, slotId, null, handler);
        this.height = height;
        this.width = width;
        this.reportSource = reportSource;
    }

    @Override
    public void initAd() {

        if (!AdSdkInitializer.getInstance().isToutiaoInitialized()) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("ocean_engine");
            Objects.requireNonNull(pair);
            String mai_AppId = pair.first;
            // Initialization is posted with the application context rather than the caller's
            // context.
            AdSdkInitializer.getInstance().postToutiao(context.getApplicationContext(), mai_AppId);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean useMediaPrice, AdConfig adConfig) {


        CsjSplashAd adInfo = new CsjSplashAd(item, slotId, requestId, isPreload, params, startTime, useMediaPrice, adConfig);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }

        if (!TTAdSdk.isInitSuccess()) {

            // Notifications for other platforms are ignored, and the observer stays registered
            // until an "ocean_engine" one arrives.
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {

                    String source = (String) arg;
                    if (!StringUtils.isEqual(source, "ocean_engine")) {
                        return;
                    }
                    // Removed before the result is checked, so it runs once whether init succeeded
                    // or failed.
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    if (TTAdSdk.isInitSuccess()) {

                        loadSplash(adInfo, item, useMediaPrice, adConfig.getFilterType());
                    } else {
                        // A failed init ends the request like a fill failure, reported as "2007|"
                        // plus the localized message, so the handler still hears back once.
                        String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.tt_init_failed);
                        AdLogger.error("TtSplashLoader", "error message -->" + errorMessage);
                        adInfo.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adInfo));
                        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "2007|" + errorMessage, reportSource);
                    }
                }
            });
        } else {
            loadSplash(adInfo, item, useMediaPrice, adConfig.getFilterType());
        }
    }

    public final void loadSplash(CsjSplashAd adInfo, AdItem item, boolean useMediaPrice, int bidFilter) {

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // width and height are pixels. The image size is given in pixels, while the express size
        // is converted to dp with ScreenUtils.pxToDp.
        float expressWidth = width;
        float expressHeight = height;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(item.getAdId())
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(ScreenUtils.pxToDp(expressWidth), ScreenUtils.pxToDp(expressHeight))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        AdLogger.error("TtSplashLoader", "width:" + ScreenUtils.pxToDp(expressWidth) + "|" + "height:" + ScreenUtils.pxToDp(expressHeight));
        //请求广告
        ttAdNative.loadSplashAd(adSlot, new TtSplashListener(this, adInfo, useMediaPrice, item, bidFilter), (int) item.getLaunchAdTimeout());
    }

    @Override
    public String getSource() {
        return "ocean_engine";
    }
}
