/*
 * Plays a Vivo UnifiedVivoRewardVideoAd and reports its playback through a MediaListener installed
 * just before showAd. The caller's listener is kept in bidInfo and is also captured by the media
 * callbacks. Those callbacks upload ad info and report SHOW_RESULT when the video starts, and
 * notify the caller on completion. On error they clear loaded and pass on a combined code and
 * message. Play, pause and cache events are ignored.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.player.services.base.AppContext2;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.ResIds.StringRes2;
import ad.model.AdConfig;
import ad.report.AdReporter;
import app.adlistener.AdActionListener2;
import rewardads.VivoRewardAd;

public class VivoRewardWrapper extends RewardWrapper<VivoRewardAd> {
    private final UnifiedVivoRewardVideoAd vivoAd;


    public VivoRewardWrapper(VivoRewardAd ad) {
        super(ad);
        vivoAd = ad.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(final Activity context, JSONObject jo, final AdActionListener2 listener) {
        ad.extras = jo;
        ad.bidInfo = listener;

        AdReporter.reportAdStage(ad,
                AppContext2.getInstance().getString(StringRes2.SHOW_START),
                "",
                "");
        // Only a null SDK ad yields false, and isReady applies the same test.
        if (vivoAd != null) {
            vivoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    AdManager.getInstance().adLoader.uploadAdInfo(ad);
                    AdReporter.reportAdStage(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            "",
                            "");
                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompletion() {
                    listener.onAdLoaded(ad);
                }

                @Override
                public void onVideoError(VivoAdError error) {
                    ad.loaded = false;
                    // The message joins the code and text with a pipe, so an error with code C and
                    // message "timeout" becomes "C|timeout". The same string goes to the caller
                    // and to the aggregate report, which receives an empty task id.
                    listener.onAdError(ad, error.getCode() + "|" + error.getMsg());
                    AdReporter.reportAdAggregate(ad,
                            AppContext2.getInstance().getString(StringRes2.SHOW_RESULT),
                            error.getCode() + "|" + error.getMsg(),
                            "",
                            "");
                }

                @Override
                public void onVideoCached() {

                }
            });
            vivoAd.showAd(context);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return vivoAd != null;
    }
}
