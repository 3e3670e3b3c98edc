/*
 * Loads full-screen video ads used as interstitials through the TTAdSdk library. doLoad builds a
 * TtFullScreenInterstitial and calls loadFullScreenAd at once if the SDK reports a successful
 * init. Otherwise it waits for AdSdkInitializer to notify observers for this source.
 * VideoLoadListener turns the load result into a loaded flag sent to the loader's handler, and
 * installs a VideoInteractionListener on the interstitial. That listener forwards show, click,
 * close, completion and skip events to the interstitial's adListener.
 */
package ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.interstitial.TtFullScreenInterstitial;

import org.json.JSONObject;

import util.StringUtils;

public class TtInterstitialLoader extends AbstractAdLoader {

    public TtInterstitialLoader(Context context, String slotId, JSONObject config, Handler handler) {
        super(context, slotId, config, handler);
    }

    @Override
    public String getSource() {
        return "ocean_engine";
    }

    @Override
    public void initAd() {
        // Initialization is requested only when it has not already succeeded. requireNonNull
        // throws if the platform map lacks this source's key.
        if (!AdSdkInitializer.getInstance().isToutiaoInitialized()) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("ocean_engine");
            Objects.requireNonNull(pair);
            String appId = pair.first;

            AdSdkInitializer.getInstance().postToutiao(
                    context.getApplicationContext(),
                    appId);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean requestByPlatform, boolean isBidding, AdConfig adConfig) {
        TtFullScreenInterstitial interstitial = new TtFullScreenInterstitial(adItem, slotId, requestId, requestByPlatform, params, startTime, isBidding, adConfig);

        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // When the SDK is not ready yet, the load is deferred to an observer instead of failing.
        // Either the load runs after init succeeds, or the interstitial is reported as not loaded
        // with the init-failed error.
        if (!TTAdSdk.isInitSuccess()) {
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    String extra = (String) arg;
                    // Notifications for other sources are ignored and the observer stays
                    // registered. The argument is cast to String, so notifiers must pass a String.
                    if (!StringUtils.equals(extra, "ocean_engine")) return;

                    // The observer removes itself before doing any work, so one matching
                    // notification runs the load or the failure exactly once.
                    AdSdkInitializer.getInstance().deleteObserver(this);

                    if (TTAdSdk.isInitSuccess()) {
                        loadFullScreenAd(interstitial, adItem, requestByPlatform, isBidding, adConfig.getFilterType(), adConfig);
                    } else {
                        String message = AppContext2.getContext().getString(ResIds.StringRes2.error_ocean_engine_init_failed);
                        AdLogger.error("TtInterstitialLoader", "error message -->" + message);
                        interstitial.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, interstitial));
                        String errorInfo = "2007|" + message;
                        AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
                    }
                }
            });
        } else {
            loadFullScreenAd(interstitial, adItem, requestByPlatform, isBidding, adConfig.getFilterType(), adConfig);
        }
    }

    // 加载全屏视频广告拉取
    public final void loadFullScreenAd(TtFullScreenInterstitial interstitial, AdItem adItem, boolean isPreload, boolean isBidding, int filterType, AdConfig adConfig) {
        TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        String codeId = adItem.getAdId();
        // One vertical ad is requested. A true isPreload, which doLoad fills from
        // requestByPlatform, selects PRELOAD; otherwise LOAD is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .build();
        tTAdNative.loadFullScreenVideoAd(adSlot, new VideoLoadListener(this, adItem, interstitial, adConfig, isBidding, filterType));
    }

    /**
     * This is an inner class, so it uses the enclosing loader's handler and isChanged. It also
     * keeps an explicit loader reference for the context used at show time.
     */
    public class VideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
        private final TtInterstitialLoader loader;
        private final AdItem item;
        private final TtFullScreenInterstitial interstitial;
        private final AdConfig adConfig;
        private final boolean bidding;
        private final int filterType;

        public VideoLoadListener(TtInterstitialLoader loader, AdItem item, TtFullScreenInterstitial interstitial, AdConfig adConfig, boolean bidding, int filterType) {
            this.loader = loader;
            this.item = item;
            this.interstitial = interstitial;
            this.adConfig = adConfig;
            this.bidding = bidding;
            this.filterType = filterType;
        }

        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

        }

        //请求广告失败的回调
        @Override
        public void onError(int code, String message) {
            AdLogger.error("TtInterstitialLoader", "load error" + "-->code:" + code + "\tmessage:" + message + "\tadId:" + item.getAdId());
            interstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, interstitial));
            String errorInfo = code + "|" + message;
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
            // The interstitial's tracker is told about the failure after the handler message and
            // the fill report.
            interstitial.tracker.onLoadFailed();
        }

        //广告加载回来的回调
        @Override
        public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
            final VideoInteractionListener videoInteractionListener = new VideoInteractionListener(this);

            // For bidding, the eCPM is the "price" entry of the media extra map. A missing map or
            // a missing entry leaves it at 0.
            if (bidding) {
                int price = 0;
                if (ad.getMediaExtraInfo() != null) {
                    Object p = ad.getMediaExtraInfo().get("price");
                    if (p != null) {
                        price = (int) p;
                    }
                }
                interstitial.ecpm = price;
            } else {
                interstitial.ecpm = item.getPrice();
            }

            // The interaction listener is stored on the interstitial together with the loaded ad,
            // so both are available when the ad is shown.
            interstitial.interstitialListener = videoInteractionListener;
            interstitial.data = ad;

            // Interaction types 2 and 3 map to material type 2, type 4 to 1, anything else to 0
            int materialType = 0;
            if (ad != null) {
                int type = ad.getInteractionType();
                if (type == 2 || type == 3) {
                    materialType = 2;
                } else if (type == 4) {
                    materialType = 1;
                }
            }
            // For example, interaction type 3 gives material type 2, which is checked against the
            // configured filterType. A true result drops the fill with "filter drop".
            if (isChanged(materialType, filterType)) {
                interstitial.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, interstitial));
                AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
            } else {
                interstitial.loaded = true;
                handler.sendMessage(handler.obtainMessage(3, interstitial));
                AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
            }
        }

        /**
         * Each callback reads the interstitial through the load listener it was built with, so
         * events stay tied to that one load.
         */
        public class VideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            private final VideoLoadListener loadListener;

            VideoInteractionListener(VideoLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            //广告点击回调
            @Override
            public void onAdVideoBarClick() {
                loadListener.interstitial.adListener.onAdClicked(loadListener.interstitial);
                AdReporter.reportAdStage(loadListener.interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
            }

            //广告曝光回调
            @Override
            public void onAdShow() {
                AdReporter.reportAdStage(loadListener.interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                TtFullScreenInterstitial interstitial = loadListener.interstitial;
                AdManager.getInstance().adLoader.uploadAdInfo(interstitial);

                // The tracker is given a callback that does nothing.
                loadListener.interstitial.tracker.onShow(loadListener.loader.context, loadListener.adConfig, loadListener.interstitial, () -> {

                });
                // onAdLoaded reaches the ad listener only at show time, after the exposure report,
                // the info upload and the tracker call.
                loadListener.interstitial.adListener.onAdLoaded(loadListener.interstitial);
            }

            //广告关闭回调
            @Override
            public void onAdClose() {
                AdReporter.reportAdOpened(loadListener.interstitial);
                loadListener.interstitial.adListener.onAdClosed(loadListener.interstitial);
            }

            //视频播放完毕回调
            @Override
            public void onVideoComplete() {
                loadListener.interstitial.adListener.onVideoComplete();
            }

            /**
             * A skip reports the opened stage and calls onAdExposed on the listener, not
             * onAdClosed.
             */
            @Override
            public void onSkippedVideo() {
                AdReporter.reportAdOpened(loadListener.interstitial);
                loadListener.interstitial.adListener.onAdExposed(loadListener.interstitial);
            }
        }
    }
}
