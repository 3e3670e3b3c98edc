/*
 * Wraps a loaded Mintegral reward video handler for the shared RewardWrapper flow. showAd records
 * the extras and listener, reports the show stage, and plays only when the handler reports ready.
 * Otherwise it marks the entry unloaded and reports a not-ready exposure.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import app.adlistener.AdActionListener2;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MintegralRewardAd extends RewardWrapper<rewardads.MintegralRewardAd> {
    private final MBRewardVideoHandler rewardVideoHandler;

    public MintegralRewardAd(rewardads.MintegralRewardAd ad) {
        super(ad);
        rewardVideoHandler = ad.getContent();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(Activity activity, JSONObject ext, AdActionListener2 listener) {
        String event = "";
        ad.extras = ext;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), event, "");
        ad.bidInfo = listener;
        if (rewardVideoHandler != null) {
            if (rewardVideoHandler.isReady()) {
                // The SDK is given a weak reference to the showing activity before show, so the
                // reference does not keep that activity alive.
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
                rewardVideoHandler.show();
                return true;
            } else {
                // A handler that exists but is not ready leads here and then to false. A null
                // handler returns false with no extra report.
                ad.loaded = false;
                AdReporter.reportAdStage(ad,
                        AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure),
                        AppContext2.getContext().getString(ResIds.StringRes2.msg_not_ready), "");
            }
        }
        return false;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }
}
