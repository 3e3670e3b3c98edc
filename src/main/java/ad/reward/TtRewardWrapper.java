/*
 * Plays a TTRewardVideoAd and bridges its callbacks to the caller's AdActionListener2 and the
 * reporter. showAd reports a show-start stage, then installs two SDK listeners before calling
 * showRewardVideoAd. One listener covers the main video and reports per stage. The other covers
 * the replay, and its reports are grouped under a task id made fresh for each showAd call. Both
 * listeners capture the same ad entry and caller listener, and a video error in either clears the
 * entry's loaded flag.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import java.util.UUID;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.ResIds.StringRes2;
import ad.model.AdConfig;
import ad.report.AdReporter;
import app.adlistener.AdActionListener2;
import rewardads.TouTiaoRewardAd;

public class TtRewardWrapper extends RewardWrapper<TouTiaoRewardAd> {
    private final String logTag = "TtRewardWrapper";
    private final TTRewardVideoAd ttAd;


    public TtRewardWrapper(TouTiaoRewardAd ad) {
        super(ad);
        ttAd = ad.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(final Activity context, JSONObject jo, final AdActionListener2 listener) {
        ad.extras = jo;
        AdReporter.reportAdStage(ad,
                AppContext2.getInstance().getString(StringRes2.SHOW_START),
                "",
                "");

        // This check and isReady only test for a non-null SDK ad. Once the ad exists, showAd
        // always returns true, and any later playback failure arrives through onVideoError.
        if (ttAd != null) {
            // 激励回调
            ttAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    listener.onAdClicked(ad);
                    AdLogger.e(logTag, "tt reward onAdShow");
                    // On show, the ad's info is uploaded through the loader before SHOW_RESULT is
                    // reported with an empty message.
                    AdManager.getInstance().adLoader.uploadAdInfo(ad);
                    AdReporter.reportAdStage(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            "",
                            "");
                }

                @Override
                public void onAdVideoBarClick() {
                    listener.onAdClosed(ad);
                    AdReporter.reportAdStage(ad,
                            AppContext2.getInstance().getString(StringRes2.CLICK),
                            "",
                            "");
                    AdLogger.e(logTag, "tt reward onAdClick");
                }

                @Override
                public void onAdClose() {
                    AdReporter.reportAdOpened(ad);

                    listener.onAdShown(ad);
                }

                @Override
                public void onVideoComplete() {
                    listener.onAdLoaded(ad);

                }

                @Override
                public void onVideoError() {
                    // Clearing loaded before notifying means a caller that reads the flag inside
                    // onAdError already sees false.
                    ad.loaded = false;
                    String msg = "unknown error for tt";
                    listener.onAdError(ad, msg);
                    AdReporter.reportAdStage(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            msg,
                            "");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // The SDK's verify flag is passed on unchanged, while the reward amount, name
                    // and error details are dropped.
                    listener.onAdToggled(ad, rewardVerify);
                }

                @Override
                public void onSkippedVideo() {
                    // A skip reports the ad as opened, as a close does, and then notifies the
                    // caller through onAdFinished.
                    AdReporter.reportAdOpened(ad);
                    listener.onAdFinished(ad);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                }
            });

            // One random UUID per showAd call ties every replay report and the replay reward event
            // together. For example, a replay that shows, is clicked and verifies yields two
            // aggregate reports and one onNamedEvent, all carrying the same id.
            String taskId = UUID.randomUUID().toString();
            ttAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    listener.onAdClicked(ad);
                    AdManager.getInstance().adLoader.uploadAdInfo(ad);
                    AdReporter.reportAdAggregate(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            "",
                            taskId,
                            "");
                }

                @Override
                public void onAdVideoBarClick() {
                    listener.onAdClosed(ad);
                    AdReporter.reportAdAggregate(ad,
                            AppContext2.getInstance().getString(StringRes2.CLICK),
                            "",
                            taskId,
                            "");
                }

                // Closing the replay does nothing here; the open report and onAdShown come only
                // from the main listener's close.
                @Override
                public void onAdClose() {

                }

                @Override
                public void onVideoComplete() {
                    listener.onAdLoaded(ad);
                }

                @Override
                public void onVideoError() {
                    ad.loaded = false;
                    String msg = "unknown error for tt";
                    listener.onAdError(ad, msg);
                    AdReporter.reportAdAggregate(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            msg,
                            taskId,
                            "");
                }

                // Replay verification ignores the verify flag and sends only the task id, so the
                // caller is notified even when rewardVerify is false.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // 激励再来一次，激励回调
                    listener.onNamedEvent(ad, taskId);
                }

                // Unlike the main listener's skip, a replay skip reports nothing and only calls
                // onAdFinished.
                @Override
                public void onSkippedVideo() {
                    listener.onAdFinished(ad);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                }

            });

            // Both listeners are installed before this call, so they are in place when playback
            // begins.
            ttAd.showRewardVideoAd(context);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ttAd != null;
    }

}
