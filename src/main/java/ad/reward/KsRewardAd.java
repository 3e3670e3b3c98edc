/*
 * Plays a loaded Kuaishou reward video and relays its playback events to the caller's listener and
 * to AdReporter. showAd reports the show stage and rejects a missing or disabled ad. It may set a
 * randomly decreased bid eCPM, then installs two interaction listeners before calling
 * showRewardVideoAd. The first listener handles the normal play and reports single stages. The
 * play-again listener reports aggregate stages keyed by a fresh UUID. Both share the entry, so a
 * play error in either clears its loaded flag.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.adlistener.AdActionListener2;
import elralin.AdEntry;
import rewardads.KuaiShouRewardAd;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;

import java.util.UUID;

import org.json.JSONObject;

public class KsRewardAd extends RewardWrapper<KuaiShouRewardAd> {
    private final KsRewardVideoAd ksRewardVideoAd;

    public KsRewardAd(KuaiShouRewardAd ad) {
        super(ad);
        ksRewardVideoAd = ad.getContent();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(Activity ctx, JSONObject ext, AdActionListener2 listener) {
        String event = "";
        ad.extras = ext;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show),
                event, "");
        // Unlike the other wrappers, the listener is not stored on ad.bidInfo; it is reached only
        // through the callbacks below.
        if (ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable()) {
            return false;
        }
        // The bid sent to the SDK is RandomScaler's decreased copy of ad.ecpm, cast to int. The
        // primitive is passed by value, so the entry's own ecpm is unchanged.
        if (ad.scalable) {
            float ecpm = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.log("ks reward win:" + ecpm);
            ksRewardVideoAd.setBidEcpm((int) ecpm);
        }
        // Sound is enabled according to CombineAdUtils.isCloseable for this entry, and playback is
        // fixed to portrait.
        KsVideoPlayConfig configBuilder = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(CombineAdUtils.isCloseable(ad))
                .showLandscape(false)
                .build();
        // First-play listener: click and exposure are reported through reportAdStage, page dismiss
        // and skip-to-end through reportAdOpened, and the remaining events go only to the
        // listener.
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClosed(ad);
                AdReporter.reportAdStage(ad,
                        AppContext2.getContext().getString(ResIds.StringRes2.stage_click),
                        "", "");
            }

            @Override
            public void onPageDismiss() {
                AdReporter.reportAdOpened(ad);
                listener.onAdShown(ad);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Clears the entry's loaded flag, then passes both SDK codes joined by a bar; for
                // example, codes 40001 and 2 give "40001|2".
                ad.loaded = false;
                listener.onAdError(ad, code + "|" + extra);
            }

            @Override
            public void onVideoPlayStart() {
                listener.onAdClicked(ad);
                AdEntry<KsRewardVideoAd> self = ad;
                // At play start the entry's info is uploaded through the shared AdManager loader,
                // before the exposure stage is reported.
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
                AdReporter.reportAdStage(ad,
                        AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
                        "", "");
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                AdReporter.reportAdOpened(ad);
                listener.onAdFinished(ad);
            }

            @Override
            public void onExtraRewardVerify(int rewardCount) {

            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }

            @Override
            public void onRewardVerify() {
                listener.onAdToggled(ad, true);
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onAdLoaded(ad);
            }
        });
        // Generated once per showAd call and captured by the play-again listener, so all of its
        // aggregate reports and its reward event carry the same id.
        String uniqueId = UUID.randomUUID().toString();
        // Play-again listener: it forwards the same events, but reports go through
        // reportAdAggregate with the shared id.
        ksRewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClosed(ad);
                AdReporter.reportAdAggregate(ad,
                        AppContext2.getContext().getString(ResIds.StringRes2.stage_click),
                        "", uniqueId, "");
            }

            @Override
            public void onPageDismiss() {
                listener.onAdShown(ad);
                AdReporter.reportAdOpened(ad);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                ad.loaded = false;
                listener.onAdError(ad, code + "|" + extra);
                // Unlike the first-play listener, a play error here is also reported as an
                // exposure stage, with the joined codes as its message.
                AdReporter.reportAdAggregate(ad,
                        AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
                        code + "|" + extra, uniqueId, "");
            }

            @Override
            public void onVideoPlayStart() {
                listener.onAdClicked(ad);
                AdEntry<KsRewardVideoAd> self = ad;
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
                AdReporter.reportAdAggregate(ad,
                        AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
                        "", uniqueId, "");
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                AdReporter.reportAdOpened(ad);
                listener.onAdFinished(ad);
            }

            @Override
            public void onExtraRewardVerify(int rewardCount) {

            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }

            @Override
            public void onRewardVerify() {
                // Raises the shared id as a named event, where the first-play listener calls
                // onAdToggled.
                listener.onNamedEvent(ad, uniqueId);
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onAdLoaded(ad);
            }
        });
        // Both listeners are installed before playback starts. showAd returns true once this call
        // returns, whatever playback reports later.
        ksRewardVideoAd.showRewardVideoAd(ctx, configBuilder);
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable();
    }

}
