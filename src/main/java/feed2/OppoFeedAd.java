/*
 * Loads one templated native feed ad from the HeyTap SDK for an AdItem and reports the outcome to
 * the executor's Handler. initAd sets up the SDK using the "oppo" app id from AdSettings when it
 * is not yet initialized. doLoad creates an app.feed.OppoFeedAd entry, checks that the SDK is
 * ready, then builds a NativeTempletAd. That ad's listener posts the entry to the Handler with
 * loaded set true or false and reports each stage through AdReporter. Later show, click, close and
 * render-failure callbacks are forwarded to the entry's adListener when one is set.
 */
package feed2;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import androidx.annotation.NonNull;
import app.ads3.AbstractAdLoader;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONObject;
import util.ListUtils;

public class OppoFeedAd extends AbstractAdLoader {
    public final float widthDp;
    public final float heightDp;
    /**
     * Passed to isChanged as the starting state when the config's filter type is applied.
     */
    public static final int INITIAL_STATE = 0;

    /**
     * Kept so the load callback can store the SDK ad object on the entry.
     */
    public NativeTempletAd nativeAd;

    public OppoFeedAd(Context context, String slotId, JSONObject config, Handler handler, float widthDp, float heightDp) {
        super(context, slotId, config, handler);
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public void initAd() {
        // Setup is skipped when the SDK is already initialized. Otherwise the platforms map must
        // hold an "oppo" Pair whose first element is the app id, or requireNonNull throws
        // NullPointerException.
        if (!AdSdkInitializer.getInstance().isHeytapInitialized()) {
            Map<?, ?> platforms = AdSettings.getInstance().getPlatforms();
            Pair<String, String> info = (Pair<String, String>) Objects.requireNonNull(platforms.get("oppo"));
            String appId = info.first;
            // The SDK is set up with the application context rather than the caller's context.
            AdSdkInitializer.getInstance().initHeytap(context.getApplicationContext(), appId);
        }
    }

    @Override
    public String getSource() {
        return "oppo";
    }

    @Override
    public void doLoad(@NonNull AdItem ad, boolean isBidding, boolean isPreload, AdConfig adConfig) {
        app.feed.OppoFeedAd adItem =
                new app.feed.OppoFeedAd(ad, slotId, requestId, isBidding, params, startTime, isPreload);
        // The request stage is reported only when collection is enabled, while the fill, click and
        // expose stages below are reported regardless.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        // Without an initialized SDK, the entry is posted at once with loaded false, so the
        // Handler still receives a result for this item; the fill stage records the error with a
        // code prefix.
        if (!AdSdkInitializer.getInstance().isHeytapInitialized()) {
            adItem.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adItem));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_sdk_not_initialized);
            AdLogger.debug("kbb", "error message -->" + message);
            AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|" + message, "");
            return;
        }

        // The int casts truncate the float dp sizes; for example, 359.7 becomes 359.
        NativeAdSize nativeAdSize = new NativeAdSize.Builder()
                .setWidthInDp((int) widthDp)
                .setHeightInDp((int) heightDp)
                .build();
        NativeTempletAd nativeAd = new NativeTempletAd(context, ad.getAdId(), nativeAdSize, new INativeTempletAdListener() {

            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                // An empty success list is treated like onAdFailed: the entry is posted as not
                // loaded and the fill stage is reported with the message.
                if (ListUtils.isEmpty(list)) {
                    String message = AppContext2.getContext().getString(ResIds.StringRes2.error_ad_list_empty);
                    AdLogger.debug("kbb", "load error-->" +
                            "\tmessage:" + message +
                            "\tadId:" + ad.getAdId());
                    adItem.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adItem));
                    AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), message, "");
                } else {
                    AdLogger.info("kbb", "load succeed-->" +
                            "\tadId:" + ad.getAdId() +
                            "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));

                    // 赋值广告原始数据
                    INativeTempletAdView templetView = list.get(0);
                    // Only the first view is used. nativeAd was assigned before loadAd ran, so
                    // data refers to the ad that fired this callback.
                    adItem.data = OppoFeedAd.this.nativeAd;
                    adItem.templetView = templetView;
                    // The ecpm comes from the configured price on the AdItem, not from the SDK.
                    adItem.ecpm = ad.getPrice();

                    // 按照广告配置过滤不符合条件的广告
                    boolean isChanged = isChanged(INITIAL_STATE, adConfig.getFilterType());
                    // A filtered ad is still posted to the Handler, but with loaded false and a
                    // "filter drop" fill stage.
                    if (isChanged) {
                        adItem.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adItem));
                        AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                    } else {
                        adItem.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, adItem));
                        AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                    }
                }
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView view) {
                AdLogger.debug("kbb", "on render success");
            }

            @Override
            public void onRenderFailed(NativeAdError error, INativeTempletAdView view) {
                AdLogger.debug("kbb", "on render failed");
                // A render failure surfaces as a show error on the entry's listener, and nothing
                // happens if no listener is attached yet.
                if (adItem.adListener != null) {
                    adItem.adListener.onShowError(adItem,
                            "render error-->" +
                                    "code:" + error.getCode() +
                                    "\tmessage:" + error.getMsg() +
                                    "\tadId:" + ad.getAdId());
                }
            }

            @Override
            public void onAdClick(INativeTempletAdView view) {
                // The click stage is reported only when a listener is attached, unlike the expose
                // stage in onAdShow.
                if (adItem.adListener != null) {
                    adItem.adListener.onClick(adItem);
                    AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
                }
            }

            @Override
            public void onAdShow(INativeTempletAdView view) {
                if (view != null) {
                    view.getAdView();
                }
                if (adItem.adListener != null) {
                    adItem.adListener.onShow(adItem);
                }
                // Exposure is reported and uploaded even when no listener is set.
                AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_expose), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(adItem);
            }

            @Override
            public void onAdClose(INativeTempletAdView view) {
                if (adItem.adListener != null) {
                    adItem.adListener.onClose(adItem);
                }
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                AdLogger.debug("kbb", "load error-->" +
                        "code:" + error.getCode() +
                        "\tmessage:" + error.getMsg() +
                        "\tadId:" + ad.getAdId());
                adItem.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adItem));
                // The fill stage carries the SDK error as "code|message".
                AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), error.getCode() + "|" + error.getMsg(), "");
            }
        });
        // Assigned before loadAd so the success callback can read it.
        this.nativeAd = nativeAd;
        nativeAd.loadAd();
    }
}
