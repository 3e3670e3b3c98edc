/*
 * Requests Xiaomi Mimo reward video ads for one ad item. doLoad builds a MiRewardAd and optionally
 * reports the request stage. If the Mimo SDK has already initialised, it loads a RewardVideoAd at
 * once with a XiaomiRewardLoader callback. Otherwise it registers an observer on AdSdkInitializer
 * and waits for a notification keyed "xiaomi". The observer then removes itself and either
 * performs the same load or, if initialisation failed, marks the ad not loaded, posts it on the
 * handler and reports a fail stage.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import rewardads.MiRewardAd;
import util.StringUtils;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class XiaomiRewardLoader2 extends AbstractAdLoader {
    public XiaomiRewardLoader2(Context context, String sceneId, JSONObject config, Handler handler) {
        super(context, sceneId, config, handler);
    }

    @Override
    public void initAd() {
        // Starts Mimo initialisation with the loader's context; its outcome reaches doLoad through
        // the AdSdkInitializer observer notification.
        AdSdkInitializer.getInstance().initMimo(context);
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean isBidding, boolean isParallel, AdConfig adConfig) {
        MiRewardAd xmRewardAd = new MiRewardAd(item, slotId, requestId, isBidding, params, startTime, isParallel,
                adConfig);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(xmRewardAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        // The init state is read once here. A request made before initialisation finishes is
        // parked in the observer instead of being dropped.
        if (!MimoSdk.isInitSuccess()) {
            // 等待SDK初始化结果后再加载
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    // The same observer receives notifications for other SDKs, so any other key
                    // returns early and leaves the observer registered.
                    String key = (String) arg;
                    if (!StringUtils.equals(key, "xiaomi")) {
                        return;
                    }
                    // Removed before acting, so the deferred load or failure happens only once
                    // even if "xiaomi" is notified again.
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    if (MimoSdk.isInitSuccess()) {
                        // Same load as the immediate branch below. XiaomiRewardLoader2.this is
                        // needed because inside this anonymous class, this is the observer.
                        int filterType = adConfig.getFilterType();
                        RewardVideoAd rewardVideoAd = new RewardVideoAd();
                        rewardVideoAd.loadAd(item.getAdId(),
                                new XiaomiRewardLoader(XiaomiRewardLoader2.this, item, xmRewardAd, rewardVideoAd, filterType));
                    } else {
                        String message = AppContext2.getContext().getString(ResIds.StringRes2.error_sdk_init);
                        AdLogger.debug("XmRewardLoader", "error message -->" + message);
                        // Cleared before posting, so whoever handles the message sees the ad as
                        // not loaded.
                        xmRewardAd.loaded = false;
                        // 初始化失败上报
                        handler.sendMessage(handler.obtainMessage(3, xmRewardAd));
                        // The fail-stage reason is the init error text prefixed with "2007|".
                        AdReporter.reportAdStage(xmRewardAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fail),
                                "2007|" + message, "");
                    }
                }
            });
        } else {
            int filterType = adConfig.getFilterType();
            RewardVideoAd rewardVideoAd = new RewardVideoAd();
            rewardVideoAd.loadAd(item.getAdId(), new XiaomiRewardLoader(this, item, xmRewardAd, rewardVideoAd, filterType));
        }
    }

    @Override
    public String getSource() {
        return "xiaomi";
    }
}
