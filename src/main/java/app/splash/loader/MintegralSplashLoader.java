/*
 * Loads a Mintegral splash ad by preloading it through MBSplashHandler. doLoad only posts
 * preloadSplash to MainHandler, so the SDK handler is created and preloaded there whatever thread
 * made the call. The ad id carries two ids joined by "-", which become the handler's two
 * constructor arguments. Load and show outcomes are handled by MintegralSplashLoadListener and
 * MintegralSplashShowListener, which receive this loader and the wrapped ad; the load listener
 * also gets the handler, config and AdItem.
 */
package app.splash.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.mbridge.msdk.out.MBSplashHandler;

import java.util.Objects;

import ad.loader.AdSdkInitializer;
import ad.loader.R;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.MintegralSplashAd;
import com.albevo.player.services.base.AppContext2;

/**
 * Describe: mintegral splash load
 */
public class MintegralSplashLoader extends AbstractAdLoader {
    public static final int UNUSED_CODE = 0;
    public final String posId;
    /**
     * 是否可以请求MTG Splash广告 true 表示可以 false 表示不可以
     */
    public boolean preloadReady = true;

    public MintegralSplashLoader(Context context, String channelId, Handler handler, String posId) {
        super(context, channelId, null, handler);
        this.posId = posId;
    }

    @Override
    public void initAd() {
        // The Mintegral entry gives the app id in first and the app key in second; a missing entry
        // throws from requireNonNull.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("Mintegral");
        Objects.requireNonNull(pair);
        String appid = pair.first;
        String appkey = pair.second;
        AdSdkInitializer.getInstance().initMbridge(appid, appkey);
    }

    /**
     * Static setter that stores the flag on the given loader and returns the same value.
     */
    public static boolean setPreloadReady(MintegralSplashLoader loader, boolean preloadReady) {
        loader.preloadReady = preloadReady;
        return preloadReady;
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isBidding, boolean isPrebid, AdConfig config) {
        MainHandler.handler.post(() -> preloadSplash(adItem, isBidding, isPrebid, config));
    }

    /**
     * 预加载Splash广告
     */
    private void preloadSplash(AdItem adItem, boolean isBidding, boolean isPrebid, AdConfig config) {
        MintegralSplashAd mimtegralSplashAd = new MintegralSplashAd(adItem, slotId, requestId, isBidding, params, startTime, isPrebid, config);
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(mimtegralSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_dd), "", "");
        }

        String adId = adItem.getAdId();
        // The id must split into exactly two parts: "111-222" gives "111" and "222". "111" alone
        // or "1-2-3" fails with "ad id null" and posts the ad as not loaded.
        String[] sourceIds = adId.split("-");
        if (sourceIds.length != 2) {
            mimtegralSplashAd.loaded = false;
            AdReporter.reportAdStage(mimtegralSplashAd, AppContext2.getContext().getString(R.string.error_dd_stage_dd), "ad id null", "");
            handler.obtainMessage(3, mimtegralSplashAd).sendToTarget();
            return;
        }

        // This local variable shadows the loader's message handler for the rest of the method, so
        // the failure branch above is the only post to the loader's handler here.
        MBSplashHandler handler = new MBSplashHandler(sourceIds[0], sourceIds[1]);
        handler.setLoadTimeOut(30); //设置拉取超时时间
        handler.setSplashLoadListener(new MintegralSplashLoadListener(this, mimtegralSplashAd, handler, config, adItem));
        handler.setSplashShowListener(new MintegralSplashShowListener(this, mimtegralSplashAd));
        AdLogger.info("k4", "start time:" + System.currentTimeMillis());
        // Preloading starts only after both listeners are attached, so no SDK callback can arrive
        // without them.
        handler.preLoad(); //调用预加载
    }

    @Override
    public String getSource() {
        return "Mintegral";
    }
}
