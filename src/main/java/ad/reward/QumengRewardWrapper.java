/*
 * Plays a Qumeng IMultiAdObject reward video and turns its SDK callbacks into calls on the
 * caller's AdActionListener2 plus stage reports. showAd stores extras and reports a show-start
 * stage first. The callback object passed to showRewardVideo then reports the show result, click,
 * open and error stages as the SDK fires them. This wrapper never writes bidInfo, so SDK events
 * reach the caller only through the anonymous listener built here.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.ResIds.StringRes2;
import ad.model.AdConfig;
import ad.report.AdReporter;
import app.adlistener.AdActionListener2;
import rewardads.QumengRewardAd;

public class QumengRewardWrapper extends RewardWrapper<QumengRewardAd> {
    private final IMultiAdObject multiAd;


    public QumengRewardWrapper(QumengRewardAd ad) {
        super(ad);
        multiAd = ad.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(final Activity context, JSONObject jo, final AdActionListener2 listener) {
        ad.extras = jo;

        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(StringRes2.SHOW_START), "", "");

        if (multiAd != null) {
            // The callback captures this call's listener, so each showAd builds a fresh callback
            // bound to that listener and the same ad entry.
            multiAd.showRewardVideo(context, new AdRequestParam.ADRewardVideoListener() {
                @Override
                public void onVideoComplete(Bundle bundle) {

                    listener.onAdLoaded(ad);

                }

                @Override
                public void onVideoError(Bundle bundle) {
                    // A playback error reports SHOW_RESULT with the text "qm video error" as its
                    // message, whereas a successful show reports SHOW_RESULT with an empty
                    // message.
                    listener.onAdError(ad,"qm video error");

                    AdReporter.reportAdStage(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            "qm video error",
                            "");
                }

                @Override
                public void onAdShow(Bundle bundle) {
                    listener.onAdClicked(ad);
                    // On show, the ad's info is uploaded through the loader before SHOW_RESULT is
                    // reported.
                    AdManager.getInstance().adLoader.uploadAdInfo(ad);
                    AdReporter.reportAdStage(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            "",
                            "");
                }

                @Override
                public void onAdClose(Bundle bundle) {

                    AdReporter.reportAdOpened(ad);
                    listener.onAdShown(ad);
                }

                @Override
                public void onReward(Bundle bundle) {
                    listener.onAdToggled(ad,true);
                }

                // Skipping reports the ad as opened, as closing does, but then notifies the caller
                // through onAdFinished instead of onAdShown.
                @Override
                public void onSkippedVideo(Bundle bundle) {
                    AdReporter.reportAdOpened(ad);
                    listener.onAdFinished(ad);
                }

                @Override
                public void onAdClick(Bundle bundle) {

                    listener.onAdClosed(ad);
                    AdReporter.reportAdStage(ad,
                            AppContext2.getInstance().getString(StringRes2.CLICK),
                            "",
                            "");
                }
            });
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return multiAd != null;
    }

}
