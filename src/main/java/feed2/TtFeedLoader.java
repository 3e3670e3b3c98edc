/*
 * Loads one express feed ad through the ocean_engine SDK. It delays the request until SDK
 * initialization has finished. initAd posts initialization only when the shared initializer
 * reports it not done. doLoad loads at once when TTAdSdk reports a successful init. Otherwise it
 * registers an Observer on AdSdkInitializer that waits for a notification tagged with this
 * loader's source, removes itself, and then either loads or fails with a "2007|" report.
 * loadNativeAd builds an AdSlot for one ad of the configured express size. For each outcome it
 * posts the wrapper as message 3 on the handler and reports a fill stage.
 */
package feed2;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import app.ads3.AbstractAdLoader;
import app.feed.TouTiaoFeedAd;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import util.ListUtils;
import util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class TtFeedLoader extends AbstractAdLoader {
    /**
     * The width and height are passed as given to setExpressViewAcceptedSize for every request.
     */
    public final float expressWidth;
    public final float expressHeight;

    public TtFeedLoader(Context context, String slotId, JSONObject params, Handler handler, float expressWidth, float expressHeight) {
        super(context, slotId, params, handler);
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
    }

    @Override
    public void initAd() {
        // Posting initialization is skipped when the initializer already reports it done.
        // Otherwise the "ocean_engine" settings entry must exist, or requireNonNull throws.
        boolean isTtInitialized = AdSdkInitializer.getInstance().isToutiaoInitialized();
        if (!isTtInitialized) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("ocean_engine");
            Objects.requireNonNull(pair);
            String appId = pair.first;
            AdSdkInitializer.getInstance().postToutiao(context.getApplicationContext(), appId);
        }
    }

    @Override
    public void doLoad(@NonNull final AdItem adItem, final boolean isPreload, final boolean isBidding, AdConfig adConfig) {
        final TouTiaoFeedAd nativeAd = new TouTiaoFeedAd(adItem, slotId, requestId, isPreload, params, startTime, isBidding);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // This check uses the SDK's own init state, not the initializer flag read in initAd. A
        // load therefore waits whenever the SDK has not finished, even if initialization was
        // already posted.
        if (!TTAdSdk.isInitSuccess()) {
            Observer observer = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    // Notifications carry a source string. Notifications for other platforms are
                    // ignored, and the observer stays registered for the next one.
                    String source = (String) arg;
                    if (!StringUtils.isEqual(source, getSource())) {
                        return;
                    }
                    // The observer removes itself before acting, so it handles at most one
                    // notification for this source. After being woken it checks the SDK state
                    // again to choose between loading and reporting an init failure.
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    if (TTAdSdk.isInitSuccess()) {
                        loadNativeAd(nativeAd, adItem, isPreload, isBidding, adConfig.getFilterType());
                    } else {
                        String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_tt_init);
                        AdLogger.error("TtFeedLoader", "error message -->" + errorMsg);
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|" + errorMsg, "");
                    }
                }
            };
            // Until the initializer notifies observers with "ocean_engine", the request stays
            // pending and nothing is posted to the handler.
            AdSdkInitializer.getInstance().addObserver(observer);
        } else {
            loadNativeAd(nativeAd, adItem, isPreload, isBidding, adConfig.getFilterType());
        }

    }

    /**
     * A new TTAdNative is created from this loader's context for each request. The slot asks for
     * exactly one ad with deep links supported, and isPreload chooses between the PRELOAD and LOAD
     * load types.
     */
    public final void loadNativeAd(final TouTiaoFeedAd nativeAd, final AdItem adItem, boolean isPreload, final boolean isBidding, final int filterType) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        String codeId = adItem.getAdId();
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD);//标注此次广告请求为预加载还是实时加载
        builder.setExpressViewAcceptedSize(expressWidth, expressHeight);
        mTTAdNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.error("TtFeedLoader", "load error-->" + "code:" + code + "\tmessage:" + message + "\tadId:" + adItem.getAdId());
                nativeAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), code + "|" + message, "");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty list, as judged by ListUtils.isEmpty, is reported with the no-ad error
                // string instead of a code.
                if (ListUtils.isEmpty(list)) {
                    String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_no_ad);
                    AdLogger.error("TtFeedLoader", "load error-->" + "\tmessage:" + errorMsg + "\tadId:" + adItem.getAdId());
                    nativeAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorMsg, "");
                } else {
                    AdLogger.info("TtFeedLoader", "load succeed-->" + "\tadId:" + adItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));

                    // Only the first ad is kept. It is stored as the wrapper's data before pricing
                    // and filtering.
                    TTNativeExpressAd ad = list.get(0);
                    nativeAd.data = ad;
                    // In bidding the price is read from the ad's media extra info under "price",
                    // so {"price": 150} gives ecpm 150. A null map or a missing key leaves ecpm at
                    // 0. The stored value is cast to Integer.
                    if (isBidding) {
                        Map<String, Object> map = ad.getMediaExtraInfo();
                        int ecpm = 0;
                        if (map != null) {
                            Object price = map.get("price");
                            if (price != null) {
                                ecpm = (Integer) price;
                            }
                        }
                        nativeAd.ecpm = ecpm;
                    } else {
                        nativeAd.ecpm = adItem.getPrice();
                    }
                    // The style comes from the wrapper's getTTAdStyle. When isChanged returns true
                    // for it and the filter type passed in, the ad is reported as "filter drop".
                    if (isChanged(nativeAd.getTTAdStyle(ad), filterType)) {
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                    } else {
                        nativeAd.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                    }
                }
            }
        });
    }

    @Override
    public String getSource() {
        // The same string is the settings key in initAd and the source the waiting observer
        // matches.
        return "ocean_engine";
    }
}
