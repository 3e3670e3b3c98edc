/*
 * Loads one vivo native express feed ad, which needs an Activity context, and forwards the ad's
 * later show, click and close events. initAd starts the SDK with the "vivo" app id only when the
 * initializer reports it not done. doLoad loads at once when initialized, or waits on
 * AdSdkInitializer through a self-removing Observer keyed on "vivo". loadNativeAd rejects a
 * non-Activity context with a "2011|" report. It then builds AdParams from the express size and
 * keeps the created SDK ad in the nativeAd field. Load outcomes post the VivoFeedAd wrapper as
 * message 3 and report a fill stage; lifecycle callbacks go to the wrapper's adListener.
 */
package feed2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads3.AbstractAdLoader;
import app.feed.VivoFeedAd;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import util.StringUtils;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class VivoFeedLoader extends AbstractAdLoader {
    /**
     * The width is truncated to an int for the SDK, and the height is applied only when it is
     * positive.
     */
    public final float expressWidth;
    public final float expressHeight;
    /**
     * The SDK ad object created by the latest loadNativeAd call, which onAdReady stores as the
     * wrapper's data. It is separate from the local VivoFeedAd wrappers, which share the name
     * nativeAd.
     */
    public UnifiedVivoNativeExpressAd nativeAd;

    public VivoFeedLoader(Context context, String slotId, JSONObject params, Handler handler, float expressWidth, float expressHeight) {
        super(context, slotId, params, handler);
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
    }

    @Override
    public void initAd() {
        // Initialization is started only once the initializer reports vivo not ready. The "vivo"
        // settings entry must then exist, or requireNonNull throws.
        boolean isVivoInitialized = AdSdkInitializer.getInstance().isVivoInitialized();
        if (!isVivoInitialized) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("vivo");
            Objects.requireNonNull(pair);
            String appId = pair.first;
            AdSdkInitializer.getInstance().initVivo(context.getApplicationContext(), appId);
        }
    }

    @Override
    public void doLoad(@NonNull final AdItem adItem, final boolean isPreload, final boolean isBidding, AdConfig adConfig) {
        final VivoFeedAd nativeAd = new VivoFeedAd(adItem, slotId, requestId, isPreload, params, startTime, isBidding);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // The initializer's vivo flag is used both to decide whether to wait and, after
        // notification, to decide whether to load.
        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            Observer observer = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    String source = (String) arg;
                    // Notifications for other sources are ignored. Only a "vivo" notification
                    // removes the observer, so the wait resolves exactly once.
                    if (!StringUtils.isEqual(source, getSource())) {
                        return;
                    }
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    if (AdSdkInitializer.getInstance().isVivoInitialized()) {
                        loadNativeAd(adItem, adConfig, nativeAd, isBidding);
                    } else {
                        String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_vivo_init);
                        AdLogger.error("VivoFeedLoader", "error message -->" + errorMsg);
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|" + errorMsg, "");
                    }
                }

            };
            AdSdkInitializer.getInstance().addObserver(observer);
        } else {
            loadNativeAd(adItem, adConfig, nativeAd, isBidding);
        }
    }

    public final void loadNativeAd(@NonNull AdItem adItem, final AdConfig adConfig, final VivoFeedAd nativeAd, final boolean isBidding) {
        // The SDK ad is constructed with an Activity, so any other context ends the request. It is
        // reported with code 2011 and the context error string, and no SDK call is made.
        if (!(context instanceof Activity)) {

            nativeAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, nativeAd));
            String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_context_not_activity);
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2011|" + errorMsg, "");
            return;
        }
        //信息流广告加载监听器
        UnifiedVivoNativeExpressAdListener  adListener = new UnifiedVivoNativeExpressAdListener() {
            //广告加载成功，待展示
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                // The express view is kept on the wrapper for display. data points to the SDK ad
                // object held in the loader's field.
                nativeAd.adView = vivoNativeExpressView;
                nativeAd.data = VivoFeedLoader.this.nativeAd;
                // Bidding takes the price reported by the view; otherwise the configured item
                // price is used.
                if (isBidding) {
                    nativeAd.ecpm = vivoNativeExpressView.getPrice();
                } else {
                    nativeAd.ecpm = adItem.getPrice();
                }
                // vivo express ads are checked with style 0
                if (isChanged(0, adConfig.getFilterType())) {
                    nativeAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                } else {
                    // loaded is true only when the filter keeps style 0. The message is posted
                    // before the fill stage is reported.
                    nativeAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, nativeAd));
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                }
                AdLogger.info("VivoFeedLoader", "vivo feed onAdReady");
            }

            // 广告曝光
            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                // Exposure is forwarded to the wrapper's adListener and uploaded through
                // AdManager's loader. It is then reported as the exposure stage.
                nativeAd.adListener.onShow(nativeAd);
                AdManager.getInstance().adLoader.uploadAdInfo(nativeAd);
                AdLogger.info("VivoFeedLoader", "vivo feed onAdShow");
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                // The view is hidden before the wrapper's listener is told the ad closed.
                vivoNativeExpressView.setVisibility(View.GONE);
                AdLogger.info("VivoFeedLoader", "vivo feed onAdClose");
                nativeAd.adListener.onClose(nativeAd);
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                AdLogger.info("VivoFeedLoader", "vivo feed onAdClick");
                // Clicks are forwarded to the wrapper's listener and then reported as the click
                // stage.
                nativeAd.adListener.onClick(nativeAd);
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
            }

            // 广告失败
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // The fill stage is reported as "code|message" from the VivoAdError before the
                // handler message is posted. This is the reverse of the order used in the other
                // outcome branches.
                String errorMsg = vivoAdError.getMsg();
                nativeAd.loaded = false;
                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), vivoAdError.getCode() + "|" + errorMsg, "");
                handler.sendMessage(handler.obtainMessage(3, nativeAd));
            }
        };
        AdParams.Builder builder = new AdParams.Builder(adItem.getAdId());
        builder.setNativeExpressWidth((int) expressWidth);
        // A height of 0 or less leaves no height set on the builder. For example, width 360.8 and
        // height 0 send width 360 and no height.
        if (expressHeight > 0) {
            builder.setNativeExpressHegiht((int) expressHeight);
        }
        AdParams params = builder.build();
        Activity activity = (Activity) context;
        // The SDK ad is stored in the field before loadAd starts the request, so onAdReady can
        // attach it to the wrapper. The listener above receives the result.
        this.nativeAd = new UnifiedVivoNativeExpressAd(activity, params, adListener);
        this.nativeAd.loadAd();
    }

    @Override
    public String getSource() {
        // The same string is the settings key in initAd and the source the waiting observer
        // matches.
        return "vivo";
    }
}
