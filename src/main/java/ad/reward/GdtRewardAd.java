/*
 * Wraps a loaded Tencent GDT reward video for the shared RewardWrapper flow. showAd stores the
 * extras and listener on the entry and reports the show stage, tagged with this wrapper's hash
 * code. It plays only while the SDK object is still valid. onDestroy removes the slot's ad id from
 * the preload helper's pending keys.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.combine.preload.PreloadHelper;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import app.adlistener.AdActionListener2;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;

import java.util.HashMap;

import org.json.JSONObject;

public class GdtRewardAd extends RewardWrapper<rewardads.GdtRewardAd> {
    private final RewardVideoAD rewardVideoAd;

    public GdtRewardAd(rewardads.GdtRewardAd ad) {
        super(ad);
        rewardVideoAd = ad.getContent();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HashMap cacheMap = PreloadHelper.mixRewardCache;
        PreloadHelper.InstanceHolder.instance.pendingKeys.remove(ad.slot.getAdId());
    }

    @Override
    public boolean showAd(Activity ctx, JSONObject ext, AdActionListener2 listener) {
        ad.extras = ext;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show),
                "", "hashCode|" + hashCode());
        ad.bidInfo = listener;
        // Readiness is rechecked here, so an invalid video returns false even though the show
        // stage has already been reported.
        if (isReady(ctx)) {
            // When the entry is scalable, the win notice carries the eCPM truncated to int before
            // showAD is called; for example, 152.9 is sent as 152.
            if (ad.scalable) {
                rewardVideoAd.sendWinNotification((int) ad.ecpm);
                AdLogger.log("gdt reward win:" + ad.ecpm);
            }
            rewardVideoAd.showAD(ctx);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }
}
