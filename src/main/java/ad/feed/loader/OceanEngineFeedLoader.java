/*
 * Loads one feed ad for an AdItem through TTAdSdk and reports it to the caller's handler as
 * message 3 carrying a TtNativeAd. doLoad creates that TtNativeAd and calls loadFeedAd at once if
 * the SDK has already initialised. Otherwise it registers an Observer on AdSdkInitializer and
 * defers the load until a notification for this loader's source arrives. loadFeedAd sets ecpm from
 * the SDK's price or the configured price, maps the interaction type, and lets isChanged decide
 * whether the ad is kept or dropped. initAd posts SDK setup unless AdSdkInitializer reports that
 * it is already done.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.TtNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import util.ListUtils;
import util.StringUtils;

import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 穿山甲/feed广告加载器
 */
public class OceanEngineFeedLoader extends AbstractAdLoader {

    public OceanEngineFeedLoader(Context context, String slotId, JSONObject extras, Handler handler) {
        super(context, slotId, extras, handler);
    }

    @Override
    public void initAd() {
        // When setup is not yet done, the app id is the first value of the "ocean_engine" platform
        // pair, and a missing pair throws NullPointerException.
        if (AdSdkInitializer.getInstance().isToutiaoInitialized()) {
            return;
        }
        Pair<String, String> toutiao = AdSettings.getInstance().getPlatforms().get("ocean_engine");
        Objects.requireNonNull(toutiao);
        AdSdkInitializer.getInstance().postToutiao(context.getApplicationContext(), toutiao.first);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean preload, boolean parallel, AdConfig strategy) {
        TtNativeAd nativeAd = new TtNativeAd(adItem, slotId, requestId, preload, params, startTime, parallel);
        // This stage is reported only when collection is enabled, while the load-result stages are
        // reported on every path.
        if (strategy.isCollectionEnable()) {
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.C), "", "");
        }
        // The check happens at call time; when init has already succeeded, no observer is
        // registered.
        if (TTAdSdk.isInitSuccess()) {
            loadFeedAd(nativeAd, adItem, preload, parallel, strategy.getFilterType());
            return;
        }
        AdSdkInitializer.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // arg is read as the source string of the platform that just finished.
                // Notifications for other sources return early and leave this observer registered.
                String adSource = (String) arg;
                if (!StringUtils.isEqual(adSource, getSource())) {
                    return;
                }
                // The observer is removed before acting, so a later notification cannot start a
                // second load for the same nativeAd.
                AdSdkInitializer.getInstance().deleteObserver(this);
                // If the notification arrives but init still has not succeeded, the load ends with
                // loaded false and "2007|" prefixed to the errorOceanNotInit message.
                if (TTAdSdk.isInitSuccess()) {
                    loadFeedAd(nativeAd, adItem, preload, parallel, strategy.getFilterType());
                } else {
                    String message = AppContext2.getContext().getString(ResIds.StringRes2.errorOceanNotInit);
                    AdLogger.d("j3", "error message -->" + message);
                    nativeAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "2007|" + message, "");
                }
            }
        });
    }

    /**
     * Every listener path sends one message 3 with nativeAd, setting loaded first, and records the
     * H stage.
     */
    public final void loadFeedAd(TtNativeAd nativeAd, AdItem adItem, boolean preload, boolean parallel, int filterType) {
        // The native is created with the loader's context, and exactly one ad is requested.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        String adCode = adItem.getAdId();
        // The preload flag from doLoad selects TTAdLoadType.PRELOAD or TTAdLoadType.LOAD for this
        // slot.
        mTTAdNative.loadFeedAd(new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(preload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.d("j3", "load error-->" + "code:" + code + "\t" + "message:" + message + "\t" + "adId:" + adItem.getAdId());
                nativeAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), code + "|" + message, "");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is treated as a failure with the S0 string as its message.
                if (ListUtils.isEmpty(ads)) {
                    String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.S0);
                    AdLogger.d("j3", "load error-->" + "\t" + "message:" + errorMessage + "\t" + "adId:" + adItem.getAdId());
                    nativeAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), errorMessage, "");
                } else {
                    AdLogger.i("j3", "load succeed-->" + "\t" + "adId:" + adItem.getAdId() + "\t" + "spendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    TTFeedAd item = ads.get(0);
                    nativeAd.data = item;
                    // In parallel mode ecpm comes from the "price" entry of the media extra info,
                    // cast to int, and is 0 when the map or the entry is missing. Otherwise the
                    // configured price is used, so a non-parallel item priced 12 gets ecpm 12.
                    if (parallel) {
                        int ecpm = 0;
                        if (item.getMediaExtraInfo() != null) {
                            Object price = item.getMediaExtraInfo().get("price");
                            if (price != null) {
                                ecpm = (int) price;
                            }
                        }
                        nativeAd.ecpm = ecpm;
                    } else {
                        nativeAd.ecpm = adItem.getPrice();
                    }
                    // map the SDK's interaction type to the filter's action type
                    int type = 0;
                    // Interaction types 2 and 3 become 2 and type 4 becomes 1. Any other type, or
                    // a null item, leaves type at 0.
                    if (item != null) {
                        switch (item.getInteractionType()) {
                            case 2:
                            case 3:
                                type = 2;
                                break;
                            case 4:
                                type = 1;
                                break;
                        }
                    }

                    // When isChanged reports true, the fetched ad is returned with loaded false
                    // and "filter drop" as the reason.
                    if (isChanged(type, filterType)) {
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "filter drop", "");
                    } else {
                        nativeAd.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "", "");
                    }
                }
            }
        });
    }

    @Override
    public String getSource() {
        return "ocean_engine";
    }
}
