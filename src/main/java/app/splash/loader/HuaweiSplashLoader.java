/*
 * Loads a Huawei splash ad through PPSSplashView and reports the outcome to the shared handler.
 * doLoad wraps the request in a HuaweiSplashAd and rejects it at once when the context is not an
 * Activity or when bidding is requested. Otherwise it builds a one-id slot parameter, attaches the
 * action and load listeners, stores the view and slot on the ad, and starts loading. Every load
 * outcome sets the ad's loaded flag, posts message 3 carrying the ad to the handler, and then
 * sends a stage report. showStartTime is written when the ad shows and read on dismissal to report
 * the display time.
 */
package app.splash.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.albevo.combine.utils.AdLogger;

import java.util.ArrayList;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.R;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.HuaweiSplashAd;
import com.albevo.player.services.base.AppContext2;

public class HuaweiSplashLoader extends AbstractAdLoader {
    public static final int UNUSED_CODE = 0;
    /**
     * Elapsed-realtime timestamp set in onAdShowed. It stays 0 until then, so a dismissal before
     * any show skips the duration report.
     */
    public long showStartTime;
    /**
     * Placement id passed as the last argument of most stage reports; the bidding rejection and
     * the show report pass an empty string instead.
     */
    public final String posId;

    public HuaweiSplashLoader(Context context, String channelId, Handler handler, String posId) {
        super(context, channelId, null, handler);
        this.posId = posId;
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isBidding, boolean isPrebid, AdConfig config) {
        // One ad object is created per request and carries the request's slot, request id, params
        // and start time; every listener below updates and posts this same instance.
        HuaweiSplashAd splashAd = new HuaweiSplashAd(adItem, slotId, requestId, isBidding, params, startTime, isPrebid, config);

        // PPSSplashView is built from this context, so a non-Activity context fails the load
        // immediately with code 2011, before any view is created.
        if (!(context instanceof Activity)) {
            splashAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, splashAd));
            String msg = AppContext2.getContext().getString(R.string.error_msg_context_not_activity);
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "2011|" + msg, this.posId);
            return;
        }
        // Bidding requests are never loaded for this source; they fail immediately with code 2010.
        if (isBidding) {
            splashAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, splashAd));
            String msg = AppContext2.getContext().getString(R.string.error_msg_huawei_not_support_bidding);
            AdLogger.info("jcc0", "error message -->" + msg);
            AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "2010|" + msg, "");
            return;
        }
        // The slot asks for exactly one ad id, the one from the AdItem, so capacity 1 is enough.
        ArrayList<String> adIds = new ArrayList<>(1);
        adIds.add(adItem.getAdId());
        // Device type 4 and orientation 1 are fixed for every request from this loader.
        AdSlotParam adSlotParam = new AdSlotParam.Builder()
                .setAdIds(adIds)
                .setDeviceType(4)
                .setOrientation(1).build();
        PPSSplashView ppsSplashView = new PPSSplashView(this.context);
        ppsSplashView.setAdSlotParam(adSlotParam);
        ppsSplashView.setAdActionListener(new AdActionListener() {
            @Override
            public void onAdClick() {
                AdLogger.debug("jcc0", "onAdClicked");
                // The opened report, onAdClicked and onAdDismissed run only when a listener is
                // attached, in that order; the click-stage report after this block runs either
                // way.
                if (splashAd.adListener != null) {
                    AdReporter.reportAdOpened(splashAd);
                    splashAd.adListener.onAdClicked(splashAd);
                    splashAd.adListener.onAdDismissed(splashAd);
                }
                AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_regiser), "", posId);
            }

            @Override
            public void onAdShowed() {
                splashAd.adListener.onAdExposed(splashAd);
                AdManager.getInstance().adLoader.uploadAdInfo(splashAd);
                // Recorded after exposure so that onAdDismissed can compute how long the ad was on
                // screen.
                showStartTime = SystemClock.elapsedRealtime();
                AdLogger.debug("jcc0", "huawei splash onAdShow");
                AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_show), "", "");
            }
        });

        ppsSplashView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // On failure the view is released before the failed result is posted, and the SDK
                // error code is reported as, for example, "3|adFailedToLoad" for code 3.
                ppsSplashView.destroyView();
                AdLogger.info("jcc0", "onError : " + i);
                splashAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, splashAd));
                AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), i + "|adFailedToLoad", posId);
            }

            @Override
            public void onAdDismissed() {
                AdLogger.debug("jcc0", "onADDismissed:" + splashAd.adListener);
                //广告不显示直接关闭的情况不回调任何东西
                if (!splashAd.ready) {
                    return;
                }
                // The ready flag is checked first, so only a dismissal of an ad in that state
                // produces the opened report, the duration and onAdDismissed.
                AdReporter.reportAdOpened(splashAd);
                //展示的时间
                if (showStartTime != 0) {
                    // Duration is now minus showStartTime; an ad shown at 10,000 ms and dismissed
                    // at 15,500 ms reports 5,500 ms under stage_p4.
                    AdReporter.reportAdTime("stage_p4", slotId, adItem.getGroupHash(), adItem.getGroupId(), SystemClock.elapsedRealtime() - showStartTime);
                }
                if (splashAd.adListener != null) {
                    splashAd.adListener.onAdDismissed(splashAd);
                }
            }

            @Override
            public void onAdLoaded() {
                AdLogger.info("jcc0", "on huawei splash loaded:" + (SystemClock.elapsedRealtime() - startTime) + "\tstart:" + startTime + "\tend:" + SystemClock.elapsedRealtime());
                // The price comes from the configured AdItem, since this path never takes a bid.
                splashAd.ecpm = adItem.getPrice();
                //过滤类型
                int filterType = 0;
                // The filter type is fixed at 0 here. When isChanged reports a change against the
                // configured filter type, the loaded ad is posted as not loaded with the reason
                // "filter drop".
                if (isChanged(filterType, config.getFilterType())) {
                    splashAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, splashAd));
                    AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "filter drop", posId);
                } else {
                    splashAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, splashAd));
                    AdReporter.reportAdStage(splashAd, AppContext2.getContext().getString(R.string.error_dd_stage_load), "", posId);
                }
            }
        });

        // View and slot are stored on the ad before loadAd, so the receiver of the posted ad can
        // place this view; loadAd comes last so that both listeners are set before any callback
        // arrives.
        splashAd.splashView = ppsSplashView;
        splashAd.slotParam = adSlotParam;
        ppsSplashView.loadAd();
    }

    @Override
    public void initAd() {
        // Delegates SDK setup to the shared initializer, using this loader's context.
        AdSdkInitializer.getInstance().initHuawei(context);
    }

    @Override
    public String getSource() {
        return "huawei";
    }
}
