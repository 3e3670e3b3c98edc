/*
 * Requests one GDT splash ad per doLoad and maps SplashADListener callbacks onto loader messages,
 * report stages and the ad's listener. initAd starts the SDK with the "gdt" app id. doLoad first
 * checks that the SDK is initialized and, if not, fails at once without creating an ad. Otherwise
 * it creates a SplashAD, picks one of two fetch calls from an A/B setting and waits for callbacks.
 * The callbacks share the loader fields loadPending and exposureTime. The first splits failures
 * into fill and show failures, and the second lets dismissal report how long the ad was on screen.
 */
package app.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.splash.ad.GdtSplashAd;
import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import app.ads3.AbstractAdLoader;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import util.StringUtils;

import java.util.Objects;

public class GdtSplashLoader extends AbstractAdLoader {

    public static final int DEFAULT_TYPE = 0;
    /**
     * True until onADLoaded runs. onNoAD reads it to decide which stage a failure belongs to.
     */
    public boolean loadPending = true;
    public final String reportSource;
    public SplashAD splashAD;
    /**
     * Elapsed-realtime milliseconds of the last exposure. While it is 0, onADDismissed skips the
     * timing report.
     */
    public long exposureTime;

    public GdtSplashLoader(Context context, String slotId, Handler handler, String reportSource) {
        super(context, slotId, null, handler);
        this.reportSource = reportSource;
    }

    @Override
    public void initAd() {

        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("gdt");
        // Objects.requireNonNull throws NullPointerException when the settings hold no "gdt"
        // entry. Only the pair's first element is used, as the app id.
        Objects.requireNonNull(pair);
        String gdt_AppId = pair.first;
        //初始化sdk
        AdSdkInitializer.getInstance().initGdt(context, gdt_AppId);
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean useMediaPrice, AdConfig adConfig) {


        GdtSplashAd adInfo = new GdtSplashAd(item, adConfig, slotId, requestId, isPreload, params, startTime, useMediaPrice);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }

        // When the SDK is not yet initialized, the load ends here. The handler gets the ad with
        // loaded false, and the fill stage is reported as "2007|" plus the localized init-failed
        // message. No SplashAD is created in that case.
        boolean initComplete = AdSdkInitializer.getInstance().isGdtInitialized();

        if (!initComplete) {
            adInfo.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adInfo));
            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.gdt_init_failed);
            AdLogger.info("bkk3", "error message -->" + errorMessage);
            AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "2007|" + errorMessage, reportSource);
            return;
        }
        //创建开屏广告对象
        splashAD = new SplashAD(context, item.getAdId(), new SplashADListener() {

            /**
             * 广告曝光的回调
             */
            @Override
            public void onADExposure() {
                AdLogger.debug("bkk3", "onADExposure");
                // Recorded first, so the dismissal timing starts at the moment of exposure.
                exposureTime = SystemClock.elapsedRealtime();
                adInfo.adListener.onAdExposed(adInfo);
                AdManager.getInstance().adLoader.uploadAdInfo(adInfo);
                AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), "", reportSource);
            }

            /**
             * 广告点击之后的回调
             */
            @Override
            public void onADClicked() {
                AdLogger.debug("bkk3", "onADClicked");
                adInfo.adListener.onAdClicked(adInfo);
                AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", reportSource);
            }

            /**
             * 广告被用户关闭时的回调
             */
            @Override
            public void onADDismissed() {
                AdLogger.debug("bkk3", "onADDismissed");
                AdReporter.reportAdOpened(adInfo);
                // Example: exposure at elapsed 10,000 ms and dismissal at 14,500 ms report 4,500
                // ms under "stage_p4", with the item's group hash and group id.
                if (exposureTime != 0) {
                    AdReporter.reportAdTime("stage_p4", slotId, item.getGroupHash(), item.getGroupId(), SystemClock.elapsedRealtime() - exposureTime);
                }
                adInfo.adListener.onAdDismissed(adInfo);
            }

            /**
             * 展示广告的过程中，剩余时间的回调
             */
            @Override
            public void onADTick(long millisUntilFinished) {
                AdLogger.debug("bkk3", "onADTick: " + millisUntilFinished);
            }

            /**
             * 广告加载失败的回调
             */
            @Override
            public void onNoAD(AdError error) {
                AdLogger.info("bkk3", "onNoAD: " + error.getErrorMsg() + " " + error.getErrorCode());
                // The failure detail is "code|message"; for example, code 5 with message "x" gives
                // "5|x".
                String s = error.getErrorCode() + "|" + error.getErrorMsg();
                adInfo.loaded = false;
                if (loadPending) {

                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    // For an Activity context, "|true" or "|false" is appended to the report
                    // source. It is true when the activity is finishing or destroyed, so failures
                    // on a closing screen can be told apart.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        boolean isDead = activity.isFinishing() || activity.isDestroyed();
                        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), s, reportSource + '|' + isDead);
                    } else {
                        AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), s, reportSource);
                    }
                } else {
                    // After a load, the failure is reported at the exposure stage first.
                    // onAdShowFailed runs only if a listener has been set.
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), s, reportSource);
                    if (adInfo.adListener != null) {
                        adInfo.adListener.onAdShowFailed(adInfo, s);
                    }
                }
            }

            /**
             * 广告加载成功的回调
             */
            @Override
            public void onADLoaded(long expireTimestamp) {
                AdLogger.info("bkk3", "on gdt splash loaded:" + (SystemClock.elapsedRealtime() - startTime) + "\tstart:" + startTime + "\tend:" + SystemClock.elapsedRealtime());
                loadPending = false;
                // With useMediaPrice the SDK's own eCPM is used; otherwise the item's configured
                // price is used. The SplashAD is attached as data before the handler is told, so a
                // receiver finds the object already in place.
                adInfo.ecpm = useMediaPrice ? splashAD.getECPM() : item.getPrice();
                adInfo.data = splashAD;
                // A filter match still sends one handler message, with loaded false and a "filter
                // drop" fill report, so the waiting side hears back once per load success.
                if (isChanged(DEFAULT_TYPE, adConfig.getFilterType())) {
                    adInfo.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "filter drop", reportSource);
                } else {
                    adInfo.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, adInfo));
                    AdReporter.reportAdStage(adInfo, AppContext2.getContext().getString(ResIds.StringRes2.stage_fill), "", reportSource);
                }
            }

            @Override
            public void onADPresent() {
                AdLogger.debug("bkk3", "onADPresent");
            }
        }, (int) item.getLaunchAdTimeout());

        // An exact match on "rule_b" selects fetchAdOnly, and any other value selects
        // fetchFullScreenAdOnly.
        if (StringUtils.isEqual(adConfig.getGdtSplashAb(), "rule_b")) {
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchFullScreenAdOnly();
        }

    }

    @Override
    public String getSource() {
        return "gdt";
    }
}
