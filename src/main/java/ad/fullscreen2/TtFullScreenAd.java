/*
 * Adapts a TTFullScreenVideoAd, taken from TtFullScreenAdData, to the RewardWrapper contract.
 * showAd stores the extras and the action listener on the shared ad data and reports a stage. It
 * displays only when both the ad and the data's interaction listener exist.
 */
package ad.fullscreen2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;
import ad.reward.RewardWrapper;
import app.adlistener.AdActionListener2;
import com.albevo.player.services.base.AppContext2;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import interstitialad.TtFullScreenAdData;

import org.json.JSONObject;

public class TtFullScreenAd extends RewardWrapper<TtFullScreenAdData> {

    private final TTFullScreenVideoAd ttAd;

    public TtFullScreenAd(TtFullScreenAdData adData) {
        super(adData);
        ttAd = adData.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.adConfig;
    }

    @Override
    public boolean showAd(Activity activity, JSONObject extraOne, AdActionListener2 listener) {
        ad.extras = extraOne;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.B), "", "");
        ad.extraInfo = listener;
        // Unlike isReady, which checks only the ad, showing also needs ad.interactionListener, so
        // isReady returning true does not ensure showAd returns true.
        if (ttAd != null && ad.interactionListener != null) {
            // 先设置监听，再展示
            ttAd.setFullScreenVideoAdInteractionListener(ad.interactionListener);
            ttAd.showFullScreenVideoAd(activity);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return this.ttAd != null;
    }
}
