/*
 * Loads one interstitial ad through the KsAdSDK for an AdItem and reports the outcome to the
 * shared Handler. initAd starts the SDK with the app id configured under "ks". doLoad builds a
 * KsInterstitial result, checks the SDK state and the numeric ad id, then hands a LoadListener to
 * the SDK load manager. LoadListener fills the result with the ad object and its price, applies
 * the filter check, and posts the result. Its InteractionListener then forwards clicks, exposure,
 * video events and closes to the result's adListener and the reporter. initAd must have run first,
 * or each doLoad fails at once.
 */
package ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.interstitial.KsInterstitial;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import util.ListUtils;
import util.StringUtils;

public class KsInterstitialLoader extends AbstractAdLoader {

    public KsInterstitialLoader(Context context,
                                String slotId,
                                JSONObject params,
                                Handler handler) {
        super(context, slotId, params, handler);
    }

    @Override
    public void initAd() {
        // Only the first element of the "ks" pair is used, as the app id. requireNonNull throws
        // NullPointerException when no such entry is configured, before the SDK is touched.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("ks");
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initKuaishou(context, appId);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean bidding, boolean isAllParallel, AdConfig adConfig) {
        // The result carries the request context (slot, request id, bidding flag, start time) and
        // is the payload of every handler message and report below.
        KsInterstitial ksInterstitial = new KsInterstitial(adItem, slotId, requestId, bidding, params, startTime, isAllParallel, adConfig);
        // The request stage is reported only when collection is enabled; the fill-stage reports
        // below are sent regardless of that flag.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        // If the SDK is not ready the load fails without calling it. loaded is set to false before
        // the message is sent, so the receiver of message 3 reads the failed state.
        if (!AdSdkInitializer.getInstance().isKsInitialized()) {
            ksInterstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, ksInterstitial));

            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.error_sdk_not_init);
            AdLogger.error("KsInterstitialLoader", "error message -->" + errorMessage);
            // The reason joins a code and text with "|", the same "code|message" form that onError
            // uses.
            AdReporter.reportAdStage(ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|" + errorMessage, "");
            return;
        }
        KsScene scene;
        try {
            // The ad id must parse as a long. An id such as "12ab" throws NumberFormatException,
            // which is handled like the uninitialized case, with the exception message as the
            // reason.
            scene = new KsScene.Builder(Long.parseLong(adItem.getAdId())).build();
        } catch (Exception e) {
            ksInterstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, ksInterstitial));

            AdLogger.info("KsInterstitialLoader", "error message -->" + e.getMessage());
            AdReporter.reportAdStage(ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|" + e.getMessage(), "");
            return;
        }

        // The outcome arrives later on LoadListener; doLoad returns at once.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new LoadListener(this, adItem, ksInterstitial, adConfig, bidding));
    }

    @Override
    public String getSource() {
        // Same key that initAd reads from AdSettings.
        return "ks";
    }


    /**
     * Holds the per-request state for one load, so the SDK callbacks update the right
     * KsInterstitial; handler is the enclosing loader's.
     */
    private class LoadListener implements KsLoadManager.InterstitialAdListener {
        private final KsInterstitialLoader loader;
        private final AdItem adItem;
        private final KsInterstitial ksInterstitial;
        private final AdConfig adConfig;
        private final boolean bidding;

        public LoadListener(KsInterstitialLoader loader, AdItem adItem, KsInterstitial ksInterstitial, AdConfig adConfig, boolean bidding) {
            this.loader = loader;
            this.adItem = adItem;
            this.ksInterstitial = ksInterstitial;
            this.adConfig = adConfig;
            this.bidding = bidding;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // As on every path in this listener, loaded is set and the result is posted once. For
            // example, code 12 with "timeout" is reported as "12|timeout".
            AdLogger.error("KsInterstitialLoader", "load error-->" + "code:" + errorCode + "\tmessage:" + errorMessage + "\tadId:" + adItem.getAdId());
            ksInterstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, ksInterstitial));
            AdReporter.reportAdStage(ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorCode + "|" + errorMessage, "");
        }

        @Override
        public void onRequestResult(int i) {
            // Only logged; the result is settled in onError or onInterstitialAdLoad.
            AdLogger.debug("KsInterstitialLoader", "onRequestResult:" + i);
        }

        @Override
        public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
            // Only the first ad of a non-empty list is used; otherwise the else branch reports no
            // fill.
            if (ListUtils.isNotEmpty(list)) {
                KsInterstitialAd ksInterstitialAd = list.get(0);
                // The interaction listener is attached before the result is posted, so events
                // after the ad is shown reach this load's result.
                ksInterstitialAd.setAdInteractionListener(new InteractionListener(this));

                // With bidding, the price is the SDK's ECPM for this ad; otherwise it is the fixed
                // price configured on the AdItem.
                if (bidding) {
                    ksInterstitial.ecpm = ksInterstitialAd.getECPM();
                } else {
                    ksInterstitial.ecpm = adItem.getPrice();
                }

                // data is set before the filter check, so a dropped result still holds the ad
                // object.
                ksInterstitial.data = ksInterstitialAd;

                // unknown interaction types map to 0
                int type = 0;
                switch (ksInterstitialAd.getInteractionType()) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                }
                // The mapped type and the config's filter type go to isChanged; an interaction
                // type of 7, for example, is checked as 0. When isChanged returns true, the ad is
                // reported as a failed fill with the reason "filter drop".
                if (loader.isChanged(type, adConfig.getFilterType())) {
                    ksInterstitial.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, ksInterstitial));
                    AdReporter.reportAdStage(ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                    return;
                }

                ksInterstitial.loaded = true;
                handler.sendMessage(handler.obtainMessage(3, ksInterstitial));
                AdReporter.reportAdStage(ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
            } else {
                // An empty result uses the no-ad resource string as the reason, with no code
                // prefix.
                String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.error_no_ad);
                AdLogger.error("KsInterstitialLoader", "load error-->" + "\tmessage:" + errorMessage + "\tadId:" + adItem.getAdId());
                ksInterstitial.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, ksInterstitial));
                AdReporter.reportAdStage(ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorMessage, "");
            }
        }

        /**
         * Forwards the SDK's events for the loaded ad to the result's adListener, reporting stages
         * along the way.
         */
        private class InteractionListener implements KsInterstitialAd.AdInteractionListener {

            private final LoadListener loadListener;

            public InteractionListener(LoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void onAdClicked() {
                AdLogger.info("KsInterstitialLoader", "onAdClicked");
                // The click stage is reported before the click is forwarded.
                AdReporter.reportAdStage(loadListener.ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
                loadListener.ksInterstitial.adListener.onAdClicked(loadListener.ksInterstitial);
            }

            /**
             * Left empty: closing is forwarded from onPageDismiss and onSkippedAd, each of which
             * reports the opened stage and calls onAdClosed.
             */
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onPageDismiss() {
                // Here onAdClosed runs before reportAdOpened, the reverse of the order in
                // onSkippedAd.
                loadListener.ksInterstitial.adListener.onAdClosed(loadListener.ksInterstitial);
                AdReporter.reportAdOpened(loadListener.ksInterstitial);
            }

            @Override
            public void onAdShow() {
                AdLogger.info("KsInterstitialLoader", "onAdShow");
                AdReporter.reportAdStage(loadListener.ksInterstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                // After the exposure report, the result is uploaded through the shared AdManager
                // loader.
                AdManager.getInstance().adLoader.uploadAdInfo(loadListener.ksInterstitial);
                // For any group type other than "mix_ad", postShowAd gets a callback that reports
                // the opened stage and then closes the result; "mix_ad" groups skip this step.
                if (!StringUtils.equals(loadListener.adConfig.getGroupType(), "mix_ad")) {
                    ViewAdUtil.postShowAd(loadListener.loader.context, true, loadListener.adConfig, loadListener.ksInterstitial, () -> {
                        KsInterstitial ksInterstitial = loadListener.ksInterstitial;
                        AdReporter.reportAdOpened(ksInterstitial);
                        ksInterstitial.adListener.onAdClosed(ksInterstitial);
                    });
                }
                // onAdExposed fires in both cases, after postShowAd has been called.
                loadListener.ksInterstitial.adListener.onAdExposed(loadListener.ksInterstitial);
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {
                // Only the end of playback is forwarded; onVideoPlayStart does nothing.
                loadListener.ksInterstitial.adListener.onVideoComplete();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The error joins both ints with "|": code 5 and extra 10 arrive as "5|10".
                loadListener.ksInterstitial.adListener.onAdError(loadListener.ksInterstitial, code + "|" + extra);
            }

            @Override
            public void onSkippedAd() {
                AdReporter.reportAdOpened(loadListener.ksInterstitial);
                loadListener.ksInterstitial.adListener.onAdClosed(loadListener.ksInterstitial);
            }
        }
    }
}
